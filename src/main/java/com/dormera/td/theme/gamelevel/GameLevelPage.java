/*
 * Builds one page of a horizontal scroll scene for a single level of a theme. The page is a
 * thumbnail button centred on an 800 by 480 layout; the button passes clicks to an
 * OnPageClicklistener, but only when the scene is not sliding. Star sprites come from the saved
 * GameRecord, and a lock overlay is removed by a per-frame handler once the record says the level
 * is paid and unlocked. Rows of weapon slots, one per mode, can fade and scale in and out with 0.3
 * second modifiers, and the first slot's visibility stands for the whole row.
 */
package com.dormera.td.theme.gamelevel;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.HorizontalScrollScene;
import com.dormera.td.extra.ModeButton;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GameRecord;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.ThemeWeaponList;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class GameLevelPage extends Rectangle implements GameConstants {
    private static final String TAG = GameLevelPage.class.getName();
    private static final float DEFAULT_WIDTH = 45;
    private static final float DEFAULT_HEIGHT = 45;
    private static final float DEFAULT_SPACE = 15;
    private static final float DEFAULT_WEAPON_POS_Y = 350;

    /**
     * Used only as coordinate holders: entry i is where the i-th star is drawn, so at most three
     * stars fit.
     */
    private static final Entity FIRST_STAR = new Entity(280,142);
    private static final Entity SECOND_STAR = new Entity(322,120);
    private static final Entity THIRD_STAR = new Entity(366,98);
    private static final Entity[] STAR_POS = { FIRST_STAR, SECOND_STAR, THIRD_STAR };

    /**
     * Class mode has four weapons; the extended and endless lists hold the same seven weapons in
     * the same order.
     */
    private static final ThemeWeaponList DEFALUT_CLASS_WEAPON_LIST = new ThemeWeaponList(WeaponType.GATLING,
            WeaponType.GOO, WeaponType.MISSILE, WeaponType.FLAME);
    private static final ThemeWeaponList DEFALUT_EXTEND_WEAPON_LIST = new ThemeWeaponList(WeaponType.GATLING,
            WeaponType.GOO, WeaponType.MISSILE, WeaponType.FLAME, WeaponType.SHOTGUN, WeaponType.LIGHTING,
            WeaponType.MORTAR);
    private static final ThemeWeaponList DEFALUT_ENDLESS_WEAPON_LIST = new ThemeWeaponList(WeaponType.GATLING,
            WeaponType.GOO, WeaponType.MISSILE, WeaponType.FLAME, WeaponType.SHOTGUN, WeaponType.LIGHTING,
            WeaponType.MORTAR);

    private ThemeStyle mThemeStyle;
    private ThemeMode mThemeMode;
    private GameLevel mGameLevel;
    private ITexture mTexture;
    private TexturePackTextureRegionLibrary mTextureLib;
    private ButtonSprite mThumbMap;
    private ModeButton mClassBtn;
    private ModeButton mExtentedBtn;
    private ModeButton mEndlessBtn;

    private List<Sprite> mClassWeaponList;
    private List<Sprite> mEndlessWeaponList;
    private List<Sprite> mExtentedWeaponList;
    /**
     * The row currently meant to be shown; createWeaponList sets it to the class row.
     */
    private List<Sprite> mCurWeaponList;
    private Sprite mLock;
    private ResourcesManager resourcesManager = ResourcesManager.getInstance();
    private VertexBufferObjectManager vbom = resourcesManager.vbom;
    private HorizontalScrollScene mScrollScene;
    private GameActivity activity = resourcesManager.activity;
    private String mEndlessModeStr;

    private String mExtendedModeStr;
    private String mClassModeStr;

    /**
     * Fields are assigned before createBackground runs, because that method reads the level,
     * style, texture library and scroll scene. The three mode labels are read from Android string
     * resources through the activity.
     */
    public GameLevelPage(HorizontalScrollScene pScrollScene,
            ThemeStyle pThemeStyle, GameLevel pGameLevel,
            ITexture pTexture, TexturePackTextureRegionLibrary pTextureLib,
            OnPageClicklistener pOnPageClicklistener) {
        super(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
        mScrollScene = pScrollScene;
        mEndlessModeStr = activity.getString(R.string.mode_endless);
        mExtendedModeStr = activity.getString(R.string.mode_extended);
        mClassModeStr = activity.getString(R.string.mode_class);
        mThemeStyle = pThemeStyle;
        // Starts in class mode; no code in this class assigns it again.
        mThemeMode = ThemeMode.MODE_CLASS;
        mGameLevel = pGameLevel;
        mTexture = pTexture;
        mTextureLib = pTextureLib;
        mOnPageClicklistener = pOnPageClicklistener;

        createBackground();
        createMap();
        createButton();
    }

    /**
     * Passes the colour to each direct child (thumbnail, stars, lock, weapon slots), not to their
     * own children.
     */
    @Override
    public void setColor(Color pColor) {
        super.setColor(pColor);
        for (int i = 0; i < getChildCount(); i++) {
            getChildByIndex(i).setColor(pColor);
        }
    }

    /**
     * Builds all three rows hidden, then animates only the class row in and records it as current.
     */
    private void createWeaponList() {
        mClassWeaponList = new ArrayList<Sprite>();
        mEndlessWeaponList = new ArrayList<Sprite>();
        mExtentedWeaponList = new ArrayList<Sprite>();

        initWeaponList(mClassWeaponList, DEFALUT_CLASS_WEAPON_LIST, false);
        initWeaponList(mExtentedWeaponList, DEFALUT_EXTEND_WEAPON_LIST, false);
        initWeaponList(mEndlessWeaponList, DEFALUT_ENDLESS_WEAPON_LIST, false);

        showWeaponList(mClassWeaponList);
        mCurWeaponList = mClassWeaponList;
    }

    private void initWeaponList(List<Sprite> pWeaponList,
            ThemeWeaponList pWeaponTypeArr, boolean isVisible) {
        // Centre the row of slots horizontally on an 800 wide page
        float startPosX = (800 - pWeaponTypeArr.size() * (DEFAULT_WIDTH + DEFAULT_SPACE) + DEFAULT_SPACE) / 2;
        for (int i = 0; i < pWeaponTypeArr.size(); i++) {
            WeaponSlot weaponSlot = new WeaponSlot(startPosX + i
                    * (DEFAULT_WIDTH + DEFAULT_SPACE), DEFAULT_WEAPON_POS_Y,
                    DEFAULT_WIDTH, DEFAULT_HEIGHT, pWeaponTypeArr.get(i));
            weaponSlot.setVisible(isVisible);
            // Scaling about the slot's centre makes the show and hide animations grow and shrink
            // in place instead of from a corner.
            weaponSlot.setScaleCenter(DEFAULT_WIDTH * 0.5f, DEFAULT_HEIGHT * 0.5f);
            attachChild(weaponSlot);
            pWeaponList.add(weaponSlot);
        }
    }

    /**
     * Called from the thumbnail's click with this page as the argument.
     */
    private OnPageClicklistener mOnPageClicklistener;

    private void createButton() {
    }

    private void createMap() {
    }

    private void createBackground() {
        // The same thumbnail region is used for the normal, pressed and disabled states, so
        // pressing does not change the image.
        mThumbMap = new ButtonSprite(0, 0, mGameLevel.getThumb(), mGameLevel.getThumb(), mGameLevel.getThumb(), vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Touches reach the button only while the scene is not sliding. The method returns
                // false in both branches, so this touch area never reports the touch as handled.
                if (!mScrollScene.isSlide()) {
                    super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                            pTouchAreaLocalY);
                } else {
                    // Cancel the pressed state while the page is being scrolled
                    if (isPressed()) {
                        // Disabling and re-enabling moves a pressed button back to its normal
                        // state, so lifting the finger after a scroll does not fire a click.
                        this.setEnabled(false);
                        this.setEnabled(true);
                    }
                }

                return false;
            }
        };
        mThumbMap.setPosition((800 - mThumbMap.getWidth()) / 2,
                (480 - mThumbMap.getHeight()) * 0.5f);
        mThumbMap.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The cast relies on the button being attached directly to this page.
                mOnPageClicklistener.onPageClick((GameLevelPage)pButtonSprite.getParent());
            }
        });
        attachChild(mThumbMap);
        GameRecord gameRecord = SettingsManager.getInstance().mGameRecord;
        // Earned stars use region 11. The loop index then carries on, filling the remaining slots
        // with region 10. For example, on a 75-wave level with one star earned, slot 0 is filled
        // and slot 1 is empty. getStarCount must not exceed three, the number of STAR_POS entries.
        if (gameRecord.isPass(mThemeStyle, mGameLevel)) {

            int starCount = gameRecord.getStarCount(mThemeStyle, mGameLevel);
            int i = 0;
            for (; i < starCount; i++) {
                Sprite star = new Sprite(STAR_POS[i].getX(), STAR_POS[i].getY(), mTextureLib.get(11), vbom);
                star.setSize(44,44);
                attachChild(star);
            }
            // A 100-wave level shows three slots and every other level shows two; if the earned
            // count already reaches this number, the second loop draws nothing.
            starCount = mGameLevel.mWaveCount == 100 ? 3 : 2;
            for (; i < starCount; i++) {
                Sprite star = new Sprite(STAR_POS[i].getX(), STAR_POS[i].getY(), mTextureLib.get(10), vbom);
                star.setSize(44,44);
                attachChild(star);
            }

        }

        LogUtils.i(null, TAG, "场景%s的关卡%s解锁结果是%s", mThemeStyle,mGameLevel,gameRecord.isUnlock(mThemeStyle,mGameLevel));
        // The lock appears, centred, when the level is either unpaid or still locked.
        if(!gameRecord.isPaid(mThemeStyle,mGameLevel)||!gameRecord.isUnlock(mThemeStyle,mGameLevel)){
            mLock = new Sprite(0, 0, mTextureLib.get(27), vbom);
            mLock.setPosition((800 - mLock.getWidth())
                    * 0.5f, (480 - mLock.getHeight())
                    * 0.5f);
            attachChild(mLock);
            // Polls the record every frame instead of waiting for an event. It detaches the lock
            // only once both conditions hold, then removes itself so the check stops.
            registerUpdateHandler(new IUpdateHandler() {

                @Override
                public void reset() {

                }

                @Override
                public void onUpdate(float pSecondsElapsed) {
                    // Reads the record from SettingsManager again each frame, so the check uses
                    // whatever record object SettingsManager holds at that moment. The hasParent
                    // test keeps the lock from being detached twice.
                    GameRecord gameRecord = SettingsManager.getInstance().mGameRecord;
                    if(gameRecord.isPaid(mThemeStyle,mGameLevel)&&gameRecord.isUnlock(mThemeStyle,mGameLevel)&&mLock.hasParent()){
                        mLock.detachSelf();
                        unregisterUpdateHandler(this);
                    }
                }

            });
        }

    }

    public ButtonSprite getThumbMap() {
        return mThumbMap;
    }

    public ThemeStyle getThemeStyle() {
        return mThemeStyle;
    }

    public ThemeMode getThemeMode(){
        return mThemeMode;
    }

    public GameLevel getGameLevel() {
        return mGameLevel;
    }

    /**
     * Receives the page whose thumbnail was clicked, so the receiver can read its style, mode and
     * level.
     */
    public interface OnPageClicklistener {
        void onPageClick(GameLevelPage pPage);
    }

    /**
     * Animates only when the list is non-empty and its first slot is hidden, so calling this for a
     * row that is already shown does nothing. Each slot gets its own deepCopy because a modifier
     * instance tracks its own progress. The template is never registered, and the slots go from
     * alpha 0 and scale 0.2 up to full over 0.3 seconds.
     */
    private void showWeaponList(List<Sprite> pWeaponList) {
        if (pWeaponList != null && pWeaponList.size() >= 1
                && !pWeaponList.get(0).isVisible()) {

            final ParallelEntityModifier showModifier = new ParallelEntityModifier(new AlphaModifier(
                    0.3f, 0f, 1f),
                    new ScaleModifier(0.3f, 0.2f, 1f));
            showModifier.setAutoUnregisterWhenFinished(true);
            for (int i = 0; i < pWeaponList.size(); i++) {
                pWeaponList.get(i).setVisible(true);
                pWeaponList.get(i)
                        .registerEntityModifier(showModifier.deepCopy());
            }
        }
    }

    /**
     * Runs only when the source row is non-empty, visible and not the same list as the target. The
     * source row shrinks to scale 0.2 and fades out over 0.3 seconds. When the first slot's hide
     * modifier finishes, its listener hides every source slot and then shows the target row, so
     * the two rows never animate at the same time. This method leaves mCurWeaponList unchanged.
     */
    private void changeWeaponList(final List<Sprite> pFromWeaponList,
            final List<Sprite> pToWeaponList) {
        if (pFromWeaponList != null && pFromWeaponList.size() >= 1
                && pFromWeaponList.get(0).isVisible() && pToWeaponList != pFromWeaponList) {
            IEntityModifier.IEntityModifierListener modifierListener = new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierFinished(
                        IModifier<IEntity> pModifier, IEntity pItem) {
                    for (int i = 0; i < pFromWeaponList.size(); i++) {
                        pFromWeaponList.get(i).setVisible(false);
                    }

                    showWeaponList(pToWeaponList);
                }

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier,
                        IEntity pItem) {

                }
            };
            final ParallelEntityModifier hideModifier = new ParallelEntityModifier(
                    modifierListener,
                    new AlphaModifier(0.3f, 1f, 0f),
                    new ScaleModifier(0.3f, 1f, 0.2f));
            hideModifier.setAutoUnregisterWhenFinished(true);

            // The instance carrying the listener goes on the first slot; the other slots get
            // copies.
            pFromWeaponList.get(0).registerEntityModifier(hideModifier);
            for (int i = 1; i < pFromWeaponList.size(); i++) {
                pFromWeaponList.get(i).registerEntityModifier(
                        hideModifier.deepCopy());
            }

        }
    }

}
