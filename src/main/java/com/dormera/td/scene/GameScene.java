/*
 * Runs the in-game tower defence screen. loadGraphics, loadAudio and loadFonts fill
 * ResourcesManager and report progress to the LoadingScene. createScene then builds the map
 * background, the World and a HUD from the theme, mode and level held by SceneManager, and
 * unloadTextures releases the same resources. changGameState is the switch through which pause,
 * resume, victory and failure pass: victory and failure write score records through
 * settingsManager and hand the mGameScene region library to the HUD. The static gameScene field
 * holds a shared instance, which createScene replaces with the scene being built.
 */
package com.dormera.td.scene;

import com.dormera.td.GameConstants;
import com.dormera.td.base.BaseScene;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.record.Score;
import com.dormera.td.scene.hud.BaseControlHUD;
import com.dormera.td.scene.hud.GameControlHUD;
import com.dormera.td.scene.hud.GameTrainingControlHUD;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.theme.ThemeDifficulty;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.tower.btn.SellButton;
import com.dormera.td.tower.btn.UpgradeButton;
import com.dormera.td.tower.range.BaseTowerUpdateRange;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponType;
import com.dormera.td.world.World;

import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;

public class GameScene extends BaseScene implements GameConstants{

	public static final float DELAY = 3f;
	
	/**
	 * Returned by shareGameScene; createScene overwrites it with this, so after createScene it
	 * points at the created scene rather than any bare instance built earlier.
	 */
	private static GameScene gameScene;

	private static final String TAG = GameScene.class.getName();
	
	/** 当前游戏的风格 **/
	private ThemeStyle mGameTheme;
	/** 当前的游戏模式 **/
	private ThemeMode mGameMode;
	/** 当前的游戏难度 **/
	private ThemeDifficulty mThemeDifficulty;
	
	/** 游戏地图背景 **/
	private Sprite bgSprite;
	/** 游戏世界 **/
	private World world;
	/** 游戏控制条 **/
	private BaseControlHUD gameHud;

	private IUpdateHandler updateHandler;
	
	public TexturePack mGameScenePacker;
	public ITexture mGameSceneTexture;
	public TexturePackTextureRegionLibrary mGameScene;
	
    private GameLevel mGameLevel;
	
	/**
	 * Builds a bare instance only when no scene has yet run createScene or called this method;
	 * otherwise it returns the stored one.
	 */
	public static GameScene shareGameScene(){
		if (gameScene==null) {
			gameScene=new GameScene();
		}
		return gameScene;
	}
	
	@Override
	public void createScene() {
		
		mGameTheme = SceneManager.getInstance().mGameTheme;
		mGameMode = SceneManager.getInstance().mGameMode;
		mThemeDifficulty = SceneManager.getInstance().mGameDifficulty;
		// The level decides the background image below and, together with the mode, which HUD is
		// built.
		mGameLevel=sceneManager.mGameLevel;
		
		gameScene = this;
		//创建游戏背景
		bgSprite = new Sprite(-15, 0, mGameLevel.getGameMapBg(), resourcesManager.vbom);
		attachChild(bgSprite);
		
		// 初始化游戏状态
		changGameState(WorldState.Running);
				
		/** 设置默认的缩小范围,默认放大范围 **/
		min_zoom = 0.82f;
		max_zoom = 2.0f;

		//创建游戏世界，并在其上加载
		world = new World();
		// Only the first level of the class mode gets the training HUD; every other mode and level
		// gets the standard control HUD.
		if (mGameMode==ThemeMode.MODE_CLASS&&SceneManager.getInstance().mGameLevel == GameLevel.GLASS_LEVEL_1) {
			gameHud = new GameTrainingControlHUD();
		}else {
			// 加载游戏的hud
			gameHud = new GameControlHUD();
		}
		
		// The world is attached after the background sprite, so it draws over it.
		attachChild(world);
		//设置以游戏世界的边界，为以后的滚动做准备
		boundWidth = world.getTMXTiledMap().getTileColumns()*world.getTMXTiledMap().getTileWidth();
		boundHeight = world.getTMXTiledMap().getTileRows()*world.getTMXTiledMap().getTileHeight();

		resourcesManager.pauseMusic(resourcesManager.mThemeBgMusic);
	}
	
	/** 游戏暂停的返回 **/
	@Override
	public void onBackKeyPressed() {
		
		// The back key acts only on the world state: it is ignored on failure or victory, toggles
		// pause while running or paused, and returns to the menu for any other state.
		WorldState state = world.getWorldState();

		switch (state) {
		case Failure:
			// 当前失败不能返回，只能点击游戏结束按钮
			break;
		case Victory:
			break;
		case Running:
			// While the HUD has a child scene open, the back key does not pause the game.
			if (gameHud.hasChildScene()) break;
			// 游戏正在进行时，将游戏暂停
			ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
			changGameState(WorldState.Pause);
			gameHud.showPauseDialog();
			gameHud.showPauseBtn();
			break;
		case Pause:
			// 当前游戏暂停时，重新开始游戏
			ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
			changGameState(WorldState.Running);
			gameHud.hidePauseDialog();
			gameHud.showPlayBtn();
			break;
		default:
			sceneManager.loadScene(SceneManager.SceneType.SCENE_MENU);
			break;
		}
	}
	
	@Override
	public void disposeScene() {
		
		unloadTextures();
	}
	
	public WorldState getWorldState(){
		return world.getWorldState();
	}

	/** 改变游戏的状态 **/
	public void changGameState(WorldState state) {
		// Pause and Running only forward to world, and the null check matters because createScene
		// calls this before world is assigned. Victory and Failure play a sound, save records and
		// let the HUD show its end screen.
		switch (state) {
		case Pause:
			if (world != null) {
				world.pause();
			}
			break;
		case Running:
			if (world != null) {
				world.running();
			}
			break;
		case Victory:
			resourcesManager.playSound(resourcesManager.mVictorySound);
			// Winning in the glassland theme's class mode unlocks the FLAME weapon in the tower
			// record and marks training as done.
			if (sceneManager.mGameTheme==ThemeStyle.THEME_GLASSLAND&&mGameMode==ThemeMode.MODE_CLASS) {
				settingsManager.mTowerRecord.setTowerAvailable(WeaponType.FLAME);
				settingsManager.setTraininged();
			}
			// The score record takes the world's current score and round under this theme and
			// mode. A pass record is added only here on victory, not on failure.
			settingsManager.mGameScoreTop.addScoreRecored(mGameTheme, mGameMode, new Score(world.getScore(), "seven", world.getRound()));
			settingsManager.mGameRecord.addPassRecord(mGameTheme, mGameLevel, mGameMode);

			gameHud.victory(mGameScene);
			break;
		case Failure:
			resourcesManager.playSound(resourcesManager.mFailureTuneSound);
			settingsManager.mGameScoreTop.addScoreRecored(mGameTheme, mGameMode, new Score(world.getScore(), "seven", world.getRound()));
            gameHud.failure(mGameScene);
			break;
		default:
			break;
		}
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The base class handles the touch first; the clean-up below then runs on every touch-up,
		// wherever it lands.
		super.onSceneTouchEvent(pScene, pSceneTouchEvent);
		
		LogUtils.i(null, TAG,"游戏场景处理了事件");

		// On release, the range indicator and the upgrade and sell buttons are detached and their
		// touch areas unregistered. All three fields are then nulled, so the next touch-up finds
		// nothing to remove.
		if (pSceneTouchEvent.isActionUp()) {
			if (updateRange != null) {
				updateRange.detachSelf();
			}
			if (upgradeBtn != null) {
				unregisterTouchArea(upgradeBtn);
				upgradeBtn.detachSelf();
			}
			if (sellBtn != null) {
				unregisterTouchArea(sellBtn);
				sellBtn.detachSelf();
			}
			sellBtn = null;
			upgradeBtn = null;
			updateRange = null;
		}

		// Always returns true, so the scene reports every touch as handled.
		return true;
	}
	
    /**
     * This class never assigns these; it only detaches and clears them on touch-up.
     */
    public BaseTowerUpdateRange updateRange;
	public UpgradeButton upgradeBtn;
	public SellButton sellBtn;
	

	@Override
	public HUD getHUD() {

		return gameHud;
	}
	
	@Override
	protected void loadAudio() {
		super.loadAudio();
		// The base path must be set before the create calls, because the file names below are
		// relative to it.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			resourcesManager.mVictorySound =SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "victory.ogg");
			resourcesManager.mFailureTuneSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "failure_tune.ogg");
		} catch (IOException e) {
			// If a file fails, any later create call in this try block is skipped; the error is
			// logged and loading goes on with enemy and tower audio.
			LogUtils.e(null, TAG, e, "加载背景音乐出现问题");
		}
		resourcesManager.loadEnemyAudio();
		resourcesManager.loadTowerAudio();
		
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(90);
	}

	@Override
	protected void loadGraphics() {
		
		
		// Each step reports cumulative progress to the current scene, which must be a LoadingScene
		// for the casts to succeed. The values climb from 10 to 80 here, then 90 in loadAudio and
		// 95 in loadFonts.
		resourcesManager.loadGameMapBgGraphics(sceneManager.mGameLevel);
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(10);
		resourcesManager.loadDialogGraphics();
		resourcesManager.loadBulletGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(20);
		resourcesManager.loadPropGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(30);
		resourcesManager.loadPropSlotGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(40);
		resourcesManager.loadEnemyGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(50);
		resourcesManager.loadTowerGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(60);
		resourcesManager.loadCommotGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(70);
		resourcesManager.loadWeaponSlotGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(75);
		// mGameScene is the region library passed to the HUD on victory and failure, and
		// mGameScenePacker is the pack that unloadTextures releases.
		mGameScenePacker=resourcesManager.loadTexturePakcer("gfx/game/", "GameSceneTexture.xml");
		mGameSceneTexture = mGameScenePacker.getTexture();
		mGameScene=mGameScenePacker.getTexturePackTextureRegionLibrary();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(80);
	}

	@Override
	protected void loadFonts() {
		resourcesManager.loadCommonFont();
		resourcesManager.loadTrainingFont();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(95);
	}
	
	@Override
	public void unloadTextures(){
		super.unloadTextures();
		// Releases what the three load methods acquired. The map background is unloaded for
		// sceneManager's current level, so that level must still be the one that was loaded.
		mGameScenePacker.unloadTexture();
        resourcesManager.mFontCommon.unload();
        resourcesManager.mFontTraining.unload();
		resourcesManager.unloadBulletGraphics();
		resourcesManager.unloadDialogGraphics();
		resourcesManager.unloadPropGraphics();
		resourcesManager.unloadEnemyGraphics();
		resourcesManager.unloadTowerGraphics();
		resourcesManager.unloadCommotGraphics();
		resourcesManager.unloadPropSlotGraphics();
		resourcesManager.unloadWeaponSlotGraphics();
		resourcesManager.unloadGameMapBgGraphics(sceneManager.mGameLevel);
	}
}
