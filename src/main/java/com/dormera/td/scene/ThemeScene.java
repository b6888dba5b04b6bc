/*
 * Builds a theme-picker screen: a static background with four drifting clouds, a horizontally
 * paged scroller holding one page per ThemeStyle value, and a HUD with left and right arrows, a
 * return button and a next button. Every sprite takes its regions from mTheme, which is assigned
 * only in loadGraphics, so loading must finish before createScene runs. Choosing a theme, either
 * by tapping a page or by pressing Next, goes through onPageItemOnclick. That method shows a
 * TipsDialog on the HUD, asks for payment, or stores the theme and mode on SceneManager and loads
 * the level scene. After each page move a listener adds or removes the arrows.
 */
package com.dormera.td.scene;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.base.BaseHUD;
import com.dormera.td.base.BaseScene;
import com.dormera.td.dialog.TipsDialog;
import com.dormera.td.extra.HorizontalScrollScene;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.record.GameRecord;
import com.dormera.td.theme.ThemePage;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class ThemeScene extends BaseScene {
    /**
     * Used as the log tag when a theme is selected.
     */
    private static final String TAG = ThemeScene.class.getName();

    /**
     * Assigned in loadGraphics from the Theme.xml pack under gfx/theme/; unloadTextures unloads
     * its texture.
     */
    public TexturePack mThemePacker;
    public TexturePackTextureRegionLibrary mTheme;
    /**
     * Shared texture from which the tiled regions of the two text buttons are built.
     */
    public ITexture mThemeTexture;

    /**
     * Pager attached as this scene's child scene; page i holds the ThemeStyle at index i of
     * values().
     */
    private HorizontalScrollScene mScene;
    private ButtonSprite mLeftBtn;
    private ButtonSprite mRightBtn;
    private BaseHUD mHud;
    /**
     * Most recent tips dialog set on the HUD; onBackKeyPressed closes it through back().
     */
    private TipsDialog mDialog;

    private CloudSprite mCloudSprite_1;
    private CloudSprite mCloudSprite_2;
    private CloudSprite mCloudSprite_3;
    private CloudSprite mCloudSprite_4;

    @Override
    public void createScene() {
        // The background is attached before the clouds, so the clouds draw on top of it.
        createBackground();
        createCloud();
        createHorizonPager();
        createHUD();
        resourcesManager.playMusic(resourcesManager.mThemeBgMusic);
    }

    private void createCloud() {
        // The clouds start at different x and y positions, so they stay spread out while drifting
        // at the same speed.
        mCloudSprite_1 = new CloudSprite(50, 200, mTheme.get(23));
        attachChild(mCloudSprite_1);
        mCloudSprite_2 = new CloudSprite(400, 150, mTheme.get(24));
        attachChild(mCloudSprite_2);
        mCloudSprite_3 = new CloudSprite(300, 0, mTheme.get(25));
        attachChild(mCloudSprite_3);
        mCloudSprite_4 = new CloudSprite(700, 30, mTheme.get(26));
        attachChild(mCloudSprite_4);
    }

    @Override
    public void onBackKeyPressed() {
        // In this scene the HUD only ever gets TipsDialog child scenes, so Back closes an open
        // dialog first and only returns to the menu when none is shown.
        if (mHud.hasChildScene()) {
            mDialog.back();
        } else {
            resourcesManager.playSound(resourcesManager.mBtnClickSound);
            sceneManager.loadScene(SceneManager.SceneType.SCENE_MENU);
        }
    }

    @Override
    public void disposeScene() {
        // Releases the texture pack, font and graphics loaded in loadFonts and loadGraphics.
        unloadTextures();
    }

    private void createBackground() {
        Sprite bg = new Sprite(0, 0, mTheme.get(22), vbom);
        attachChild(bg);
    }

    private void createHorizonPager() {
        // 800 by 480 is the layout size that every position in this scene is computed against.
        mScene = new HorizontalScrollScene(800, 480);
        mScene.setBackgroundEnabled(false);
        // Stays 0, the first theme, when no theme has been chosen yet or none matches.
        int pageNo = 0;
        ThemeStyle[] themeStyleArr = ThemeStyle.values();
        for (int i = 0; themeStyleArr != null && i < themeStyleArr.length; i++) {
            this.addPage(themeStyleArr[i]);
            // If the stored theme is the third enum value, pageNo becomes 2 and the pager opens on
            // that page.
            if (sceneManager.mGameTheme != null && themeStyleArr[i] == sceneManager.mGameTheme) {
                pageNo = i;
            }
        }
        // Update Arrow
        mScene.registerScrollScenePageListener(new HorizontalScrollScene.IOnScrollScenePageListener() {

            @Override
            public void onMoveToPageStarted(int pPageNumber) {
            }

            @Override
            public void onMoveToPageFinished(int pPageNumber) {
                if (!mRightBtn.hasParent()) {
                    if (!mScene.isLastPage(mScene.getCurrentPage())) {
                        showBtn(mRightBtn);
                    }
                } else if (mScene.isLastPage(mScene.getCurrentPage())) {
                    hideBtn(mRightBtn);
                }

                if (!mLeftBtn.hasParent()) {
                    if (!mScene.isFirstPage(mScene.getCurrentPage())) {
                        showBtn(mLeftBtn);
                    }
                } else if (mScene.isFirstPage(mScene.getCurrentPage())) {
                    hideBtn(mLeftBtn);
                }
            }
        });
        mScene.moveToPage(pageNo);
        // Back-out easing overshoots slightly before it settles on the target page.
        mScene.setEaseFunction(EaseBackOut.getInstance());
        // Binding on action down sends later move and up events to the area that received the
        // down, so a swipe that starts on a thumbnail stays with it.
        mScene.setTouchAreaBindingOnActionDownEnabled(true);
        // The parent is not modal for drawing or updates, so the background and clouds still draw
        // and move; touch is modal, so touches go to the pager.
        setChildScene(mScene, false, false, true);
    }

    private void createHUD() {
        mHud = new BaseHUD();
        // Navigate button
        mRightBtn = new ButtonSprite(0, 0, mTheme.get(6), mTheme.get(7), mTheme.get(6), vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // While the pager slides, the touch is not passed to the button. If the button is
                // pressed, toggling enabled puts it back in its normal state so no click fires.
                // Returning false leaves the event unhandled.
                if (!mScene.isSlide()) {
                    super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                } else {
                    if (isPressed()) {
                        setEnabled(false);
                        setEnabled(true);
                    }
                }
                return false;
            }
        };
        // Right edge with a 20 px margin, centred vertically: a 80 px high button gives y = (480 -
        // 80) / 2 = 200.
        mRightBtn.setPosition(800 - mRightBtn.getWidth() - 20, (480 - mRightBtn.getHeight()) * 0.5f);
        mRightBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The page listener then updates both arrows once the move finishes.
                mScene.moveToNextPage();
                resourcesManager.playSound(resourcesManager.mBtnClickSound);
            }
        });
        // Only the right arrow is attached here; showBtn attaches the left one once the listener
        // sees a page that is not the first.
        mHud.attachChild(mRightBtn);
        mHud.registerTouchArea(mRightBtn);

        mLeftBtn = new ButtonSprite(0, 0, mTheme.get(0), mTheme.get(1), mTheme.get(0), vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (!mScene.isSlide()) {
                    super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                } else if (isPressed()) {
                    setEnabled(false);
                    setEnabled(true);
                }
                return false;
            }
        };
        // Left edge with a 20 px margin.
        mLeftBtn.setPosition(20, (480 - mRightBtn.getHeight()) * 0.5f);
        mLeftBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                mScene.moveToPreviousPage();
                resourcesManager.playSound(resourcesManager.mBtnClickSound);
            }
        });

        // Return button
        TDTextButtonSprite returnBackBtn = new TDTextButtonSprite(0, 0,
                new TiledTextureRegion(mThemeTexture, new ITextureRegion[] {
                        mTheme.get(2), mTheme.get(5), mTheme.get(2)
                }), new ButtonSprite.OnClickListener() {

                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        // Returns to the menu, like Back when no dialog is open.
                        sceneManager.loadScene(SceneManager.SceneType.SCENE_MENU);
                        resourcesManager.playSound(resourcesManager.mBtnClickSound);
                    }
                });
        returnBackBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_return, 33);
        // Bottom-left corner with a 15 px margin.
        returnBackBtn.setPosition(15, 480 - returnBackBtn.getHeight() - 15);
        mHud.attachChild(returnBackBtn);
        mHud.registerTouchArea(returnBackBtn);

        // Next button
        TDTextButtonSprite nextBtn = new TDTextButtonSprite(0, 0,
                new TiledTextureRegion(mThemeTexture, new ITextureRegion[] {
                        mTheme.get(2), mTheme.get(5), mTheme.get(2)
                }), new ButtonSprite.OnClickListener() {

                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        // Acts on the page now shown, taking the same path as tapping that page.
                        ThemePage themePage = (ThemePage) mScene.getCurrentPage();
                        onPageItemOnclick(themePage);
                        resourcesManager.playSound(resourcesManager.mBtnClickSound);
                    }
                });
        nextBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_next, 33);
        // Bottom-right corner, mirroring the return button.
        nextBtn.setPosition(800 - nextBtn.getWidth() - 15, 480 - nextBtn.getHeight() - 15);
        mHud.attachChild(nextBtn);
        mHud.registerTouchArea(nextBtn);
    }

    /**
     * The checks run in order, and the first one that matches wins. A style other than GLASSLAND
     * is locked while mIsTraininged is false. Otherwise an unpaid style starts payment, and a
     * style that is not unlocked shows the lock tip unless isTest is set. Only a paid, unlocked
     * style (for example GLASSLAND) stores the theme and mode, resets mGameLevel to null and loads
     * the level scene.
     */
    public void onPageItemOnclick(ThemePage pThemePage) {
        LogUtils.i(null, TAG, "Select Theme %s Mode %s", pThemePage.getThemeStyle(), pThemePage.getThemeMode());
        GameRecord gameRecord = settingsManager.mGameRecord;
        if (pThemePage.getThemeStyle() != ThemeStyle.THEME_GLASSLAND && !settingsManager.mIsTraininged) {
            mDialog = new TipsDialog(activity.getString(R.string.theme_is_lock_tips));
            mHud.setChildScene(mDialog, false, false, true);
        } else if (!gameRecord.isPaid(pThemePage.getThemeStyle())) {
            activity.payGame();
        } else if (!gameRecord.isUnlock(pThemePage.getThemeStyle()) && !settingsManager.isTest) {
            mDialog = new TipsDialog(activity.getString(R.string.theme_is_lock_tips));
            mHud.setChildScene(mDialog, false, false, true);
        } else {
            SceneManager.getInstance().mGameTheme = pThemePage.getThemeStyle();
            SceneManager.getInstance().mGameMode = pThemePage.getThemeMode();
            SceneManager.getInstance().mGameLevel = null;
            sceneManager.loadScene(SceneManager.SceneType.SCENE_LEVEL);
        }
    }

    /**
     * The touch area is removed at once, so the fading button cannot be clicked. The detach is
     * posted as a runnable, so the child list is not changed while the entity update is still
     * running.
     */
    private void hideBtn(ButtonSprite pBtn) {
        mHud.unregisterTouchArea(pBtn);
        IEntityModifier.IEntityModifierListener modifierListener = new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(final IModifier<IEntity> modifierNo, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifierNo, final IEntity pItem) {
                mHud.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        mHud.detachChild(pItem);
                    }
                });
            }
        };
        // Over 0.1 s the button fades from 1 to 0 and shrinks from scale 1 to 0.2. Auto-unregister
        // removes the modifier when it finishes, so repeated hides do not pile up modifiers.
        ParallelEntityModifier hideModifier = new ParallelEntityModifier(modifierListener, new AlphaModifier(0.1f, 1f, 0f), new ScaleModifier(0.1f, 1, 0.2f));
        hideModifier.setAutoUnregisterWhenFinished(true);
        pBtn.registerEntityModifier(hideModifier);
    }

    private void showBtn(ButtonSprite pBtn) {
        // The reverse of hideBtn: the button is attached and registered first, then grows from
        // alpha 0 and scale 0.2 to full in 0.1 s.
        mHud.attachChild(pBtn);
        mHud.registerTouchArea(pBtn);
        ParallelEntityModifier showModifier = new ParallelEntityModifier(new AlphaModifier(0.1f, 0f, 1f), new ScaleModifier(0.1f, 0.2f, 1));
        showModifier.setAutoUnregisterWhenFinished(true);
        pBtn.registerEntityModifier(showModifier);
    }

    @Override
    public HUD getHUD() {
        return mHud;
    }

    public HorizontalScrollScene getScrollScene() {
        return mScene;
    }

    /**
     * The page's thumbnail is registered on the pager, so taps reach the page's listener. A tap
     * runs the selection logic and then plays the click sound.
     */
    private void addPage(ThemeStyle pThemeStyle) {
        ThemePage page = new ThemePage(this, pThemeStyle, new ThemePage.OnPageClicklistener() {

            @Override
            public void onPageClick(ThemePage pThemePage) {
                onPageItemOnclick(pThemePage);
                resourcesManager.playSound(resourcesManager.mBtnClickSound);
            }
        });
        mScene.addPage(page);
        mScene.registerTouchArea(page.getThumbMap());
    }

    @Override
    protected void loadFonts() {
        // Loads the common font used by the text buttons.
        resourcesManager.loadCommonFont();
        ((LoadingScene) sceneManager.getCurrentScene()).setProgress(100);
    }

    @Override
    protected void loadGraphics() {
        // Dialog graphics are needed for the TipsDialog shown for locked themes.
        resourcesManager.loadDialogGraphics();
        ((LoadingScene) sceneManager.getCurrentScene()).setProgress(20);
        resourcesManager.loadAllThemeStyleGraphics();
        ((LoadingScene) sceneManager.getCurrentScene()).setProgress(40);
        // Loaded here because every sprite in createScene reads its regions from mTheme.
        mThemePacker = resourcesManager.loadTexturePakcer("gfx/theme/", "Theme.xml");
        mThemeTexture = mThemePacker.getTexture();
        mTheme = mThemePacker.getTexturePackTextureRegionLibrary();
        ((LoadingScene) sceneManager.getCurrentScene()).setProgress(60);
    }

    @Override
    public void unloadTextures() {
        // Releases each resource loaded in loadFonts and loadGraphics.
        mThemePacker.unloadTexture();
        resourcesManager.mFontCommon.unload();
        resourcesManager.unloadDialogGraphics();
        resourcesManager.unloadAllThemeStyleGraphics();
    }

    /**
     * A cloud moves left at 30 px per second through a PhysicsHandler registered as its update
     * handler. Once it is more than 200 px past the left edge, it jumps back to x = 800 at the
     * same y. For example, x = -201 wraps to 800.
     */
    class CloudSprite extends Sprite {
        static final float DEMO_VELOCITY = -30.0f;
        PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

        public CloudSprite(float pX, float pY, ITextureRegion pTextureRegion) {
            super(pX, pY, pTextureRegion, vbom);
            registerUpdateHandler(mPhysicsHandler);
            mPhysicsHandler.setVelocity(DEMO_VELOCITY, 0);
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
            // The check runs before super, so the physics step that follows moves the cloud from
            // its wrapped position.
            if (this.getX() + 200 < 0) {
                this.setPosition(800, this.getY());
            }
            super.onManagedUpdate(pSecondsElapsed);
        }
    }
}
