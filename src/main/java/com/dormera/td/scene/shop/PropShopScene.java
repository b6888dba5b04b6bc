/*
 * Builds a prop shop screen: a sliding horizontal list with one item per PropType, a large
 * animated preview of the selected prop, text for its name, count, price and description, a frame
 * button that buys one unit with gold, and a button that starts the endless-version sale through
 * the activity. Clicking a list item calls selectItem, which moves the highlight and rebuilds the
 * preview and detail texts. Both buttons and the per-frame refresh handler read mSelectItemIndex,
 * so the constructor selects index 0 before the scene can be touched or updated. Purchases go
 * straight into the shared gold and props records held by SettingsManager.
 */
package com.dormera.td.scene.shop;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.dialog.DialogScene;
import com.dormera.td.dialog.JumpDialogScene;
import com.dormera.td.extra.HorizontalList;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.PropFactory;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.record.PropsRecord;
import com.dormera.td.scene.ShopScene;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackOut;

public class PropShopScene extends Scene implements GameConstants {

    private static final String TAG = PropShopScene.class.getName();

    /**
     * Width of each list cell, passed to HorizontalList together with the list's 480 and 800 size
     * arguments.
     */
    private static final int ITEM_WIDTH = 120;
    private static final float TEXT_SCALE = 0.85f;
    /**
     * Layout grid for the detail block: four rows start at FIRST_ROW_Y and are VERTICAL_SPACE
     * apart (130, 185, 240, 295), with labels in the first column and values in the second.
     */
    private static final int VERTICAL_SPACE=55;
    private static final int FIRST_ROW_Y=130;
    private static final int BTN_ENDLESS_PROP_X=600;
    private static final int BTN_ENDLESS_PROP_Y=FIRST_ROW_Y;
    private static final int FIRST_COLUMN_X=300;
    private static final int SECOND_COLUMN_X=400;
    /**
     * Centre point of the preview area. Both the frame button and the animated prop are centred on
     * it, and the prop and state text are shifted a further 20 units left.
     */
    private static final int SHOW_POS_X=160;
    private static final int SHOW_POS_Y=210;
    private static final int NAME_POX_X=380;
    private VertexBufferObjectManager vbom;
    private JumpDialogScene mJumpDialogScene;
    private DialogScene mPayDialogScene;
    private TexturePackTextureRegionLibrary mTexture;
    private TDText mPropName;
    private TDText mPropPrice;
    private TDText mPropDesc;
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
    /**
     * Shared records: the buy paths change these directly, and the refresh handler polls them
     * every frame.
     */
    private PropsRecord mPropsRecord = SettingsManager.getInstance().mPropsRecord;
    private GoldRecord mGoldRecord = SettingsManager.getInstance().mGoldRecord;
    private int mSelectItemIndex;	// 选中的道具位置
    private String mBuyStr;
    private String mUnlockStr;
    private String mEndlessProp;
    private HorizontalList mListScene;
    private PropType[] mPropTypeArr;	// 道具列表
    private Entity mShowEntity;
    private ButtonSprite mFrameBtn;		// 边框按钮(点击此处将购买道具)
    private ButtonSprite mEndlessBtn;	// 无限按钮
    private TDText mPropCount;
    private TDText mStateText;

    public PropShopScene(TexturePackTextureRegionLibrary pTexture) {
        vbom = resourcesManager.vbom;
        mTexture = pTexture;
        // -1 means nothing is selected yet, so the later selectItem(0) passes its index-changed
        // check and has no previous item to reset.
        mSelectItemIndex = -1;
        setBackgroundEnabled(false);
        Sprite bg = new Sprite(0, 340, mTexture.get(24), vbom);
        attachChild(bg);

        mBuyStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_buy);
        mUnlockStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_unlock);
        mEndlessProp = ResourcesManager.getInstance().activity.getString(R.string.prop_endless);

        // Item cells are added as children of this list scene, so a list index equals a position
        // in mPropTypeArr.
        mListScene = new HorizontalList(ITEM_WIDTH,480,800);
        mListScene.setSpace(5);
        mListScene.setLeftPadding(20);
        mListScene.setRightPadding(20);
        mListScene.setBackgroundEnabled(false);
        mPropTypeArr = PropType.values();
        // One item per enum constant in declaration order. Click handling relies on this, because
        // it turns an item's list index directly into mPropTypeArr[index].
        for (int i = 0; mPropTypeArr != null
                && i < mPropTypeArr.length; i++) {
            addItem(mPropTypeArr[i]);
        }
        mListScene.setEaseFunction(EaseBackOut.getInstance());
        mListScene.setTouchAreaBindingOnActionDownEnabled(true);
        mShowEntity = new Entity(0, 0);
        // Temporary preview of the first prop. selectItem(0) at the end of the constructor
        // detaches it and attaches a fresh one.
        AnimatedSprite prop = (AnimatedSprite) PropFactory.getInstance().facotryIntroSprite(mPropTypeArr[0]);
        prop.animate(200L);
        // Example: for a 100 by 80 sprite, x = 160 - 50 - 20 = 90 and y = 210 - 40 = 170.
        prop.setPosition(SHOW_POS_X - prop.getWidth() * 0.5f - 20, SHOW_POS_Y - prop.getHeight() * 0.5f);
        mShowEntity.attachChild(prop);
        attachChild(mShowEntity);

        mFrameBtn = new ButtonSprite(0, 0, pTexture.get(8),
                pTexture.get(9), pTexture.get(8), vbom);
        mFrameBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite,
                                float pTouchAreaLocalX, float pTouchAreaLocalY) {

                LogUtils.i(null, TAG,"用户点击了购买按钮");
                resourcesManager.playSound(resourcesManager.mBtnClickSound);
                // Buying one unit: nothing happens for a prop already owned as endless. With too
                // little gold a JumpDialogScene is opened on the list scene, taking its updates
                // and touches while the list stays drawn. Otherwise the price is paid at once.
                PropType propType = mPropTypeArr[mSelectItemIndex];
                if (!SettingsManager.getInstance().mPropsRecord.isEndlessProp(propType)) {
                    if (mGoldRecord.getGoldCount() < propType.mGoldPrice) {
                        mJumpDialogScene = new JumpDialogScene(getParentScene());
                        mListScene.setChildScene(mJumpDialogScene, false, true, true);
                    } else {
                        payProp(propType);
                    }
                }
            }

        });

        mFrameBtn.setPosition(SHOW_POS_X - mFrameBtn.getWidth() * 0.5f,
                SHOW_POS_Y - mFrameBtn.getHeight() * 0.5f);
        attachChild(mFrameBtn);
        registerTouchArea(mFrameBtn);

        mEndlessBtn = new ButtonSprite(BTN_ENDLESS_PROP_X,BTN_ENDLESS_PROP_Y,pTexture.get(2)
                ,pTexture.get(1),pTexture.get(2),vbom);
        mEndlessBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite buttonSprite,float touchAreaLocalX,float touchAreaLocalY) {

                LogUtils.i(null, TAG,"玩家想购买无限道具");
                // The endless button hands the sale to the activity using the prop's sell-item
                // type. It does not change the records itself; the refresh handler picks up the
                // result.
                PropType propType = mPropTypeArr[mSelectItemIndex];
                if (propType != null && !SettingsManager.getInstance().mPropsRecord.isEndlessProp(propType)) {
                	resourcesManager.playSound(resourcesManager.mBtnClickSound);
                    resourcesManager.activity.paySellItem(propType.mSellItemType);
                }
            }
        });

        attachChild(mEndlessBtn);
        registerTouchArea(mEndlessBtn);

        TDText name = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y, resourcesManager.mFontCommon, 31, R.string.name, 30);	// 名称
        TDText count = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE, resourcesManager.mFontCommon, 31, R.string.count, 30);	// 数量
        TDText priceLable = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE*2, resourcesManager.mFontCommon, 31, R.string.price_lable, 30);	// 价格
        TDText desc = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE*3, resourcesManager.mFontCommon, 31, R.string.desc, 30);	// 说明

        mEndlessProp = resourcesManager.activity.getString(R.string.prop_endless);
        mPropCount = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y + VERTICAL_SPACE, resourcesManager.mFontCommon,
                31, resourcesManager.activity.getString(R.string.number) + resourcesManager.activity.getString(R.string.prop_endless), 30);
        attachChild(mPropCount);

        attachChild(name);
        attachChild(count);
        attachChild(priceLable);
        attachChild(desc);
        
        // Runs every frame, so a change to the props record made anywhere shows without
        // reselecting. An endless prop shows the endless text for both state and count and hides
        // its button; any other prop shows its current count.
        IUpdateHandler refreshHandler = new IUpdateHandler() {
            public void onUpdate(float secondsElapsed) {
                // Runs only after the constructor has finished, by which time mStateText has been
                // assigned and mSelectItemIndex has been set to 0.
                if (SettingsManager.getInstance().mPropsRecord.isEndlessProp(mPropTypeArr[mSelectItemIndex])) {
                    mStateText.setText(mEndlessProp);
                    mPropCount.setText(mEndlessProp);
                    mEndlessBtn.setVisible(false);
                    mEndlessBtn.setScale(0);
                } else {
                    mPropCount.setText(Integer.toString(SettingsManager.getInstance().mPropsRecord
                            .getPropCount(mPropTypeArr[mSelectItemIndex])));
                }
            }

            public void reset() {

            }
        };
        registerUpdateHandler(refreshHandler);

        mStateText = new TDText(0, 0, resourcesManager.mFontCommon, 31, mBuyStr + mUnlockStr+mEndlessProp, 33, TDText.TextScaleOption.CENTER_ALIGN);
        attachChild(mStateText);

        // Must come after mStateText, mPropCount, the list items and both buttons exist, because
        // selectItem writes to all of them.
        selectItem(0);

        // Non-modal child scene: the list is drawn over this scene, but updates and touches still
        // reach this scene's own buttons.
        setChildScene(mListScene, false, false, false);
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // After the normal dispatch, any button the finger is not over is disabled and re-enabled.
        // This drops a ButtonSprite from its pressed look back to normal when a drag leaves it.
        boolean result = super.onSceneTouchEvent(pSceneTouchEvent);
        if (!mFrameBtn.contains(pSceneTouchEvent.getX(),
                pSceneTouchEvent.getY())) {
            mFrameBtn.setEnabled(false);
            mFrameBtn.setEnabled(true);
        }
        if (!mEndlessBtn.contains(pSceneTouchEvent.getX(),
                pSceneTouchEvent.getY())) {
            mEndlessBtn.setEnabled(false);
            mEndlessBtn.setEnabled(true);
        }
        return result;
    }

    /**
     * Every cell sits at y 370; the list assigns the horizontal position. A click plays the sound
     * and selects the item by its current list index.
     */
    private void addItem(PropType pPropType) {
        PropItem item = new PropItem(0, 370, pPropType, mTexture.get(21), mTexture.get(23),
                mTexture.get(22), new OnClickListener() {
            @Override
            public void onClick(PropItem pPropItem) {
                resourcesManager.playSound(resourcesManager.mBtnClickSound);
                int index = mListScene.getItemIndex(pPropItem);
                selectItem(index);
            }
        });
        mListScene.addItem(item);
        mListScene.registerTouchArea(item);
    }

    /**
     * Does nothing when the index is unchanged. Otherwise it resets the old highlight, updates the
     * endless button and state text, swaps the preview sprite, highlights the new item, and
     * replaces the name, price and description texts with new ones.
     */
    public void selectItem(int index) {
        if (mSelectItemIndex != index) {

            // The three detail texts are created together, so checking one is enough. Detaching
            // them keeps old texts from piling up across selections.
            if (mPropName != null) {
                mPropName.detachSelf();
                mPropPrice.detachSelf();
                mPropDesc.detachSelf();
            }

            // Skipped on the first call, when the index is still -1.
            if (mSelectItemIndex >= 0 && mSelectItemIndex < mListScene.getItemsCount()) {
                PropType type = mPropTypeArr[index];
                PropItem item = (PropItem) mListScene.getChildByIndex(mSelectItemIndex);
                item.changeState(State.NORMAL);
            }
            if (index >= 0 && index < mListScene.getItemsCount()) {
                PropType weaponType = mPropTypeArr[index];
                if (SettingsManager.getInstance().mPropsRecord.isEndlessProp(weaponType)) {
                    mStateText.setText(mEndlessProp);
                    mEndlessBtn.setVisible(false);
                    // Clearing modifiers first stops an unfinished grow animation from a previous
                    // selection. Without it, that animation could make a hidden button visible
                    // again or stack with a new one.
                    mEndlessBtn.clearEntityModifiers();
                    mEndlessBtn.setScale(0);

                } else {
                    mStateText.setText(mBuyStr);
                    mEndlessBtn.setVisible(true);
                    mEndlessBtn.clearEntityModifiers();
                    // Grows the endless button from scale 0 to 1 over 0.2 seconds each time a
                    // non-endless prop is selected.
                    mEndlessBtn.registerEntityModifier(new ScaleModifier(0.2f, 0, 1));
                }

                // Centres the state text at x 140 and y 270, just below the preview.
                mStateText.setPosition(SHOW_POS_X - mStateText.getWidth() * 0.5f
                        - 20, 270 - mStateText.getHeight() * 0.5f);
                mShowEntity.detachChildren();
                AnimatedSprite prop = (AnimatedSprite) PropFactory.getInstance().facotryIntroSprite(weaponType);
                // Any later scaling of the preview pivots at 20% of its width rather than at its
                // centre.
                prop.setScaleCenter(prop.getWidth()*0.2f, prop.getHeight()*0.5f);
                prop.animate(200L);
                prop.setPosition(SHOW_POS_X - prop.getWidth() * 0.5f - 20, SHOW_POS_Y - prop.getHeight() * 0.5f);
                mShowEntity.attachChild(prop);
                PropItem item = (PropItem) mListScene.getChildByIndex(index);
                item.changeState(State.SELECTED);
            }
            mSelectItemIndex = index;

            // Shows a plain number here. For an endless prop the refresh handler replaces it with
            // the endless text on the next frame.
            mPropCount.setText(Integer.toString(SettingsManager.getInstance().mPropsRecord
                    .getPropCount(mPropTypeArr[mSelectItemIndex])));

            mPropName = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y, resourcesManager.mFontCommon, 31, mPropTypeArr[mSelectItemIndex].mNameStrID, 30);
            mPropDesc = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE*3, resourcesManager.mFontCommon, 31, mPropTypeArr[mSelectItemIndex].mDeclareStrID, 30);
            // The price label is the price_gold resource formatted with the prop's gold price.
            mPropPrice = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE*2, resourcesManager.mFontCommon, 31,
                    resourcesManager.activity.getString(R.string.price_gold,
                            mPropTypeArr[mSelectItemIndex].mGoldPrice), 30);

            attachChild(mPropName);
            attachChild(mPropPrice);
            attachChild(mPropDesc);
        }
    }

    /**
     * Takes the price from the gold record and adds one to the prop's count. It does not check the
     * balance itself; the frame button's click checks it before calling.
     */
    public void payProp(PropType pPropType) {
        SettingsManager.getInstance().mGoldRecord.addGoldCount(-pPropType.mGoldPrice);
        SettingsManager.getInstance().mPropsRecord.setPropCount(pPropType,
                SettingsManager.getInstance().mPropsRecord.getPropCount(pPropType) + 1);
    }

    public ShopScene getParentScene() {
        // Expects this scene to be attached as a child of a ShopScene; any other parent makes the
        // cast throw.
        return (ShopScene) mParentScene;
    }

    public interface OnClickListener {
        public void onClick(PropItem pPropItem);
    }

    /**
     * One list cell: a two-tile frame (normal, selected) with the prop's frame sprite, resized to
     * 86 by 86, centred inside it. The inner sprite's tile is kept in step with the frame's.
     */
    public class PropItem extends TiledSprite {
        final int mStateCount;
        IUpdateHandler mRefreshHandler;
        State mState;
        PropType mPropType;
        OnClickListener mOnClickListener;

        AnimatedSprite mProp;

        public PropItem(float pX, float pY, PropType pPropType,
                        ITextureRegion pNormalTextureRegion, ITextureRegion pSelectedTextureRegion,
                        ITextureRegion pLockTextureRegion, OnClickListener pOnClickListener) {
            // Only the normal and selected regions become tiles, so mStateCount is 2.
            super(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(),
                            new ITextureRegion[] {pNormalTextureRegion,pSelectedTextureRegion}),
                            ResourcesManager.getInstance().vbom );
            mPropType = pPropType;
            mOnClickListener = pOnClickListener;
            mStateCount = getTiledTextureRegion().getTileCount();

            mProp = (AnimatedSprite) PropFactory.getInstance().facotryFrameSprite(pPropType);
            mProp.setSize(86, 86);
            mProp.setPosition((getWidth() - mProp.getWidth()) * 0.5f,
                    (getHeight() - mProp.getHeight()) * 0.5f);
            attachChild(mProp);

            changeState(State.NORMAL);

        }
        
        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // Press records PRESSED. A cancel, or a move outside the cell, restores SELECTED or
            // NORMAL depending on whether this cell is the current selection. Release counts as a
            // click only if the cell is still pressed and the list is not sliding, so a drag that
            // ends over a cell does not select it.
            if (pSceneTouchEvent.isActionDown()) {
                changeState(State.PRESSED);
            }
            else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())) {
                changeState(mListScene.getItemIndex(this) == mSelectItemIndex ? State.SELECTED : State.NORMAL);
            }
            else if(pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
                if (!mListScene.isSlide()) {
                    changeState(State.SELECTED);
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(this);
                    }
                }
            }
            // Returns false in every case, so the touch is never reported as consumed by the cell.
            return false;
        }        

        public void changeState(State pState) {
            if (pState != mState) {
                mState = pState;
                // PRESSED only records the state and leaves the current tile showing. Its only
                // role is to gate the click on release.
                if (mState != State.PRESSED) {
                    int stateTiledTextureRegionIndex = mState.getTiledTextureRegionIndex();
                    // 图块顺序:0未选中;1选中;超出图块数时使用0
                    if (stateTiledTextureRegionIndex >= mStateCount) {
                        setCurrentTileIndex(0);
                        mProp.setCurrentTileIndex(0);
                    } else {
                        setCurrentTileIndex(stateTiledTextureRegionIndex);
                        mProp.setCurrentTileIndex(stateTiledTextureRegionIndex);
                    }
                }
            }
        }
    }
    
    public enum State {
        /**
         * Each constant's number is the tile it shows: 0 for normal and 1 for selected. PRESSED's
         * 2 is never applied, because changeState skips that state.
         */
        NORMAL(0), SELECTED(1), PRESSED(2);

        private final int mTiledTextureRegionIndex;

        private State(final int pTiledTextureRegionIndex) {
            mTiledTextureRegionIndex = pTiledTextureRegionIndex;
        }
        public int getTiledTextureRegionIndex() {
            return mTiledTextureRegionIndex;
        }
    }

}
