/*
 * Draws one buy button in the weapon list, switching between a normal and a disabled image and
 * shrinking while pressed. The three-argument constructor adds a label image and the unit price as
 * text; the five-argument one takes an explicit size and adds neither. setEnabled and
 * onAreaTouched both go through changeState, the only method that changes the tile and scale, and
 * a disabled slot stays DISABLED whatever touch arrives.
 */
package com.dormera.td.weapon;

import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.utils.LogUtils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class WeaponSlot extends TiledSprite implements GameConstants {

    private static final String TAG = WeaponSlot.class.getName();

    /**
     * 武器槽长宽.
     */
    public static final float DEFAULT_WIDTH = 80;
    public static final float DEFAULT_HEIGHT = 80;

    /** 未选中时缩放大小 */
    private static final float DEFAULT_UNSELECTED_SCALE = 1.0f;

    /** 选中时缩放大小 */
    private static final float DEFAULT_SELECTE_DSCALE = 0.8f;

    private int mStateCount;

    private WeaponType mWeaponType;

    private Sprite mLable;

    private TDText mPrice;

    /**
     * Copied from the type's unitPrice at construction and returned by getUnitPrice.
     */
    private int mUnitPrice;

    /** 记录武器使用次数 */
    private int mUsedCount = 0;

    /** 状态：是否可以点击 */
    private boolean mEnabled = true;

    /**
     * Starts NORMAL, matching tile 0 and the unselected scale of 1.
     */
    private State mState = State.NORMAL;

    public WeaponSlot(final float pX, final float pY, float width, float height, final WeaponType pWeaponType) {
        // Tile 0 is the type's normal slot image and tile 1 its disabled image; changeState picks
        // between them.
        super(pX, pY, new TiledTextureRegion(ResourcesManager
                .getInstance().mWeaponSlotTexture, new ITextureRegion[] {
                        ResourcesManager.getInstance().mWeaponSlot
                                .get(pWeaponType.mWeaponSlotNormalTextureID),
                        ResourcesManager.getInstance().mWeaponSlot
                                .get(pWeaponType.mWeaponSlotDisableTextureID), }),
                ResourcesManager.getInstance().vbom);
        this.setWidth(width);
        this.setHeight(height);
        mWeaponType = pWeaponType;
        mUnitPrice = pWeaponType.unitPrice;
    }

    public WeaponSlot(final float pX, final float pY, final WeaponType pWeaponType) {
        super(pX, pY, new TiledTextureRegion(ResourcesManager
                .getInstance().mWeaponSlotTexture, new ITextureRegion[] {
                        ResourcesManager.getInstance().mWeaponSlot
                                .get(pWeaponType.mWeaponSlotNormalTextureID),
                        ResourcesManager.getInstance().mWeaponSlot
                                .get(pWeaponType.mWeaponSlotDisableTextureID), }),
                ResourcesManager.getInstance().vbom);
        // The label image spans the whole default 80 by 80 slot.
        mLable = new Sprite(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT,
                ResourcesManager.getInstance().mWeaponSlot.get(21),
                ResourcesManager.getInstance().vbom);
        attachChild(mLable);
        mPrice = new TDText(8, 40,
                ResourcesManager.getInstance().mFontCommon,
                31,
                Integer.toString(pWeaponType.unitPrice),
                24,
                TDText.TextScaleOption.CENTER_ALIGN);
        // Centres the price horizontally, shifted 5 pixels left; text 30 wide lands at x = (80 -
        // 30) * 0.5 - 5 = 20, y = 50.
        mPrice.setPosition((DEFAULT_WIDTH - mPrice.getWidth()) * 0.5f - 5, 50);
        attachChild(mPrice);
        this.setWidth(DEFAULT_WIDTH);
        this.setHeight(DEFAULT_HEIGHT);
        mWeaponType = pWeaponType;
        mUnitPrice = pWeaponType.unitPrice;
    }

    /**
     * 更新.
     * 
     * @param pSecondsElapsed .
     */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        try {
            super.onManagedUpdate(pSecondsElapsed);
        } catch (Exception e) {
            LogUtils.e(null, TAG, e, "## weapon on update");
        }
    }

    /**
     * Removes the label and price, leaving only the slot image.
     */
    public void hideLable() {
        detachChild(mLable);
        detachChild(mPrice);
    }

    public int getUnitPrice() {
        return mUnitPrice;
    }

    @Override
    public void setAlpha(float pAlpha) {
        // Children fade with the slot, so the label and price keep the slot's alpha.
        super.setAlpha(pAlpha);
        for (int i = 0; i < getChildCount(); ++i) {
            getChildByIndex(i).setAlpha(pAlpha);
        }
    }

    public WeaponType getType() {
        return mWeaponType;
    }

    /**
     * @return The current x-zOffset, by which a finger touching this
     *         {@link WeaponSlot} differs from its {@link WeaponSlot#getX()}.
     */
    public float getXHandleOffset() {
        // With the default width of 80 this is 40 * 1.5 = 60.
        return getWidth() / 2 * 1.5f;
    }

    /**
     * @return The current y-zOffset, by which a finger touching this
     *         {@link WeaponSlot} differs from its {@link WeaponSlot#getY()}.
     */
    public float getYHandleOffset() {
        // With the default height of 80 this is 40.
        return getHeight() / 2;
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(final boolean pEnabled) {
        // Enabling only clears DISABLED and leaves a PRESSED slot pressed; disabling always forces
        // DISABLED.
        this.mEnabled = pEnabled;
        if (this.mEnabled && mState == State.DISABLED) {
            changeState(State.NORMAL);
        } else if (!this.mEnabled) {
            changeState(State.DISABLED);
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Checks run in order: a disabled slot ignores the touch, a down press shrinks it, a
        // cancel or a touch outside its bounds restores it, and a release while pressed restores
        // it. Returning false reports the touch as unhandled.
        if (!this.isEnabled()) {
            this.changeState(State.DISABLED);
        } else if (pSceneTouchEvent.isActionDown()) {
            this.changeState(State.PRESSED);
        } else if (pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            this.changeState(State.NORMAL);
        } else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
            this.changeState(State.NORMAL);
        }
        return false;
    }

    private void changeState(final State pState) {
        if (pState != this.mState) {
            this.mState = pState;
            if (this.mState == State.DISABLED) {
                // PRESSED and NORMAL share tile 0; only the scale tells them apart, 0.8 when
                // pressed and 1 otherwise.
                setCurrentTileIndex(1);
            } else {
                setCurrentTileIndex(0);
            }

            if (mState == State.PRESSED) {
                setScale(DEFAULT_SELECTE_DSCALE);
            } else {
                setScale(DEFAULT_UNSELECTED_SCALE);
            }
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    /**
     * The state of this {@link WeaponSlot}. The different states determine the
     * texture to used for the visual representation of the
     * {@link WeaponSlot}.
     */
    public enum State {
        NORMAL, PRESSED, DISABLED;
    }
}
