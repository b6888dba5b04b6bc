/*
 * Runs the on-screen controls for a training level: counters for score, lives, credits and gold,
 * the pause, fast and settings buttons, weapon slots and sliding tip texts. The usual order is to
 * build it, optionally call showTrainingAnim, then call startCountDownTime. That call starts the
 * per-frame loop in startGame, zooms the camera, and after a seven-tick countdown on the World
 * sets the game to Running. The per-frame loop refreshes the counters and enables each slot only
 * if the player can afford it. It also reads two round lists from the front to reveal new weapon
 * slots and tips at set rounds. The static gameHUD, which the constructor assigns, is what the tip
 * callbacks use to unregister and detach tips.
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
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.hud.handler.GameHUDAreaTouchHandler;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.updatehandler.FixedTimerHandler;
import com.dormera.td.updatehandler.IFixedTimerCallback;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;
import com.dormera.td.world.World;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSCounter;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class GameTrainingControlHUD extends BaseControlHUD {

	/**
	 * Tag passed to each LogUtils call in this class.
	 */
	private static final String TAG = GameControlHUD.class.getName();
	
	/**
	 * Shared instance. shareGameHUD creates it lazily, and every constructor call overwrites it,
	 * so the most recently built HUD wins.
	 */
	private static GameTrainingControlHUD gameHUD;
	FPSCounter fpsCount;
	IUpdateHandler hudLoop;
	private Scene pauseScene;
	private ResourcesManager resourcesManager;
	private VertexBufferObjectManager vbom;
	private GameFailureScene failScene;
	private GameVictoryScene victoryScene;
	private GameMapTipsScene gameReadyHintHUD;
	private GameTrainingAnimScene mTrainingAnimScene;
	private List<WeaponSlot> weaponList;
	private TDText fpsText;
	private TDText waveText;
	/**
	 * Starts at 7, matching the seven ticks of the countdown handler; each tick lowers it by one
	 * before the text is redrawn.
	 */
	private int countDown;
	private TDText countDownText;
	private TDText livesText;		// 剩余数量
	private TDText creditText;		// 资金
	private FastButton fastButton;
	private ButtonSprite mSettingButton;
	private int mGoldCount;		// 金币个数
	private TDText mGoldText;
	private PauseDialog mPauseDialog;
	private GameRecordScene mRecordScene;
	private List<WeaponType> mWeaponTypeList;
	/**
	 * Rounds that reveal a weapon slot, read from the front only, so they must be ascending. Each
	 * entry takes one type from mWeaponTypeList, so that list needs at least as many types as
	 * there are entries here.
	 */
	private List<Integer> mShowTowerRoundNoList = new ArrayList<Integer>(Arrays.asList(1, 3, 7));			// 关卡出武器槽的关卡
	/**
	 * Rounds that slide in a tip, read from the front only. Each value must have a case in
	 * getRoundTips, otherwise the tip text is null.
	 */
	private List<Integer> mShowTipsRoundNoList = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 5, 7, 9));	// 关卡暗示的关卡
	private TDText mTipsText;
	
	
	/**
	 * Lazily creates the HUD on first use; later calls return the same object until a new one is
	 * constructed.
	 */
	public static GameTrainingControlHUD shareGameHUD() {
		if(gameHUD == null) {			
			gameHUD = new GameTrainingControlHUD();
		}
		return gameHUD;
	}

	public GameTrainingControlHUD() {
		LogUtils.i(null, TAG, "初始化训练用HUD");
		gameHUD = this;
		
		resourcesManager = ResourcesManager.getInstance();
		vbom = resourcesManager.vbom;
		
		pauseScene = new Scene();
		pauseScene.setBackgroundEnabled(false);
		
		failScene = new GameFailureScene(resourcesManager.camera);
		victoryScene = new GameVictoryScene(resourcesManager.camera);
		
		
		gameReadyHintHUD = new GameMapTipsScene();	// map tips scene
		mTrainingAnimScene = new GameTrainingAnimScene();
		// The map tips overlay is shown from the start; showTrainingAnim or startCountDownTime
		// dismisses it with back().
		setChildScene(gameReadyHintHUD, false, false, true);
		weaponList = new ArrayList<WeaponSlot>();		
		
		waveText = new TDText(400, 10, resourcesManager.mFontCommon, 31, R.string.number, 33);
		waveText.setText(Long.toString(World.shareWorld().getScore()));
		attachChild(waveText);
		waveText.setVisible(false);
		
		countDown = 7;
		countDownText = new TDText(300, 100, resourcesManager.mFontCommon, 31, R.string.game_count_down, 40);
		countDownText.setText("TIMES : " + Integer.toString(countDown));
		attachChild(countDownText);
		
		Sprite blood = new Sprite(0, 0, resourcesManager.mCommon.get(7), resourcesManager.vbom);
		// Right-aligns the lives badge with a 10 px margin on an 800-wide layout, e.g. a 100-wide
		// badge goes to x = 690.
		blood.setPosition(800 - blood.getWidth() - 10, 0);
		attachChild(blood);
		
		livesText = new TDText(0, 0, resourcesManager.mFontCommon, 31, R.string.number, 33);
		livesText.setText(Long.toString(World.shareWorld().getLives()));
		// Centres the lives number inside the badge, e.g. badge x 690, width 100, text width 40
		// gives x = 690 + 30 = 720.
		livesText.setPosition(blood.getX() + (blood.getWidth() - livesText.getWidth()) * 0.5f, (blood.getHeight() - livesText.getHeight()) * 0.5f);
		attachChild(livesText);
		
		Sprite star = new Sprite(0, 0, ResourcesManager.getInstance().mCommon.get(36), ResourcesManager.getInstance().vbom);
		star.setSize(50, 50);
		attachChild(star);
		
		// Places credits 5 px to the right of the 50-wide star, at x = 55.
		creditText = new TDText(star.getWidth()+5, 10, resourcesManager.mFontCommon, 31, R.string.number, 33);
		creditText.setText(Long.toString(World.shareWorld().getCredits()));
		attachChild(creditText);

		pauseButton = new PauseButton(0,400);
		attachChild(pauseButton);
		registerTouchArea(pauseButton);
		
		fastButton = new FastButton(80, 400);
		attachChild(fastButton);
		registerTouchArea(fastButton);
		
		mSettingButton = new ButtonSprite(200, 0,
				resourcesManager.mCommon.get(34), resourcesManager.mCommon.get(35), resourcesManager.mCommon.get(34),resourcesManager.vbom);
		
		mSettingButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				showPauseBtn();
				showPauseDialog();
			}
		});
		attachChild(mSettingButton);
		registerTouchArea(mSettingButton);
		
		Sprite gold = new Sprite(500, 0, resourcesManager.mCommon.get(20), vbom);
		gold.setSize(50, 50);
		attachChild(gold);
		mGoldCount = SettingsManager.getInstance().mGoldRecord.getGoldCount();
		mGoldText = new TDText(gold.getX()+gold.getWidth()+5, 10, resourcesManager.mFontCommon, 31, R.string.number, 33);
		mGoldText.setText(Integer.toString(mGoldCount));
		attachChild(mGoldText);
		
		// With binding on action-down, the area that received the down event keeps receiving move
		// and up events even when the finger leaves it.
		setTouchAreaBindingOnActionDownEnabled(true);
		
		// 按武器类型编号整理可用武器，倒序放入待展示列表
    	WeaponType[] weaponArr = new WeaponType[WeaponType.values().length];
    	// Indexes the configured slot types by typeNo, so a later entry with the same typeNo
    	// replaces an earlier one. Each typeNo must be below the number of WeaponType values.
    	for(int i = 0;i<SceneManager.getInstance().mWeaponSlotTypeArr.size();i++){
    		weaponArr[SceneManager.getInstance().mWeaponSlotTypeArr.get(i).typeNo] = SceneManager.getInstance().mWeaponSlotTypeArr.get(i);
    	}		
    	
    	mWeaponTypeList = new ArrayList<WeaponType>();
    	for(int i=0;i<weaponArr.length;i++){
    		if(weaponArr[i] == null)
    			continue;
    		// Inserting at index 0 reverses the order, so the list ends in descending typeNo and
    		// its last element is the lowest. For typeNo 0, 2 and 3 the list is [3, 2, 0]: round 1
    		// reveals type 0, round 3 reveals type 2, and round 7 reveals type 3.
    		mWeaponTypeList.add(0, weaponArr[i]);
    	}

    	LogUtils.i(null, TAG, "武器栏的个数是%s", mWeaponTypeList.size());
    	    	
    	GameHUDAreaTouchHandler weaponHandler  = new GameHUDAreaTouchHandler();
		setOnAreaTouchListener(weaponHandler);
	}
	

	
	
	@Override
	public void showPauseDialog(){
		// Dismisses any earlier dialog first, so only the new one is the child scene.
		if (mPauseDialog != null)
			mPauseDialog.back();
		mPauseDialog = new PauseDialog(super.mCamera);
		setChildScene(mPauseDialog, false, false, true);
	}
	
	@Override
	public void hidePauseDialog(){
		if (mPauseDialog != null)
			mPauseDialog.back();
	}
	
	// 隐藏武器栏
	@Override
	public void hideWeaponList(){
		// Only dims the slots to half alpha; their touch areas stay registered.
		for(int i=0;i<weaponList.size();i++){
			weaponList.get(i).setAlpha(0.5f);
		}
	}
	
	// 显示武器栏
	@Override
	public void showWeaponList(){
		for(int i=0;i<weaponList.size();i++){
			weaponList.get(i).setAlpha(1f);
		}
	}
	
	@Override
	public void failure(TexturePackTextureRegionLibrary pTextureLib) {		
		// Index 1 of the library is the lighting sprite and index 0 the failure result; victory
		// uses index 2 instead.
		failScene.setLighting(new Sprite(0,0,pTextureLib.get(1), ResourcesManager.getInstance().vbom));
		failScene.setResultSprite(new Sprite(0,0,pTextureLib.get(0), ResourcesManager.getInstance().vbom));
		setChildScene(failScene, false, false, true);
	}

	@Override
	public void victory(TexturePackTextureRegionLibrary pTextureLib) {
		victoryScene.setLighting(new Sprite(0,0,pTextureLib.get(1), ResourcesManager.getInstance().vbom));
		victoryScene.setResultSprite(new Sprite(0,0,pTextureLib.get(2), ResourcesManager.getInstance().vbom));
		setChildScene(victoryScene, false, false, true);
	}

	public boolean isFastPressed() {
		return fastButton.isFast();
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Only when the base class consumed the touch does this clear the tower selection on the
		// game scene. It detaches the range and the upgrade and sell buttons and nulls those
		// fields, so the next selection rebuilds them.
		boolean result = super.onSceneTouchEvent(pSceneTouchEvent);
		if(result){
			GameScene gameScene = GameScene.shareGameScene();
			if (gameScene.updateRange != null)
				gameScene.updateRange.detachSelf();
			if (gameScene.upgradeBtn != null){
				gameScene.unregisterTouchArea(gameScene.upgradeBtn);
				gameScene.upgradeBtn.detachSelf();
			}

			if (gameScene.sellBtn != null){
				gameScene.unregisterTouchArea(gameScene.sellBtn);
				gameScene.sellBtn.detachSelf();
			}
			gameScene.sellBtn = null;
			gameScene.upgradeBtn = null;
			gameScene.updateRange = null;
		}
		return result;
	}

	// 用于镜头放大，并开始倒计时
	public void startCountDownTime(){
		// Both overlays are dismissed and the HUD loop starts right away, so gold and credits
		// refresh while the camera zooms and the countdown runs.
		gameReadyHintHUD.back();
		mTrainingAnimScene.back();
		fadeIn();
		startGame();
		FixedTimerHandler scaleHandler = new FixedTimerHandler(0.03f, 0, 15, new IFixedTimerCallback() {

			@Override
			public void onTimePassed(FixedTimerHandler pTimerHandler) {
				// Each tick adds 0.02 to the zoom factor.
				ResourcesManager.getInstance().camera
						.setZoomFactor(ResourcesManager.getInstance().camera.getZoomFactor() + 0.02f);
				
				// Gives the distance of the zoom from 1, e.g. zoom 1.1 gives 0.1, so a bound width
				// of 1600 shifts the centre 160 left on that tick; the shifts add up tick by tick.
				float scale = ResourcesManager.getInstance().camera.getZoomFactor();
				if (scale > 1f) {
					scale -= 1f;
				} else {
					scale = 1f - scale;
				}
				float pX = GameScene.shareGameScene().getBoundWidth() * scale;
				ResourcesManager.getInstance().camera.offsetCenter(-pX, 0);
			}
			
			@Override
			public void onEnd(FixedTimerHandler pTimerHandler) {
				// The zoom handler was registered on the HUD, so it is removed there; the
				// countdown handler below lives on the World and is removed from it.
				unregisterUpdateHandler(pTimerHandler);
				
				
				FixedTimerHandler countDownHandler = new FixedTimerHandler(1f,1f, 7, new IFixedTimerCallback() {
					
					@Override
					public void onTimePassed(FixedTimerHandler pTimerHandler) {
						countDown --;
						countDownText.setText("TIMES : " + Integer.toString(countDown));
					}
					
					@Override
					public void onEnd(FixedTimerHandler pTimerHandler) {
						LogUtils.i(null, TAG, "倒计时结束！");
						// Order matters here: the state becomes Running before enemies hatch and
						// the world starts.
						World.shareWorld().unregisterUpdateHandler(pTimerHandler);
						countDownText.detachSelf();
						countDown--;
						GameScene.shareGameScene().changGameState(WorldState.Running);
						World.shareWorld().hatchEnemy();
						World.shareWorld().startGame();
						// The wave text stays hidden until the countdown finishes.
						waveText.setVisible(true);
					}
				});
				
				World.shareWorld().registerUpdateHandler(countDownHandler);
			}
		});
		registerUpdateHandler(scaleHandler);
	}
	
	
	
	/**
	 * Swaps the map tips overlay for the training animation scene.
	 */
	public void showTrainingAnim(){
		gameReadyHintHUD.back();
		setChildScene(mTrainingAnimScene);
		mTrainingAnimScene.fadeIn();
	}
	
	public void startGame() {
		
		// Runs every frame while registered on the HUD; calling startGame again would register a
		// second loop.
		hudLoop = new IUpdateHandler() {
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Keeps a cached gold count so the text is only reset when the stored count
				// changes.
				if (mGoldCount != SettingsManager.getInstance().mGoldRecord.getGoldCount()){
					mGoldCount = SettingsManager.getInstance().mGoldRecord.getGoldCount();
					mGoldText.setText(Integer.toString(mGoldCount));
				}
				
				for(int i=0;i<weaponList.size();i++){
					// A slot is enabled only when credits cover its price, e.g. 100 credits with a
					// price of 120 disables it.
					if(World.shareWorld().getCredits() >= weaponList.get(i).getUnitPrice()){
						weaponList.get(i).setEnabled(true);
					}else{
						weaponList.get(i).setEnabled(false);
					}
				}
				
				creditText.setText(Long.toString(World.shareWorld().getCredits()));
				livesText.setText(Long.toString(World.shareWorld().getLives()));
				waveText.setText(World.shareWorld().getProgressRate());
				// Re-centres each frame because the progress text changes width.
				waveText.setPosition((800-waveText.getWidth())*0.5f, waveText.getY());
				
				// 判断是否需要展示新的塔
				if(mShowTowerRoundNoList.size() > 0 && 
						mShowTowerRoundNoList.get(0) == World.shareWorld().getRound()){
					// Takes the last type, the lowest remaining typeNo, and removes it so the next
					// reveal gets the next type.
					addWeaponSlot(mWeaponTypeList.get(mWeaponTypeList.size()-1));
					mWeaponTypeList.remove(mWeaponTypeList.size()-1);
					mShowTowerRoundNoList.remove(0);
				}
				
				// 判断是否要显示提示
				if(mShowTipsRoundNoList.size() > 0 &&
						mShowTipsRoundNoList.get(0) == World.shareWorld().getRound()){
					addTips(World.shareWorld().getRound());
					mShowTipsRoundNoList.remove(0);
				}
				
			}
			
			@Override
			public void reset() {
				
			}
		};
		registerUpdateHandler(hudLoop);
	}


	

	/**
	 * 教学用提示信息
	 * @param pRoundNO
	 */
	public void addTips(final int pRoundNO){
		// 防止出现两条tips的情况
		if(mTipsText != null && mTipsText.hasParent()){
			// Removes the old tip's 3-second timer. That timer's callback reads the mTipsText
			// field, which is about to point at the new tip, so if it stayed it would slide the
			// new tip away early.
			mTipsText.clearUpdateHandlers();
			// Moving up by height + 80 reverses the entry move and returns the old tip above the
			// screen.
			mTipsText.registerEntityModifier(new MoveByModifier(1f, 0, -mTipsText.getHeight()-80, 
					new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,final IEntity pItem) {
					// Unregisters the touch area at once but defers the detach to a posted
					// runnable instead of detaching during the modifier callback.
					gameHUD.unregisterTouchArea((ITouchArea) pItem);
					gameHUD.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							pItem.detachSelf();
						}
					});
				}
			}));
		}	
		
		// The tip takes its text from getRoundTips; a tap on it triggers the same slide-out as the
		// timer.
		mTipsText = new TDText(0, 0, resourcesManager.mFontTraining, 38, getRoundTips(pRoundNO), 40){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Reacts on release only and still returns the base class's result.
					if (pSceneTouchEvent.isActionUp()) {
						ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
						
						mTipsText.registerEntityModifier(new MoveByModifier(1f, 0, -mTipsText.getHeight()-80, 
								new IEntityModifier.IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,final IEntity pItem) {
								gameHUD.unregisterTouchArea((ITouchArea) pItem);
								gameHUD.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										pItem.detachSelf();
										// Clears the field only if it still refers to this tip,
										// since a newer tip may already have replaced it.
										if (mTipsText == pItem)
											mTipsText = null;
									}
								});
							}
						}));
					}
					
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
		 };
		mTipsText.setText(getRoundTips(pRoundNO));
		
		// Starts just above the top edge, centred on 800 width, then moves down height + 80; a
		// 40-high tip goes from y = -40 to y = 80.
		mTipsText.setPosition((800-mTipsText.getWidth())*0.5f, -mTipsText.getHeight());
		mTipsText.registerEntityModifier(new MoveByModifier(1f, 0, mTipsText.getHeight()+80));
		attachChild(mTipsText);
		registerTouchArea(mTipsText);
		// After 3 seconds the tip moves up height + 120, ending at -height - 40 from y = 80, fully
		// off screen.
		mTipsText.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				mTipsText.registerEntityModifier(new MoveByModifier(1f, 0, -mTipsText.getHeight()-120, 
						new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,final IEntity pItem) {
						gameHUD.unregisterTouchArea((ITouchArea) pItem);
						gameHUD.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								pItem.detachSelf();
								if (mTipsText == pItem)
									mTipsText = null;
							}
						});
					}
				}));
			}
		}));
	}

	
	/**
	 * 展示一个新的武器栏位
	 * @param pWeaponType
	 */
	public void addWeaponSlot(final WeaponType pWeaponType) {
		// Existing slots slide 80 px left over 0.3 s. After the same delay the new slot appears at
		// (720, 480) and rises to y = 400, so three reveals leave slots at x = 560, 640 and 720.
		for (int i = 0; i < weaponList.size(); i++) {
			WeaponSlot weaponSlot = weaponList.get(i);
			weaponSlot.registerEntityModifier(new MoveByModifier(0.3f, -80, 0));
		}
		registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				WeaponSlot slot = new WeaponSlot(720, 480, pWeaponType);
				slot.registerEntityModifier(new MoveByModifier(0.3f, 0, -80));
				weaponList.add(slot);
				attachChild(slot);
				registerTouchArea(slot);
			}
		}));
	}
	
	
	/**
	 * Returns the tip text for rounds 1, 2, 3, 5, 7 and 9, and null for any other round.
	 */
	public String getRoundTips(int round){
		String tipsStr = null;
		switch (round) {
		case 1:
			tipsStr = activity.getString(R.string.training_tips_round_1);
			break;
		case 2:
			tipsStr = activity.getString(R.string.training_tips_round_2);
			break;
		case 3:
			tipsStr = activity.getString(R.string.training_tips_round_3);
			break;
		case 5:
			tipsStr = activity.getString(R.string.training_tips_round_5);
			break;
		case 7:
			tipsStr = activity.getString(R.string.training_tips_round_7);
			break;
		case 9:
			tipsStr = activity.getString(R.string.training_tips_round_9);
			break;

		default:
			break;
		}		
		return tipsStr;
	}
	
}
