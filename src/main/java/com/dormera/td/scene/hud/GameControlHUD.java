/*
 * Builds and runs the in-game heads-up display: counters for credits, lives, wave progress and
 * gold, the pause, fast-forward and settings buttons, the weapon and prop slots, and overlay child
 * scenes for map tips, training, pausing, failure and victory. A per-frame update handler re-reads
 * World and the saved gold record to refresh the texts and to enable each weapon slot by whether
 * its price is affordable. startGame runs the opening sequence: it dismisses the overlays, zooms
 * and pans the camera in steps, then counts down on a World timer before switching the game to
 * Running and spawning enemies. Any touch the HUD handles also clears the tower upgrade, sell and
 * range overlay on the game scene.
 */
package com.dormera.td.scene.hud;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.dialog.PauseDialog;
import com.dormera.td.extra.FastButton;
import com.dormera.td.extra.PauseButton;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropSlot;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.hud.handler.GameHUDAreaTouchHandler;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.updatehandler.FixedTimerHandler;
import com.dormera.td.updatehandler.IFixedTimerCallback;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;
import com.dormera.td.world.World;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSCounter;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameControlHUD extends BaseControlHUD{

	private static final String TAG = GameControlHUD.class.getName();
	/**
	 * Both shareGameHUD and the constructor assign this field, so the most recently constructed
	 * instance is the one shared.
	 */
	private static GameControlHUD gameHUD = null;
	
	private ResourcesManager resourcesManager;
	private VertexBufferObjectManager vbom;

	public static GameControlHUD shareGameHUD(){
		if(gameHUD == null){
			gameHUD = new GameControlHUD();
		}
		return gameHUD;
	}
	
	private Scene pauseScene;
	FPSCounter fpsCount;

	private GameMapTipsScene gameReadyHintHUD;
	
	private GameTrainingAnimScene mTrainingAnimScene;
	
	private List<WeaponSlot> weaponList;//武器列表
	private TDText creditText;//金钱
	private TDText livesText;//生命值
	private TDText waveText;//波数
	/**
	 * Starts at 7; it drops by one on each countdown tick and once more when the countdown ends.
	 */
	private int countDown;//计数

	private TDText countDownText;//游戏开始时的倒计数
	private TDText fpsText;
	private TDText roundText;
	private FastButton fastButton;//快进按钮
	
	private ButtonSprite mSettingButton; // 设置按钮
	private TDText mGoldText;//金币信息
	private int mGoldCount;//金币数量

	
	private GameFailureScene failScene;//游戏失败
	private GameVictoryScene victoryScene;//游戏胜利

	

	private PauseDialog mPauseDialog;

	public GameControlHUD(){
		// Assigning here means a direct new also replaces the instance that shareGameHUD returns.
		gameHUD = this;
		
		resourcesManager = ResourcesManager.getInstance();
		vbom = resourcesManager.vbom;
		
		pauseScene = new Scene();
		pauseScene.setBackgroundEnabled(false);
		
		failScene = new GameFailureScene(resourcesManager.camera);
		victoryScene = new GameVictoryScene(resourcesManager.camera);
		
		gameReadyHintHUD = new GameMapTipsScene();
		mTrainingAnimScene = new GameTrainingAnimScene();
		
		// The map tips overlay is shown first; the last flag makes it touch-modal, so the HUD's
		// own buttons receive no touches while it is up.
		this.setChildScene(gameReadyHintHUD, false,false,true);
		
		weaponList = new ArrayList<WeaponSlot>();
		
		waveText = new TDText(400f, 10f, ResourcesManager.getInstance().mFontCommon, 
				31, R.string.number, 33);
		// Holds the score only as a placeholder while hidden; after the countdown it is made
		// visible and hudLoop overwrites it with the progress rate.
		waveText.setText(Long.toString((long) World.shareWorld().getScore()));
		this.attachChild(waveText);
		waveText.setVisible(false);
		
		countDown = 7;//倒计数7
		countDownText = new TDText(300f, 100f, ResourcesManager.getInstance().mFontCommon, 
				31, R.string.game_count_down, 33);
		countDownText.setText("TIMES : " + Integer.toString(countDown));
		this.attachChild(countDownText);
		
		Sprite blood = new Sprite(0,0, resourcesManager.mCommon.get(7), resourcesManager.vbom);
		// Anchors the lives background to the right edge of the 800-wide layout with a 10-unit
		// margin.
		blood.setPosition(800f - blood.getWidth() - 10f, 0);
		attachChild(blood);
		
		//玩家生命值
		livesText = new TDText(0, 10f, ResourcesManager.getInstance().mFontCommon, 
				31, R.string.number, 33);
		livesText.setText(Long.toString((long) World.shareWorld().getLives()));
		// Centers the lives text inside the blood sprite, e.g. a 100-wide sprite at x 690 and a
		// 40-wide text give x = (100 - 40) * 0.5 + 690 = 720.
		livesText.setPosition((blood.getWidth() - livesText.getWidth()) * 0.5f + blood.getX(), (blood.getHeight() - livesText.getHeight()) * 0.5f);
		this.attachChild(livesText);
		
		Sprite star = new Sprite(0, 0, ResourcesManager.getInstance().mCommon.get(36), ResourcesManager.getInstance().vbom);
		star.setSize(50, 50);
		this.attachChild(star);
		
		//玩家当前货币值
		creditText = new TDText(5 + star.getWidth(), 10f, ResourcesManager.getInstance().mFontCommon, 
				31, R.string.number, 33);
		creditText.setText(Long.toString((long) World.shareWorld().getCredits()));
		this.attachChild(creditText);
		
		//暂停
		pauseButton = new PauseButton(0, 400);
		this.attachChild(pauseButton);
		this.registerTouchArea(pauseButton);
		
		//快进按钮
		fastButton = new FastButton(80, 400);
		this.attachChild(fastButton);
		this.registerTouchArea(fastButton);
		
		//设置按钮
		mSettingButton = new ButtonSprite(200, 0, resourcesManager.mCommon.get(34), resourcesManager.mCommon.get(35), resourcesManager.mCommon.get(34), vbom);
		mSettingButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				showPauseBtn();
				showPauseDialog();
			}
		});
		this.attachChild(mSettingButton);
		this.registerTouchArea(mSettingButton);
		
		//金币信息
		Sprite gold = new Sprite(500, 0, resourcesManager.mCommon.get(20), vbom);
		gold.setSize(50, 50);
		this.attachChild(gold);
		mGoldCount = SettingsManager.getInstance().mGoldRecord.getGoldCount();
		mGoldText = new TDText(gold.getX() + gold.getWidth() + 5, 10f, ResourcesManager.getInstance().mFontCommon, 
				31, R.string.number, 33);
		mGoldText.setText(Integer.toString(mGoldCount));
		this.attachChild(mGoldText);
		
		
		//按下时绑定被触摸的touch area，后续事件交给该区域处理
		setTouchAreaBindingOnActionDownEnabled(true);
		
		float space = 80f;//定义武器按钮的间距
		
		//选中武器列表
		WeaponType[] weaponArr = new WeaponType[WeaponType.values().length];//和枚举类型数组一样长
		for (int i = 0; i < SceneManager.getInstance().mWeaponSlotTypeArr.size(); i++) {
			weaponArr[SceneManager.getInstance().mWeaponSlotTypeArr.get(i).typeNo] = SceneManager.getInstance().mWeaponSlotTypeArr.get(i);
		}
		List<WeaponType> weaponTypeList = new ArrayList<WeaponType>();
		for (int i = 0; i < weaponArr.length; i++) {
			if(weaponArr[i] != null){
				// Inserting at the front reverses the order, so typeNo 0, 2, 3 become the list 3,
				// 2, 0.
				weaponTypeList.add(0, weaponArr[i]);
			}
		}

		
		for(int i = 0; i < weaponTypeList.size(); i++){
			// Each slot sits one spacing left of the previous one, so the first is at x 720, the
			// second at 640, all on the bottom row at y 400; the highest typeNo ends up rightmost.
			WeaponSlot slot = new WeaponSlot(800f - space * (weaponList.size() + 1), 480f - space, weaponTypeList.get(i));
			weaponList.add(slot);
			this.attachChild(slot);//把武器按钮加到游戏ui上
			this.registerTouchArea(slot);//把武器按钮注册为touch area 
		}
		
		//判断武器按钮是否可用
		for(int i = 0; i < weaponList.size(); i++){
			// Sets the enabled state once here so the slots are correct before hudLoop first runs.
			if(World.shareWorld().getCredits() >= weaponList.get(i).getUnitPrice()){
				weaponList.get(i).setEnabled(true);
			}else{
				weaponList.get(i).setEnabled(false);
			}
		}
		
		//道具列表
		float height_space = space;
		for(int i = 0; i < SceneManager.getInstance().mPropSlotTypeArr.size(); i++){
			// Props form a column at x 720 starting at y 50 and stepping down by 80 per slot.
			PropSlot propSlot = new PropSlot(800f - space, 50f + height_space * i, SceneManager.getInstance().mPropSlotTypeArr.get(i));
			this.attachChild(propSlot);
			this.registerTouchArea(propSlot);
		}
		
		// One listener serves every touch area registered above, weapons and props alike.
		GameHUDAreaTouchHandler weaponHandler = new GameHUDAreaTouchHandler();
		//为GameControlHUD 所有的touch area统一设置监听器
		this.setOnAreaTouchListener(weaponHandler);
		
		hudLoop = new IUpdateHandler() {

			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				// The gold text is only rebuilt when the saved count actually changes.
				if(mGoldCount != SettingsManager.getInstance().mGoldRecord.getGoldCount()){
					mGoldCount = SettingsManager.getInstance().mGoldRecord.getGoldCount();
					mGoldText.setText(Integer.toString(mGoldCount));
				}
				
				//判断武器按钮是否可用
				for(int i = 0; i < weaponList.size(); i++){
					if(World.shareWorld().getCredits() >= weaponList.get(i).getUnitPrice()){
						weaponList.get(i).setEnabled(true);
					}else{
						weaponList.get(i).setEnabled(false);
					}
				}

				creditText.setText(Long.toString((long) World.shareWorld().getCredits()));
				livesText.setText(Long.toString((long) World.shareWorld().getLives()));
				waveText.setText(World.shareWorld().getProgressRate());
				// Re-centered every frame because the text width changes with its content.
				waveText.setPosition((800f - waveText.getWidth()) * 0.5f, waveText.getY());
			}
		};
		
		this.registerUpdateHandler(hudLoop);
	}
	
	IUpdateHandler hudLoop;
	

	@Override
	public void showPauseDialog() {
		// Any earlier dialog is sent back first, so the field only ever tracks the dialog just
		// created.
		if (mPauseDialog != null){
			mPauseDialog.back();
		}
		mPauseDialog = new PauseDialog(mCamera);
		setChildScene(mPauseDialog, false, false, true);
	}
	
	@Override
	public void hidePauseDialog() {
		if (mPauseDialog != null){
			mPauseDialog.back();
		}
	}

	//把武器列表设为半透明
	@Override
	public void hideWeaponList() {
		for(int i = 0; i < weaponList.size(); i++){
			weaponList.get(i).setAlpha(0.5f);
		}
	}
	
	@Override
	public void showWeaponList() {
		for(int i = 0; i < weaponList.size(); i++){
			weaponList.get(i).setAlpha(1);
		}
	
	}
	
	@Override
	public void failure(TexturePackTextureRegionLibrary pTextureLib){
		// Index 1 of the library supplies the lighting for both outcomes; failure uses index 0 as
		// its result image while victory uses index 2.
		failScene.setLighting(new Sprite(0, 0, pTextureLib.get(1), resourcesManager.vbom));
		failScene.setResultSprite(new Sprite(0 , 0, pTextureLib.get(0), resourcesManager.vbom));
		this.setChildScene(failScene, false, false, true);
	}

	@Override
	public void victory(TexturePackTextureRegionLibrary pTextureLib){
		victoryScene.setLighting(new Sprite(0, 0, pTextureLib.get(1), resourcesManager.vbom));
		victoryScene.setResultSprite(new Sprite(0 , 0, pTextureLib.get(2), resourcesManager.vbom));
		this.setChildScene(victoryScene, false, false, true);
	}

	public boolean isFastPressed() {
		return fastButton.isFast();
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		boolean eventHandled = super.onSceneTouchEvent(pSceneTouchEvent);
		
		// A touch consumed by the HUD dismisses the selected tower's popup on the game scene: the
		// range marker is detached and the upgrade and sell buttons are unregistered and detached.
		if (eventHandled){
			GameScene gameScene = GameScene.shareGameScene();
			if (gameScene.updateRange != null){
				gameScene.updateRange.detachSelf();
			}
			if (gameScene.upgradeBtn != null){
				gameScene.unregisterTouchArea(gameScene.upgradeBtn);
				gameScene.upgradeBtn.detachSelf();
			}
			if (gameScene.sellBtn != null){
				gameScene.unregisterTouchArea(gameScene.sellBtn);
				gameScene.sellBtn.detachSelf();
			}
			// Nulling all three lets the checks above skip them on the next handled touch.
			gameScene.sellBtn = null;
			gameScene.upgradeBtn = null;
			gameScene.updateRange = null;
		}
		
		return eventHandled;
	}

	/**
	 * Dismisses the tips and training overlays before the camera intro, so the countdown plays
	 * over an uncovered field.
	 */
	public void startGame() {		
		gameReadyHintHUD.back();
		mTrainingAnimScene.back();
		fadeIn();
		FixedTimerHandler scaleHandler = new FixedTimerHandler(0.03f, 0, 15, 
				new IFixedTimerCallback(){
					@Override
					public void onTimePassed(FixedTimerHandler pTimerHandler) {
						ResourcesManager.getInstance().camera.setZoomFactor(ResourcesManager.getInstance().camera.getZoomFactor() + 0.02f);
						float scale = ResourcesManager.getInstance().camera.getZoomFactor();
						// Takes the distance of the zoom from 1, e.g. zoom 1.1 and zoom 0.9 both
						// give 0.1; with a bound width of 1000 the camera then shifts 100 to the
						// left.
						if(scale > 1){
							scale = scale - 1f;
						}else{
							scale = 1f - scale;
						}
						float pX = GameScene.shareGameScene().getBoundWidth() * scale;
						ResourcesManager.getInstance().camera.offsetCenter(-pX, 0);//调整镜头位置
					}

					@Override
					public void onEnd(FixedTimerHandler pTimerHandler) {
						// Removes the zoom timer from the HUD so it stops once the intro ends.
						GameControlHUD.this.unregisterUpdateHandler(pTimerHandler);
						
						// The countdown is registered on World rather than on the HUD, which is
						// why its onEnd unregisters it from World.
						FixedTimerHandler countDownHandler = new FixedTimerHandler(1f, 1f, 7, new IFixedTimerCallback(){
							@Override
							public void onTimePassed(FixedTimerHandler pTimerHandler) {
								countDown--;
								countDownText.setText("TIMES : " + Integer.toString(countDown));
							}

							@Override
							public void onEnd(FixedTimerHandler pTimerHandler) {
								World.shareWorld().unregisterUpdateHandler(pTimerHandler);
								countDownText.detachSelf();
								// The text is already detached, so this last decrement is not
								// displayed.
								countDown--;
								// The state becomes Running before enemies are hatched and the
								// world is started.
								GameScene.shareGameScene().changGameState(WorldState.Running);
								World.shareWorld().hatchEnemy();
								World.shareWorld().startGame();
								waveText.setVisible(true);
							}
						});
								
						World.shareWorld().registerUpdateHandler(countDownHandler);
					}
			
		});
		this.registerUpdateHandler(scaleHandler);
	}

	public void showTrainingAnim() {
		// The map tips are dismissed before the training animation is attached and faded in.
		gameReadyHintHUD.back();
		this.setChildScene(mTrainingAnimScene);
		mTrainingAnimScene.fadeIn();
	}
}
