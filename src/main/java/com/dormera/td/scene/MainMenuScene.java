/*
 * Builds the main menu: a dithered background, three clouds drifting left and wrapping round,
 * decorative sprites including a bobbing animated enemy, and buttons that open the theme, shop,
 * option and help scenes or an exit dialog. loadGraphics and loadFonts load the menu pack, common
 * and dialog graphics and the common font. They report 30, 60 and 100 to the LoadingScene when it
 * is the current scene. createScene attaches children in a fixed order, background first and
 * buttons last, so later items draw on top. unloadTextures releases what the two load methods
 * loaded.
 */
package com.dormera.td.scene;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.base.BaseScene;
import com.dormera.td.dialog.ExitDialog;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseBackInOut;

/**
 * 
 * 主界面
 * 
 * 
 */
public class MainMenuScene extends BaseScene {

	private static final float EXIT_BUTTON_POS_X = 7f;
    /**
     * Also the y of the help button, so the help and exit buttons sit on one row at the top left.
     */
    private static final float EXIT_BUTTON_POS_Y = 7f;
    private static final float MORE_BUTTON_POS_X = 72f;

	private static final float BUTTON_SPACE = 60f;
	
	public static final String URL_MORE = "http://www.play.cn";
	
	/**
	 * Dialog opened by the back key or the exit button; replaced on each press.
	 */
	private ExitDialog mExitDialog;
	
	private TDTextButtonSprite mPlayBtn;
	private TDTextButtonSprite mShopBtn;
	private TDTextButtonSprite mOptionBtn;
	private ButtonSprite mHelpBtn;
	private ButtonSprite mExitBtn;
	
	public TexturePack mMainMenuPacker;
	public ITexture mMainMenuTexture;
	public TexturePackTextureRegionLibrary mMainMenu;

	@Override
	public void createScene() {
		
		// The call order sets the draw order: children attached by a later call draw over those
		// attached earlier.
		createBackground();
		createCloud();
		createItems();
		createHUD();
		
		resourcesManager.playMusic(resourcesManager.mThemeBgMusic);
	}
	
	@Override
	public void onBackKeyPressed() {
		resourcesManager.playSound(resourcesManager.mBtnClickSound);
		// An open dialog is first closed through back(), so repeated presses leave only one
		// dialog.
		if(mExitDialog != null){
			mExitDialog.back();
			mExitDialog = null;
		}
		mExitDialog = new ExitDialog();
		// In AndEngine's setChildScene the last flag makes the dialog modal for touch, so the menu
		// buttons underneath get no touches while it is open. Drawing and updating of the menu
		// carry on.
		setChildScene(mExitDialog, false, false, true);
		mExitDialog.showDialog();
	}
	
	@Override
	public void disposeScene() {
		unloadTextures();
	}
	
	/**
	 * 创建飘动的云
	 */
	private void createCloud(){
		
		// Each cloud starts at its own x and drifts left on its own; the wrap-around is handled in
		// CloudSprite.
		CloudSprite cloudSprite_1 = new CloudSprite(7, 2, mMainMenu.get(8));
		attachChild(cloudSprite_1);
		
		CloudSprite cloudSprite_2 = new CloudSprite(127, 22, mMainMenu.get(9));
		attachChild(cloudSprite_2);
		
		CloudSprite cloudSprite_3 = new CloudSprite(677, 2, mMainMenu.get(10));
		attachChild(cloudSprite_3);
	}
	
	/**
	 * TODO 整体设计的时候，要注意到各个物品的摆放关系
	 */
	private void createItems(){
		
		// 小车
		Sprite cone = new Sprite(456, 137, mMainMenu.get(11), vbom);
		attachChild(cone);
		
		// 谷仓
		Sprite granary = new Sprite(214, 37, mMainMenu.get(16), vbom);
		attachChild(granary);
		
		// 上下浮动的小怪
		AnimatedSprite enemy = new AnimatedSprite(570, 44,new TiledTextureRegion(mMainMenuTexture, mMainMenu.get(13), mMainMenu.get(14), mMainMenu.get(15)), vbom);
		enemy.animate(300);
		// Moves the enemy 30 down over 1 s and back over 1 s with a back-in-out ease, so it
		// overshoots a little at each end; x stays fixed.
		SequenceEntityModifier seqModifier = new SequenceEntityModifier(new MoveModifier(1, enemy.getX(), enemy.getX(), enemy.getY(), enemy.getY() + 30, EaseBackInOut.getInstance()), new MoveModifier(1, enemy.getX(), enemy.getX(), enemy.getY() + 30, enemy.getY(), EaseBackInOut.getInstance()));
		// With no loop count the bob repeats for the life of the sprite.
		LoopEntityModifier loopModifier = new LoopEntityModifier(seqModifier);
		enemy.registerEntityModifier(loopModifier);
		attachChild(enemy);
		
		// 粮仓核心
		Sprite core = new Sprite(127, 96, mMainMenu.get(12), vbom);
		attachChild(core);
		
		// 游戏标题
		Sprite title = new Sprite(94 + 5, 234, mMainMenu.get(19), vbom);
		attachChild(title);
	}
	
	private void createBackground(){
		
		// Stretches the background to the full 800 by 480 screen, whatever the region's own size.
		attachChild(new Sprite(0, 0, 800, 480,mMainMenu.get(17), vbom){
			
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				// Dithering is turned on after the parent's preDraw, just before this sprite is
				// drawn, to soften colour banding.
				super.preDraw(pGLState, pCamera);
				
				/**
				 * 开启颜色抖动
				 */
				pGLState.enableDither();
			}
		});
	}
	
	/**
	 * 创建界面上的按钮
	 */
	private void createHUD(){
		
		/*
		 * 游戏开始按钮
		 */
		mPlayBtn = new TDTextButtonSprite(307, 365, new TiledTextureRegion(mMainMenuTexture, mMainMenu.get(5), mMainMenu.get(6), mMainMenu.get(5)), new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// mGameTheme is reset to null each time, before the theme scene is loaded.
				sceneManager.mGameTheme = null;

				sceneManager.loadScene(SceneManager.SceneType.SCENE_THEME);
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
			}
		});
		
		// The play button's regions are normal, pressed, then normal again. ButtonSprite uses the
		// third tile for the disabled state, so a disabled button looks unpressed.
		mPlayBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_play, 50);
		attachChild(mPlayBtn);
		// Buttons receive clicks only once they are registered as touch areas; attaching them only
		// draws them.
		registerTouchArea(mPlayBtn);
		
		/*
		 * 游戏商店按钮
		 */
		mShopBtn = new TDTextButtonSprite(160, 400, new TiledTextureRegion(mMainMenuTexture, mMainMenu.get(4), mMainMenu.get(7), mMainMenu.get(4)));
		
		mShopBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_shop, 33);
		
		// The shop button was built without a listener, so one is set here instead of being passed
		// to the constructor.
		mShopBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				sceneManager.loadShopScene();
			}
		});
		
		attachChild(mShopBtn);
		registerTouchArea(mShopBtn);
		
		
		/*
		 * 游戏设置按钮
		 */
		mOptionBtn = new TDTextButtonSprite(505, 400, new TiledTextureRegion(mMainMenuTexture, mMainMenu.get(4), mMainMenu.get(7), mMainMenu.get(4)), new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				sceneManager.loadScene(SceneManager.SceneType.SCENE_OPTION);
			}
		});
		
		mOptionBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_setting, 33);
		
		attachChild(mOptionBtn);
		registerTouchArea(mOptionBtn);
		
		// Sits at MORE_BUTTON_POS_X beside the exit button and takes plain regions instead of a
		// tiled one.
		mHelpBtn = new ButtonSprite(MainMenuScene.MORE_BUTTON_POS_X, MainMenuScene.EXIT_BUTTON_POS_Y, mMainMenu.get(0), mMainMenu.get(1), mMainMenu.get(0), vbom);
		mHelpBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				sceneManager.loadScene(SceneManager.SceneType.SCENE_HLEP);
			}
		});
		
		attachChild(mHelpBtn);
		registerTouchArea(mHelpBtn);
		
		
		/*
		 * 退出游戏按钮
		 */
		mExitBtn = new ButtonSprite(EXIT_BUTTON_POS_X, EXIT_BUTTON_POS_Y, resourcesManager.mCommon.get(15), resourcesManager.mCommon.get(16), resourcesManager.mCommon.get(15), vbom);
		
		mExitBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Reuses the back-key path, so this button also plays the click sound and opens
				// the exit dialog.
				onBackKeyPressed();
			}
		});
		attachChild(mExitBtn);
		registerTouchArea(mExitBtn);
	}
	
	@Override
	protected void loadFonts() {
		
		resourcesManager.loadCommonFont();
		// Progress is reported only when the LoadingScene is current, which also keeps the cast
		// below valid.
		if(sceneManager.getCurrentSceneType() == SceneManager.SceneType.SCENE_LOADING){
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(100);
		}

	}
	
	@Override
	protected void loadGraphics() {
		
		/**
		 * 加载主界面上需要的公共资源
		 */
		resourcesManager.loadCommotGraphics();
		resourcesManager.loadDialogGraphics();
		
		// Reports 30 after the common and dialog graphics and 60 after the menu pack; loadFonts
		// then adds 100. setProgress drops any value below the last one.
		if(sceneManager.getCurrentSceneType() == SceneManager.SceneType.SCENE_LOADING){
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(30);
		}
		
		/**
		 * 获取纹理，生成纹理图集对象
		 */
		mMainMenuPacker = resourcesManager.loadTexturePakcer("gfx/menu/", "MainMenu.xml");
		mMainMenuTexture = mMainMenuPacker.getTexture();
		mMainMenu = mMainMenuPacker.getTexturePackTextureRegionLibrary();
		
		if(sceneManager.getCurrentSceneType() == SceneManager.SceneType.SCENE_LOADING){
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(60);
		}
	}

	@Override
	public void unloadTextures() {
		
		// Mirrors the loads in loadGraphics and loadFonts, including the common font.
		mMainMenuPacker.unloadTexture();
		resourcesManager.mFontCommon.unload();
		resourcesManager.unloadCommotGraphics();
		resourcesManager.unloadDialogGraphics();
	}
	
	/**
	 * 向左飘动的云，移出屏幕左侧后回到右侧
	 */
	class CloudSprite extends Sprite{

		/**
		 * Units per second along x; the negative sign moves clouds left by 30 each second.
		 */
		static final float DEMO_VELOCITY = -30.0f;
		PhysicsHandler mPhysicsHandler;
		
		public CloudSprite(float pX, float pY, ITextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion, vbom);
			
			// The physics handler moves the sprite by its velocity times the elapsed time on each
			// update.
			mPhysicsHandler = new PhysicsHandler(this);
			registerUpdateHandler(mPhysicsHandler);
			mPhysicsHandler.setVelocity(DEMO_VELOCITY, 0);

		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			// Wraps once the cloud is past x = -150. The cloud starting at 677 gets there after
			// (677 + 150) / 30, about 27.6 s, and reappears at x = 800. The check runs before
			// super moves the sprite for this frame.
			if(getX() + 150 < 0){
				setPosition(800f, getY());
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
		
	}

}
