/*
 * Builds the level-selection screen for the current theme. It shows a horizontally scrolling pager
 * with one page per level of the theme, over a background with drifting clouds, and a HUD that
 * holds return/next buttons or a mode menu. Tapping the current page, or pressing next, runs lock
 * and payment checks; if they pass, it stores the chosen level and shows the mode menu. Picking a
 * mode runs similar checks, then loads the arm scene or, for class mode on the first glass level,
 * the game directly. createScene relies on mTheme and mThemeTexture, which only loadGraphics sets,
 * so loading must run first.
 */
package com.dormera.td.scene;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.base.BaseHUD;
import com.dormera.td.base.BaseScene;
import com.dormera.td.dialog.TipsDialog;
import com.dormera.td.extra.FallDownMenuAnimator;
import com.dormera.td.extra.HorizontalScrollScene;
import com.dormera.td.extra.ModeMenuItem;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.record.GameRecord;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.theme.gamelevel.GameLevelList;
import com.dormera.td.theme.gamelevel.GameLevelPage;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponType;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class GameLevelScene extends BaseScene implements MenuScene.IOnMenuItemClickListener
{
	private static final String TAG = GameLevelScene.class.getName();

	private static final int FONT_SIZE = 48;
	/**
	 * Item IDs that onMenuItemClicked switches on to pick the game mode.
	 */
	private static final int MENU_CLASS = 0;
	private static final int MENU_EXTEND = 1;
	private static final int MENU_ENDLESS = 2;

	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	private String mClassText;
	private String mExtendext;
	private String mEndlessText;

	/**
	 * Indexes match the pager's page indexes, because createHorizonPager adds one page per entry
	 * in this list's order.
	 */
	private GameLevelList mGameLevelList;
    /**
     * Region library read from Theme.xml: region 22 is the background, 23 the clouds, and 2 and 5
     * the button tiles.
     */
    private TexturePackTextureRegionLibrary mTheme;
	private ITexture mThemeTexture;
	private TexturePack mThemePacker;
	private HorizontalScrollScene mScene;
	/**
	 * Replaced by a new instance on every createMenuScene call, which also happens on every page
	 * change.
	 */
	private MainMenuScene mMainMenuScene;
	private BaseHUD mHud;
	private ThemeStyle mThemeStyle;
	private Color mGrayColor;
	private Color mLightColor;
	/**
	 * Rebuilt for the level on the current page; it is shown only after onPageItemClick passes its
	 * checks.
	 */
	private MenuScene mModeMenuScene;
	private TipsDialog mDialog;
	private CloudSprite mCloudSprite_1;
	private CloudSprite mCloudSprite_2;
	private CloudSprite mCloudSprite_3;
	private CloudSprite mCloudSprite_4;
	/**
	 * Empty, transparent scene that is attached to the pager while the mode menu is open, so
	 * mScene.hasChildScene() tells onBackKeyPressed that a menu must be closed.
	 */
	private Scene mPauseScene;

	//---------------------------------------------
	// CLASS LOGIC
	//---------------------------------------------

	@Override
	public void createScene()
	{
		LogUtils.v(null, TAG, "Create GameLevelScene");
		mClassText = activity.getString(R.string.mode_class);
		mExtendext = activity.getString(R.string.mode_extended);
		mEndlessText = activity.getString(R.string.mode_endless);
		mThemeStyle = SceneManager.getInstance().mGameTheme;
		mGameLevelList = mThemeStyle.getGameLevelList();

		//Add Pause scene to invoke back.if no scene at parent, back will be ignore.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		// With saturation 0 the hue has no effect, so these give mid gray (value 0.5) and white
		// (value 1.0): gray for side pages, white for the current page.
		mGrayColor = ColorUtils.convertHSVToColor(180, 0, 0.5f);
		mLightColor = ColorUtils.convertHSVToColor(180, 0, 1.0f);

		// Order matters: the background is attached before the clouds so they draw above it, the
		// pager must exist before createMenuScene reads its current page, and mHud must exist
		// before createMenuScene sets its child scene.
		createBackground();
		createCloud();
		createHorizonPager();
		createHUD();
		createMenuScene(mGameLevelList.get(mScene.getCurrentPageNumber()));
		resourcesManager.playMusic(resourcesManager.mThemeBgMusic);
	}	

	private void createCloud() {
		// All four clouds share one region and start at fixed spots; each one drifts left and
		// wraps around by itself.
		mCloudSprite_1 = new CloudSprite(50, 200, mTheme.get(23));
		attachChild(mCloudSprite_1);
		mCloudSprite_2 = new CloudSprite(400, 200, mTheme.get(23));
		attachChild(mCloudSprite_2);
		mCloudSprite_3 = new CloudSprite(300, 0, mTheme.get(23));
		attachChild(mCloudSprite_3);
		mCloudSprite_4 = new CloudSprite(700, 30, mTheme.get(23));
		attachChild(mCloudSprite_4);
	}

	@Override
	public void onBackKeyPressed()
	{
		// A child on the pager means the mode menu is open, so back closes it and puts the
		// return/next buttons back in the HUD; otherwise back leaves for the theme scene.
		if(mScene.hasChildScene()){
			resourcesManager.playSound(resourcesManager.mBtnClickSound);
			mModeMenuScene.back();
			mPauseScene.back();
			mHud.setChildScene(mMainMenuScene, false, true, true);
		}else{
			resourcesManager.playSound(resourcesManager.mBtnClickSound);
			sceneManager.loadScene(SceneManager.SceneType.SCENE_THEME);
		}
	}

	@Override
	public void disposeScene()
	{
		this.unloadTextures();
	}

	private void createMenuScene(GameLevel pGameLevel)
	{
		// Installing a new MainMenuScene replaces any HUD child, such as an open mode menu.
		mMainMenuScene = new MainMenuScene(camera);
		mHud.setChildScene(mMainMenuScene, false, true, true);

		mModeMenuScene = new MenuScene(this.camera);
		final ModeMenuItem classMenuItem = new ModeMenuItem(MENU_CLASS, mTheme, mClassText, resourcesManager.mFontCommon, mThemeStyle, pGameLevel);
		final ModeMenuItem extendMenuItem = new ModeMenuItem(MENU_EXTEND, mTheme, mExtendext, resourcesManager.mFontCommon, mThemeStyle, pGameLevel);
		final ModeMenuItem endlessMenuItem = new ModeMenuItem(MENU_ENDLESS, mTheme, mEndlessText, resourcesManager.mFontCommon, mThemeStyle, pGameLevel);

		mModeMenuScene.addMenuItem(new ScaleMenuItemDecorator(classMenuItem, 0.8f, 1));
		mModeMenuScene.addMenuItem(new ScaleMenuItemDecorator(extendMenuItem, 0.8f, 1));
		// The endless item is added only for levels with exactly 100 waves; other levels get a
		// two-item menu.
		if(pGameLevel.mWaveCount == 100){
			mModeMenuScene.addMenuItem(new ScaleMenuItemDecorator(endlessMenuItem, 0.8f, 1));
		}
		final FallDownMenuAnimator animator = new FallDownMenuAnimator(EaseBounceOut.getInstance());
		mModeMenuScene.setMenuAnimator(animator);
		// Runs after all items and the animator are set, so the animator lays out every added
		// item.
		mModeMenuScene.buildAnimations();
		mModeMenuScene.setBackgroundEnabled(false);

		mModeMenuScene.setOnMenuItemClickListener(this);

	}
	private void createBackground()
	{
		Sprite bg = new Sprite(0, 0, mTheme.get(22), vbom);
		attachChild(bg);
	}

	private void createHorizonPager() {
		mScene = new HorizontalScrollScene(800, 480);
		mScene.setBackgroundEnabled(false);
		mScene.setOffset(360);
		// Starts on the page whose level is the same object as sceneManager.mGameLevel; if none
		// matches, pageNo stays 0.
		int pageNo = 0;
		GameLevelList gameLevelList = mThemeStyle.getGameLevelList();
		for(int i=0; i<gameLevelList.size(); i++){
			addPage(mThemeStyle, gameLevelList.get(i));
			if(sceneManager.mGameLevel == gameLevelList.get(i)){
				pageNo = i;
			}
		}
		// Pages start gray in addPage, so only the page shown first is lit here.
		mScene.moveToPage(pageNo);
		((GameLevelPage)mScene.getCurrentPage()).setColor(mLightColor);
		mScene.setEaseFunction(EaseBackOut.getInstance());
		mScene.setTouchAreaBindingOnActionDownEnabled(true);
		mScene.registerScrollScenePageListener(new HorizontalScrollScene.IOnScrollScenePageListener() {

			@Override
			public void onMoveToPageStarted(int pPageNumber) {
			}

			@Override
			public void onMoveToPageFinished(int pPageNumber) {
				// After a page change the mode menu is rebuilt for that page's level. Only the two
				// direct neighbours are grayed: after moving from page 2 to page 3, pages 2 and 4
				// turn gray and page 3 is lit. The null checks skip any neighbour that
				// getPageByIndex doesn't return.
				createMenuScene(mGameLevelList.get(pPageNumber));
				IAreaShape pageInvisible = mScene.getPageByIndex(pPageNumber-1);
				if(pageInvisible != null){
					((GameLevelPage)pageInvisible).setColor(mGrayColor);
				}
				IAreaShape pageVisible = mScene.getPageByIndex(pPageNumber+1);
				if(pageVisible != null){
					((GameLevelPage)pageVisible).setColor(mGrayColor);
				}
				((GameLevelPage)mScene.getCurrentPage()).setColor(mLightColor);
			}
		});

		// The pager is modal for touch only, so this scene still draws and updates below it.
		setChildScene(mScene, false, false, true);		
	}

	private void createHUD()
	{
		mHud = new BaseHUD();
	}

	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		boolean result = false;
		resourcesManager.playSound(resourcesManager.mBtnClickSound);
		GameRecord gameRecord = settingsManager.mGameRecord;
		// An unknown ID returns false before any check and leaves the mode unchanged.
		switch(pMenuItem.getID())
		{
			case MENU_CLASS:
				sceneManager.mGameMode = ThemeMode.MODE_CLASS;
				break;

			case MENU_EXTEND:
				sceneManager.mGameMode = ThemeMode.MODE_EXTENDED;
				break;

			case MENU_ENDLESS:
				sceneManager.mGameMode = ThemeMode.MODE_ENDLESS;
				break;

			default:
				return result;
		}

		// Until training is done, the only allowed choice is class mode on the first glass level.
		// For example, an untrained player picking extended mode on that level gets the lock
		// dialog.
		if(!settingsManager.mIsTraininged
				&& (sceneManager.mGameLevel != GameLevel.GLASS_LEVEL_1 || (sceneManager.mGameLevel == GameLevel.GLASS_LEVEL_1 && sceneManager.mGameMode != ThemeMode.MODE_CLASS))){
			// Closing the dialog also detaches the pause scene and restores the return/next
			// buttons, as the back key would.
			mDialog = new TipsDialog(activity.getString(R.string.mode_is_lock_tips)){
				public void back() {
					super.back();
					mPauseScene.back();
					mHud.setChildScene(mMainMenuScene, false, true, true);
				};
			};
			mHud.setChildScene(mDialog, false, false, true);
			
			result = true;
		}else if(!gameRecord.isPaid(mThemeStyle, sceneManager.mGameLevel, sceneManager.mGameMode)){
			activity.payGame();
			result = true;
		}else if(!gameRecord.isUnlock(mThemeStyle, sceneManager.mGameLevel, sceneManager.mGameMode)
				&& !settingsManager.isTest){
			mDialog = new TipsDialog(activity.getString(R.string.mode_is_lock_tips)){
				@Override
				public void back() {
					super.back();
					mPauseScene.back();
					mHud.setChildScene(mMainMenuScene, false, true, true);
				};
			};
			mHud.setChildScene(mDialog, false, false, true);
			result = true;
		}else{
			// The first class level skips the arm scene; the weapon slots are cleared and given a
			// fixed set of three weapons first.
			if(sceneManager.mGameMode == ThemeMode.MODE_CLASS
					&& sceneManager.mGameLevel == GameLevel.GLASS_LEVEL_1){
				sceneManager.mWeaponSlotTypeArr.clear();
				sceneManager.mWeaponSlotTypeArr.add(WeaponType.GATLING);
				sceneManager.mWeaponSlotTypeArr.add(WeaponType.GOO);
				sceneManager.mWeaponSlotTypeArr.add(WeaponType.MISSILE);
				sceneManager.loadScene(SceneManager.SceneType.SCENE_GAME);
			}else{
				sceneManager.loadScene(SceneManager.SceneType.SCENE_ARM);
			}
			result = true;
		}
		return result;
	}

	@Override
	public HUD getHUD()
	{
		return mHud;
	}

	/**
	 * HUD layer with a return button in the bottom-left corner and a next button in the
	 * bottom-right corner of an 800x480 page.
	 */
	class MainMenuScene extends CameraScene
	{
		private TDTextButtonSprite mReturenBtn;
		private TDTextButtonSprite mNextBtn;

		private MainMenuScene(Camera pCamera)
		{
			super(pCamera);

			this.setBackgroundEnabled(false);

			final float x = 15;
			final float y = 15;
			final int pageWidth = 800;
			final int pageHeight = 480;

			// ButtonSprite tiles are normal, pressed, disabled, so region 5 shows while the button
			// is pressed and region 2 otherwise.
			mReturenBtn = new TDTextButtonSprite(0, 0, new TiledTextureRegion(mThemeTexture,
					new ITextureRegion[]{mTheme.get(2), mTheme.get(5), mTheme.get(2)})){
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					// While the pager slides, touches don't reach the button; toggling enabled
					// puts a pressed button back to its normal state, so a drag that began on it
					// does not end as a click. It returns false in every case, so the touch is
					// never consumed.
					if(!mScene.isSlide()){
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}else if(isPressed()){
						setEnabled(false);
						setEnabled(true);
					}
					return false;
				}
			};
			mReturenBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_return, 33);
			// Sits 15 px from the left and bottom edges: y = 480 - height - 15.
			mReturenBtn.setPosition(x, pageHeight - mReturenBtn.getHeight() - y);
			activity.getString(R.string.menu_return);
			attachChild(mReturenBtn);
			registerTouchArea(mReturenBtn);
			mReturenBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// The return button behaves exactly like the hardware back key.
					onBackKeyPressed();
				}
			});
			mNextBtn = new TDTextButtonSprite(0, 0, new TiledTextureRegion(mThemeTexture,
					new ITextureRegion[]{mTheme.get(2), mTheme.get(5), mTheme.get(2)})){
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					if(!mScene.isSlide()){
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}else if(isPressed()){
						setEnabled(false);
						setEnabled(true);
					}
					return false;
				}
			};
			mNextBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_next, 33);
			// Placed in the mirror corner: x = 800 - width - 15.
			mNextBtn.setPosition(pageWidth - mNextBtn.getWidth() - x, pageHeight - mNextBtn.getHeight() - y);
			attachChild(mNextBtn);
			registerTouchArea(mNextBtn);
			mNextBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// The current page goes through the same selection checks as a tap on it.
					GameLevelPage gameLevelPage = (GameLevelPage)mScene.getCurrentPage();
					onPageItemClick(gameLevelPage);
					resourcesManager.playSound(resourcesManager.mBtnClickSound);
				}
			});
		}
	}

	public void onPageItemClick(GameLevelPage pGameLevelPage)
	{
		// A page that is not in the pager gives a negative index and does nothing. Tapping a side
		// page only scrolls to it; only a tap on the current page runs the checks.
		int pageIndex = mScene.getPageIndex(pGameLevelPage);
		if(pageIndex >= 0){
			if(pageIndex != mScene.getCurrentPageNumber()){
				mScene.moveToPage(pageIndex);
			}else{
				LogUtils.i(null, TAG, "Select Theme %s Mode %s", pGameLevelPage.getThemeStyle(), pGameLevelPage.getThemeMode());
				GameRecord gameRecord = settingsManager.mGameRecord;
				// An untrained player may open only the first glass level.
				if(!settingsManager.mIsTraininged
						&& pGameLevelPage.getGameLevel() != GameLevel.GLASS_LEVEL_1){
					mDialog = new TipsDialog(activity.getString(R.string.level_is_lock_tips)){
						@Override
						public void back() {
							super.back();
							mPauseScene.back();
							mHud.setChildScene(mMainMenuScene, false, true, true);
						};
					};
					mHud.setChildScene(mDialog, false, false, true);
				}else if(!gameRecord.isPaid(pGameLevelPage.getThemeStyle(), pGameLevelPage.getGameLevel())){
					activity.payGame();
				}else if(!gameRecord.isUnlock(mThemeStyle, pGameLevelPage.getGameLevel())
						&& !settingsManager.isTest){
					mDialog = new TipsDialog(activity.getString(R.string.level_is_lock_tips)){
						@Override
						public void back() {
							super.back();
							mPauseScene.back();
							mHud.setChildScene(mMainMenuScene, false, true, true);
						};
					};
					mHud.setChildScene(mDialog, false, false, true);
				}else{
					// Attaching the pause scene stops the pager from updating and taking touches
					// while the mode menu is shown, and marks the menu as open for
					// onBackKeyPressed.
					sceneManager.mGameMode = pGameLevelPage.getThemeMode();
					sceneManager.mGameLevel = pGameLevelPage.getGameLevel();
					mHud.setChildScene(mModeMenuScene, false, true, true);
					mScene.setChildScene(mPauseScene, false, true, true);
				}
			}
		}
	}
	//-----------------------------------------
	// Private Method
	//-----------------------------------------
	private void addPage(ThemeStyle pThemeStyle, GameLevel pGameLevel) {
		// Each page routes its click through onPageItemClick, and only its thumb map is registered
		// as a touch area on the pager.
		GameLevelPage page = new GameLevelPage(mScene, pThemeStyle, pGameLevel, mThemeTexture, mTheme, 
				new GameLevelPage.OnPageClicklistener() {

			@Override
			public void onPageClick(GameLevelPage pGameLevelPage) {
				onPageItemClick(pGameLevelPage);
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
			}
		});
		page.setColor(mGrayColor);
		mScene.addPage(page);
		mScene.registerTouchArea(page.getThumbMap());
	}

	@Override
	protected void loadFonts() {
		// The casts assume the current scene is a LoadingScene while loading runs; fonts report
		// 100 and the graphics steps report 20 to 80.
		resourcesManager.loadCommonFont();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(100);
	}

	@Override
	protected void loadGraphics() {
		resourcesManager.loadGameLevelGraphics(sceneManager.mGameTheme);
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(20);
		resourcesManager.loadDialogGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(40);
		resourcesManager.loadWeaponSlotGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(60);
		// Sets the texture and region library that createScene, the buttons and the pages all draw
		// from.
		mThemePacker = resourcesManager.loadTexturePakcer("gfx/theme/", "Theme.xml");
		mThemeTexture = mThemePacker.getTexture();
		mTheme = mThemePacker.getTexturePackTextureRegionLibrary();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(80);
	}

	@Override
	public void unloadTextures() {
		// Releases what loadGraphics and loadFonts loaded; it passes mThemeStyle, which
		// createScene sets.
		mThemePacker.unloadTexture();
		resourcesManager.mFontCommon.unload();
		resourcesManager.unloadDialogGraphics();
		resourcesManager.unloadWeaponSlotGraphics();
		resourcesManager.unloadGameLevelGraphics(mThemeStyle);
	}
	
	class CloudSprite extends Sprite {

		/**
		 * Pixels per second; a negative x speed moves the cloud left.
		 */
		static final float DEMO_VELOCITY = -30.0f;
		PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

		public CloudSprite(float pX, float pY, ITextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion, vbom);
			registerUpdateHandler(mPhysicsHandler);
			mPhysicsHandler.setVelocity(DEMO_VELOCITY, 0);
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			// Once the cloud is fully past the left edge it jumps to x = 800, keeping its y. A
			// cloud 200 px wide then needs (800 + 200) / 30 ≈ 33 s per loop.
			if(this.getX()+this.getWidth() < 0){
				this.setPosition(800, this.getY());
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
}
