/*
 * Holds one shared SceneManager that creates game scenes by SceneType, installs them on the
 * AndEngine engine and camera, and runs the transitions between them. loadScene and loadShopScene
 * both switch to the shared loading scene first. They then build the target scene through
 * AsyncTaskLoader and pass it to LoadingScene along with its type. loadScene disposes the scene it
 * leaves, while loadShopScene keeps it in mLastScene so that loadLastScene can return to it. The
 * chosen theme, mode, difficulty, level and the prop and weapon slot lists are public fields that
 * other code reads and writes here.
 */
package com.dormera.td.manager;

import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.base.BaseScene;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.GameArmPropScene;
import com.dormera.td.scene.GameArmScene;
import com.dormera.td.scene.GameLevelScene;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.HelpScene;
import com.dormera.td.scene.ItemsScene;
import com.dormera.td.scene.LoadingScene;
import com.dormera.td.scene.MainMenuScene;
import com.dormera.td.scene.OptionScene;
import com.dormera.td.scene.ShopScene;
import com.dormera.td.scene.SplashScene;
import com.dormera.td.scene.ThemeScene;
import com.dormera.td.scene.TowerScene;
import com.dormera.td.theme.ThemeDifficulty;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.ui.IGameInterface;

public class SceneManager implements GameConstants{
	
	 // ---------------------------------------------
	 // 变量
	 // ---------------------------------------------
	private static final SceneManager INSTANCE = new SceneManager();
	 
	public GameActivity activity;
	public Engine engine;
	 
	private BaseScene splashScene; //启动场景
	private BaseScene menuScene; //菜单场景
	private BaseScene themeScene; //主题场景
	private BaseScene gameScene; //游戏场景
	private BaseScene gameLevelScene; //游戏关卡场景
	private BaseScene towersScene; //游戏Tower场景
	private BaseScene optionScene; //设置场景
	private BaseScene helpScene; //帮助场景
	private BaseScene itemsScene; //游戏Props场景
	private BaseScene shopScene; //商店场景
	/**
	 * Must be created with createScene(SCENE_LOADING) before loadScene or loadShopScene run, since
	 * both cast it to LoadingScene and call load() on it.
	 */
	public BaseScene loadingScene; //游戏资源加载场景
	
	public String gameMapFile;
	public String gameLevelFile;
	
	/** 当前场景 */
	private BaseScene currentScene;

	/** 当前场景枚举 */
	private SceneType currentSceneType;
	
	/**
	 * Set by loadShopScene and restored, then cleared to null, by loadLastScene.
	 */
	public SceneType mLastSceneType = null;
	private BaseScene mLastScene;
	
	/**
	 *  主题类型 ThemeStyle
	 */        
	public ThemeStyle mGameTheme;
    
	/**
     * 游戏模式
     */
    public ThemeMode mGameMode;
    
    /**
     * 游戏困难度
     */
    public ThemeDifficulty mGameDifficulty;
    
    public GameLevel mGameLevel;
    
    /**
     * 道具槽位类型保存
     */
	public List<PropType> mPropSlotTypeArr = new ArrayList<PropType>(); /**< 道具枪槽位保存数组 */
	
	/**
     * 武器槽位类型保存
     */
	public List<WeaponType> mWeaponSlotTypeArr = new ArrayList<WeaponType>(); /**< 武器枪槽位保存数组 */
	
	/**
	 * SCENE_MORE has no case in createScene, so creating it returns null.
	 */
	public enum SceneType {
		SCENE_SPLASH, //启动场景
		SCENE_MENU, //菜单场景
		SCENE_THEME, //主题场景
		SCENE_LEVEL, //游戏关卡场景
		SCENE_TOWERS, //游戏Tower场景
		SCENE_ITEMS, //游戏Props场景
		SCENE_GAME, //游戏场景
		
		SCENE_LOADING, //游戏资源加载场景
		SCENE_OPTION, //设置场景
		SCENE_HLEP, //帮助场景
		SCENE_SHOP, //商店场景
		SCENE_MORE,
		SCENE_ARM, //武器管理
		SCENE_ARM_PROP, //道具管理
	};
	
	// ---------------------------------------------
	// 方法
	// ---------------------------------------------
	        
    /**
     * 构造方法
     */
    public SceneManager() {
    	currentSceneType = SceneType.SCENE_SPLASH;
    	
    	// INSTANCE is built when the class is first used, so ResourcesManager must already hold
    	// its engine and activity by then; otherwise these fields keep whatever it held at that
    	// moment.
    	engine = ResourcesManager.getInstance().engine;
    	activity = ResourcesManager.getInstance().activity;
    }
    
    /**
     * 外部调用 setScene() 函数,来触发场景改变
     * @param pScene 新场景
     */
    public void setScene(BaseScene pScene) {
    	
    	// The HUD, zoom and bounds are all taken from the new scene, so every switch resets the
    	// camera and discards any panning done in the previous scene.
    	engine.setScene(pScene);
    	
    	//为 camera 切换 hud
		ResourcesManager.getInstance().camera.setHUD(pScene.getHUD());
		currentScene = pScene;
		// Zoom is set before the camera is re-centred and bounded, so the centre is applied at the
		// new scene's minimum zoom.
		ResourcesManager.getInstance().camera.setZoomFactor(pScene.getMinZoom()); 
		ResourcesManager.getInstance().camera.setCenter(400, 240);//位于初始屏幕中心
		ResourcesManager.getInstance().camera.offsetCenter(0, 0);
		ResourcesManager.getInstance().camera.setBounds(0, 0, pScene.getBoundWidth(), pScene.getBoundHeight()); //设置camera的范围，注意不是scene的范围
    }
    
    /**
     * 根据场景枚举创建新场景
     * @param sceneType 场景枚举
     */
    public BaseScene createScene(SceneType sceneType) {
    	// Every case except SCENE_ARM and SCENE_ARM_PROP also stores the new scene in its matching
    	// field, replacing the earlier reference. When reached through loadScene, this runs on the
    	// AsyncTask background thread.
    	BaseScene scene = null;
    	switch (sceneType) {
    	case SCENE_MENU:
    		menuScene = new MainMenuScene();
    		scene = menuScene;
    		break;
    	case SCENE_THEME:
    		themeScene = new ThemeScene();
    		scene = themeScene;
    		break;
    	case SCENE_LEVEL:
    		gameLevelScene = new GameLevelScene();
    		scene = gameLevelScene;
    		break;
    	case SCENE_TOWERS:
    		towersScene = new TowerScene();
    		scene = towersScene;
    		break;
    	case SCENE_ITEMS:
    		itemsScene = new ItemsScene();
    		scene = itemsScene;
    		break;
    	case SCENE_GAME:
    		gameScene = new GameScene();
    		scene = gameScene;
    		break;
    	case SCENE_SPLASH:
    		splashScene = new SplashScene();
			scene = splashScene;
    		break;
    	case SCENE_LOADING:
    		loadingScene = new LoadingScene();
    		scene = loadingScene;
    		break;
    	case SCENE_OPTION:
    		optionScene = new OptionScene();
    		scene = optionScene;
    		break;
    	case SCENE_HLEP:
    		helpScene = new HelpScene();
    		scene = helpScene;
    		break;
    	case SCENE_SHOP:
    		shopScene = new ShopScene();
    		scene = shopScene;
    		break;
    	case SCENE_ARM:
    		scene = new GameArmScene();
    		break;
    	case SCENE_ARM_PROP:
    		scene = new GameArmPropScene();
    		break;
    	// Reached only by SCENE_MORE, which leaves scene null.
    	default:
    		break;
    	}
    	return scene;
    }
    
    // ---------------------------------------------
    // 单例实例对外公开
    // ---------------------------------------------
    public static SceneManager getInstance() {
        return INSTANCE;
    }
    
    // ---------------------------------------------
	// getter && setter 获取、设置各个变量
	// ---------------------------------------------
    public SceneType getCurrentSceneType() {
            return currentSceneType;
    }
    public void setCurrentSceneType(SceneType pSceneType) {
    	currentSceneType = pSceneType;
    }
    
    public BaseScene getCurrentScene() {
            return currentScene;
    }

    /**
     * @param pOnCreateSceneCallback
     */
    public BaseScene createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        splashScene = new SplashScene();
        // Fades the scene in from alpha 0 to 1 over 0.3 seconds.
        splashScene.registerEntityModifier(new AlphaModifier(0.3f, 0, 1f));
        // currentSceneType is left unchanged, so it stays SCENE_SPLASH as set by the constructor.
        currentScene = (BaseScene) splashScene;
        // Hands the scene to AndEngine's scene-creation callback, which makes it the engine's
        // first scene.
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
        return currentScene;
    }

    /**
     * @param pOnCreateSceneCallback
     */
    public BaseScene createMenuScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
    	menuScene = new MainMenuScene();
        menuScene.registerEntityModifier(new AlphaModifier(0.3f, 0, 1f));
        currentScene = (BaseScene) menuScene;
        // Unlike the splash variant, this one records the type, so getCurrentSceneType reports
        // SCENE_MENU.
        currentSceneType = SceneType.SCENE_MENU;
        pOnCreateSceneCallback.onCreateSceneFinished(menuScene);
        return currentScene;
    }

    /**
     * Variant without the fade-in or engine callback; the caller must install the returned scene
     * itself.
     */
    public BaseScene createSplashScene() {
        splashScene = new SplashScene();
        
        currentScene = (BaseScene) splashScene;
        return currentScene;
    }
    
    private void disposeSplashScene() {
        splashScene.disposeScene();
        splashScene = null;
    }
    
    public void loadScene(final SceneType pSceneType) {
    	//淡出动作停止以后，再调用加载动画
		currentScene.setFadeOutTimer(new TimerHandler(0.05f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Captured before setScene replaces currentScene, so the old scene can still be
				// disposed after the loading scene is showing.
				final BaseScene lastScene = currentScene;
				
				//先加载进度条，整个loading场景不限定时间
				((LoadingScene) loadingScene).load();
				
				// load() runs before the loading scene is installed, so its progress display is
				// ready when it appears.
				setScene(loadingScene); 
				
				//加载场景淡入后开始创建目标场景
				loadingScene.setFadeInTimer(new TimerHandler(0.01f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) { 
						//在UI线程中启动异步加载，创建目标场景
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								IAsyncCallback asyncLoadScene = new IAsyncCallback() {
									//创建场景
									public BaseScene workToDo() {
										// Runs in doInBackground; onComplete then runs on the UI
										// thread with this result.
										return createScene(pSceneType);
									}
									@Override
									public void onComplete(BaseScene createScene) {
										((LoadingScene) loadingScene).setNextScene(createScene);
										((LoadingScene) loadingScene).setNextSceneType(pSceneType);
									}
								};
								//AsyncTask初始化
								AsyncTaskLoader asyncLoader = new AsyncTaskLoader();
								//AsyncTask运行
								asyncLoader.execute(asyncLoadScene);
							}
					    });
					}
				}));
				loadingScene.fadeIn();
				// Stays SCENE_LOADING until LoadingScene acts on the next scene and type it is
				// given.
				currentSceneType = SceneType.SCENE_LOADING;
				lastScene.disposeScene();
			}
		}));
		
		currentScene.fadeOutWithHUD();
    }
    
    public void loadShopScene() {
    	
		// The 0.05-second timer fires once through the scene's update loop; no fade-out is started
		// here, unlike in loadScene.
		currentScene.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) { 
				
				// The scene being left is saved rather than disposed, so loadLastScene can put it
				// back without rebuilding it.
				mLastScene = currentScene;
				mLastSceneType = currentSceneType;
				
				//先加载进度条，整个loading场景不限定时间
				((LoadingScene) loadingScene).load();
				
				setScene(loadingScene); 
				
				//加载场景淡入后开始创建商店场景
				loadingScene.setFadeInTimer(new TimerHandler(0.01f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						//在UI线程中启动异步加载，创建商店场景
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								IAsyncCallback asyncLoadScene = new IAsyncCallback() {
									//创建场景
									public BaseScene workToDo() {
										// Always builds SCENE_SHOP, which refreshes the shopScene
										// field that loadLastScene later disposes.
										return createScene(SceneType.SCENE_SHOP);
									}
									@Override
									public void onComplete(BaseScene createScene) {
										((LoadingScene) loadingScene).setNextScene(createScene);
										((LoadingScene) loadingScene).setNextSceneType(SceneType.SCENE_SHOP);
									}
								};
								//AsyncTask初始化
								AsyncTaskLoader asyncLoader = new AsyncTaskLoader();
								//AsyncTask运行
								asyncLoader.execute(asyncLoadScene);
							}
					    });
					}
				}));
				loadingScene.fadeIn();
				currentSceneType = SceneType.SCENE_LOADING;
			}
		}));  
    }
    
    /**
     * Must follow loadShopScene, because it relies on mLastScene and shopScene being set.
     */
    public void loadLastScene() {
		currentScene.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				setScene(mLastScene);
				setCurrentSceneType(mLastSceneType);
				// setScene re-centres the camera, so the game view is shifted left again. For
				// example, with a bound width of 800 and a zoom of 1.5, pX is 1200 and the centre
				// moves 1200 units left.
				if (mLastSceneType == SceneType.SCENE_GAME) {
					float scale = ResourcesManager.getInstance().camera.getZoomFactor();
					float pX = GameScene.shareGameScene().getBoundWidth() * scale;
					ResourcesManager.getInstance().camera.offsetCenter(-pX, 0);
				}
				// The shop is disposed only after the previous scene is reinstalled, so the engine
				// is never left showing a disposed scene.
				shopScene.disposeScene();
				mLastScene = null;
				mLastSceneType = null;
			}
		}));
    }
}
