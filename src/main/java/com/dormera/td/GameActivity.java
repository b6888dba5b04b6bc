/*
 * Runs the tower-defence game as an AndEngine activity on a fixed landscape 800x480 zoom camera.
 * onCreateResources prepares the ResourcesManager, SceneManager and SettingsManager singletons and
 * loads saved settings, which every later method relies on. onCreateScene then builds the loading
 * scene and hands off to the menu scene. The lifecycle hooks pause and resume the theme music and
 * pause a running GameScene. Purchases change the gold, tower, prop and slot records in
 * SettingsManager: towers and slots are paid in gold, while sell items are granted at once when
 * mFreeWhenPaid is set, or otherwise after an EgamePay charge whose listener grants the item and
 * resumes a paused game.
 */
package com.dormera.td;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.gold.SellItemType;
import com.dormera.td.gold.SlotItemType;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.hud.BaseControlHUD;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponType;

import java.io.IOException;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * 游戏活动
 */
public class GameActivity extends BaseGameActivity implements GameConstants {
	/**
	 * Used as the log tag by every SimpleSMSListener log call.
	 */
	private static final String TAG = GameActivity.class.getName();
	// 计费代码
	private static final String CODE_PAY_ENDLESS_PROP = "tools5";
	/**
	 * Charge codes passed to EgamePay.pay. sendSms compares the returned fee name against
	 * CODE_PAY_ENDLESS_PROP, so the five prop packs share one code and are told apart by the
	 * captured SellItemType.
	 */
	private static final String CODE_PAY_GAME = "tools1";
	private static final String CODE_PAY_MIDDLE_GOLD_PKG = "tools3";
	private static final String CODE_PAY_SMALL_GOLD_PKG = "tools2";
	private static final String CODE_PAY_BIG_GOLD_PKG = "tools4";
	// 计费描述
	 private static final String MODE_PAY_ENDLESS_PROP =
	 "mode_pay_endless_prop";
	 private static final String MODE_PAY_MIDDLE_GOLD_PKG =
	 "mode_pay_middle_gold_pkg";
	 private static final String MODE_PAY_SMALL_GOLD_PKG =
	 "mode_pay_small_gold_pkg";
	 /**
	  * Description keys chosen together with the charge code in paySellItem and handed to sendSms
	  * as itemType.
	  */
	 private static final String MODE_PAY_GAME = "mode_pay_game";
	 private static final String MODE_PAY_BIG_GOLD_PKG = "mode_pay_big_gold_pkg";

	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera camera = null;
	/**
	 * Reset to false in onCreateEngineOptions, onCreateScene and loadMenuScene. While false,
	 * onResumeGame may restart the theme music and onGameDestroyed skips teardown.
	 */
	private boolean mSplashFlag;
	private SceneManager sceneManager;
	private SettingsManager settingsManager;
	private ResourcesManager resourcesManager;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		mSplashFlag = false;
		this.camera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The bounds equal the viewport, so with bounds enabled the camera cannot scroll past the
		// 800x480 world at default zoom.
		this.camera.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.camera.setBoundsEnabled(true);

		// RatioResolutionPolicy keeps the 800:480 (5:3) aspect ratio on screens of other shapes.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		return engineOptions;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		// prepareManager must run before the getInstance calls, so that ResourcesManager holds the
		// engine, activity, camera and vertex buffer manager.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		sceneManager = SceneManager.getInstance();
		resourcesManager = ResourcesManager.getInstance();
		settingsManager = SettingsManager.getInstance();
		settingsManager.init();
		// Settings are loaded after init, from the private preferences file named in
		// SettingContants.
		settingsManager.load(getSharedPreferences(SettingContants.PREFERENCES, MODE_PRIVATE));

		// The engine does not go on to onCreateScene until this callback is called.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		mSplashFlag = false;
		// The scene manager gets the engine and activity before any scene is created. The callback
		// is passed on rather than called here, so finishing scene creation is left to
		// createMenuScene.
		sceneManager.engine = mEngine;
		sceneManager.activity = this;
		resourcesManager.loadBGMusic();
		sceneManager.createScene(SceneType.SCENE_LOADING);
		SceneManager.getInstance().createMenuScene(pOnCreateSceneCallback);
	}

	public void loadMenuScene() {
		mSplashFlag = false;
		// Clears the flag first, so the theme music can resume while the menu is shown.
		sceneManager.loadScene(SceneType.SCENE_MENU);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// Nothing is added to the scene here; population ends at once.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// System.exit ends the whole process once the game has loaded, so the singleton managers
		// go with it and are prepared again on the next launch.
		if (this.isGameLoaded()) {
			System.exit(0);
		}
	}

	@Override
	protected synchronized void onCreateGame() {
		super.onCreateGame();
	}

	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		// Music comes back only outside the game scene. During play the game stays paused from
		// onPauseGame and the player resumes it from the HUD.
		if (sceneManager.getCurrentSceneType() != SceneType.SCENE_GAME && !mSplashFlag)
			resourcesManager.playMusic(resourcesManager.mThemeBgMusic);

	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		// The theme music is paused in every scene.
		resourcesManager.pauseMusic(resourcesManager.mThemeBgMusic);
		if (sceneManager.getCurrentSceneType() == SceneType.SCENE_GAME) {
			// A running game is auto-paused only when its HUD has no child scene open, so a dialog
			// that is already showing is left as it is. The pause dialog and pause button are then
			// shown.
			if (((GameScene) sceneManager.getCurrentScene()).getWorldState() == WorldState.Running && !sceneManager.getCurrentScene().getHUD().hasChildScene()) {
				((GameScene) sceneManager.getCurrentScene()).changGameState(WorldState.Pause);

				BaseControlHUD hud = (BaseControlHUD) ((GameScene) sceneManager.getCurrentScene())
						.getHUD();
				hud.showPauseDialog();
				hud.showPauseBtn();
			}
		}
	}

	@Override
	public synchronized void onGameDestroyed() {
		// Teardown and process exit happen only while mSplashFlag is set.
		if (mSplashFlag) {
			super.onGameDestroyed();
			if (this.isGameLoaded()) {
				System.exit(0);
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the back key is acted on, by passing it to the current scene. Every key returns
		// false and the superclass handler is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		return false;
	}
	
	/**
	 * 支付结果监听，子类覆盖 success 处理到账逻辑；测试模式下取消或失败也视为成功。
	 */
	class SimpleSMSListener implements EgamePayListener {

		public void payCancel(String feeName) {
			LogUtils.i(null, TAG, "用户取消了对道具%s的购买", feeName);
			// The fee name appears only in the test-mode toast. The field and
			// SettingsManager.getInstance() read the same singleton.
			if (settingsManager.isTest) {
				Toast.makeText(GameActivity.this, "道具(" + feeName + ")支付操作被取消。", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GameActivity.this, "支付操作被取消。", Toast.LENGTH_SHORT).show();
			}
			// In test mode a cancelled charge still goes on to grant the item through success.
			if (SettingsManager.getInstance().isTest) {
				success(feeName);
			}
		}

		public void payFailed(String feeName, int errorCode) {
			LogUtils.i(null, TAG, "用户对道具%s的购买失败 ErrorCode = %s", feeName, errorCode);
			// The error code is shown only in test mode. As with a cancel, test mode then grants
			// the item anyway.
			if (settingsManager.isTest) {
				Toast.makeText(GameActivity.this, "道具(" + feeName + ")支付失败：" + errorCode, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(GameActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			}
			if (SettingsManager.getInstance().isTest) {
				success(feeName);
			}
		}

		public void paySuccess(String feeName) {
			LogUtils.i(null, TAG, "用户成功购买道具%s", feeName);
			// Both branches show the same toast. success is then called, which runs the overriding
			// grant logic.
			if (settingsManager.isTest) {
				Toast.makeText(GameActivity.this, "支付成功。", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GameActivity.this, "支付成功。", Toast.LENGTH_SHORT).show();
			}
			success(feeName);
		}

		/**
		 * This base hook does nothing. The anonymous subclasses in payGame and sendSms override it
		 * to grant what was bought.
		 */
		public void success(String feeName) {

		}
	}

	public void payGame() {
		// With mFreeWhenPaid the game is recorded as paid at once on the calling thread. Otherwise
		// the charge is posted with runOnUiThread, and the record changes only later, in the
		// listener's success.
		if (SettingsManager.getInstance().mFreeWhenPaid) {
			SettingsManager.getInstance().mGameRecord.payForGame();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EgamePay.pay(GameActivity.this, CODE_PAY_GAME, new SimpleSMSListener() {

						@Override
						public void success(String feeName) {
							super.success(feeName);
							SettingsManager.getInstance().mGameRecord.payForGame();
						}

					});
				}
			});
		}
	}

	/**
	 * Unlocks the tower and takes its mGoldPrice from the stored gold in one step; for example,
	 * 1000 gold and a price of 300 leaves 700.
	 */
	public void payTower(WeaponType pWeaponType) {
		settingsManager.mTowerRecord.setTowerAvailable(pWeaponType);
		settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord.getGoldCount()
				- pWeaponType.mGoldPrice);
	}

	/**
	 * The free branch grants the item directly. The paid branch only picks the charge code,
	 * description and title, and sendSms grants the item once the charge succeeds.
	 */
	public void paySellItem(SellItemType pSellItemType) {
		if (SettingsManager.getInstance().mFreeWhenPaid) {
			switch (pSellItemType) {
			case PROP_PKG_SNOW:
				settingsManager.mPropsRecord.setEndlessProp(PropType.SNOW_PROP, true);
				break;
			case PROP_PKG_BOMB:
				settingsManager.mPropsRecord.setEndlessProp(PropType.BOMB_PROP, true);
				break;
			case PROP_PKG_FIRE:
				settingsManager.mPropsRecord.setEndlessProp(PropType.FIRE_PROP, true);
				break;
			case PROP_PKG_POISON:
				settingsManager.mPropsRecord.setEndlessProp(PropType.POISON_PROP, true);
				break;
			case PROP_PKG_LANDMINE:
				settingsManager.mPropsRecord.setEndlessProp(PropType.LANDMINE_PROP, true);
				break;
			case SMALL_GOLD_PKG:
			case MIDDLE_GOLD_PKG:
			case BIG_GOLD_PKG:
				// The three gold packs share one case, and the amount comes from the enum; for
				// example, 500 gold plus a pack with mGoldCount 2000 gives 2500.
				settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord
						.getGoldCount() + pSellItemType.mGoldCount);
				break;
			default:
				break;
			}
			// Only a GameScene in Pause state is resumed, with the pause dialog hidden and the
			// play button shown. In any other scene or state nothing changes.
			if (sceneManager.getCurrentSceneType() == SceneType.SCENE_GAME) {
				if (((GameScene) sceneManager.getCurrentScene()).getWorldState() == WorldState.Pause) {
					((GameScene) sceneManager.getCurrentScene()).changGameState(WorldState.Running);

					BaseControlHUD hud = (BaseControlHUD) (((GameScene) sceneManager.getCurrentScene())
							.getHUD());
					hud.hidePauseDialog();
					hud.showPlayBtn();
				}
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LogUtils.i(null, TAG, "玩家想购买%s", pSellItemType);
					// These defaults apply to any SellItemType the switch does not name: the game
					// charge code, with the small gold pack description and title.
					String pCode = CODE_PAY_GAME;
					String itemType = MODE_PAY_SMALL_GOLD_PKG;
					String title = getString(R.string.pay_small_gold_pkg);
					String resultStr = getString(R.string.pay_success);
					switch (pSellItemType) {
					case PROP_PKG_SNOW:
						pCode = CODE_PAY_ENDLESS_PROP;
						itemType = MODE_PAY_ENDLESS_PROP;
						title = getString(R.string.pay_endless_prop_snow_pkg);
						break;
					case PROP_PKG_BOMB:
						pCode = CODE_PAY_ENDLESS_PROP;
						itemType = MODE_PAY_ENDLESS_PROP;
						title = getString(R.string.pay_endless_prop_bomb_pkg);
						break;
					case PROP_PKG_FIRE:
						pCode = CODE_PAY_ENDLESS_PROP;
						itemType = MODE_PAY_ENDLESS_PROP;
						title = getString(R.string.pay_endless_prop_fire_pkg);
						break;
					case PROP_PKG_POISON:
						pCode = CODE_PAY_ENDLESS_PROP;
						itemType = MODE_PAY_ENDLESS_PROP;
						title = getString(R.string.pay_endless_prop_poison_pkg);
						break;
					case PROP_PKG_LANDMINE:
						pCode = CODE_PAY_ENDLESS_PROP;
						itemType = MODE_PAY_ENDLESS_PROP;
						title = getString(R.string.pay_endless_prop_landmine_pkg);
						break;
					case SMALL_GOLD_PKG:
						pCode = CODE_PAY_SMALL_GOLD_PKG;
						itemType = MODE_PAY_SMALL_GOLD_PKG;
						title = getString(R.string.pay_small_gold_pkg);
						break;
					case MIDDLE_GOLD_PKG:
						pCode = CODE_PAY_MIDDLE_GOLD_PKG;
						itemType = MODE_PAY_MIDDLE_GOLD_PKG;
						title = getString(R.string.pay_middle_gold_pkg);
						break;
					case BIG_GOLD_PKG:
						pCode = CODE_PAY_BIG_GOLD_PKG;
						itemType = MODE_PAY_BIG_GOLD_PKG;
						title = getString(R.string.pay_big_gold_pkg);
						break;
					}

					// Runs on the UI thread, inside the Runnable posted by paySellItem.
					sendSms(pCode, itemType, title, resultStr, pSellItemType);
				}

			});
		}
	}

	private void sendSms(String pCode, String itemType, String title, String resultStr,
			final SellItemType pSellItemType) {
		// The listener captures pSellItemType. success may also run after a cancel or failure in
		// test mode.
		EgamePay.pay(GameActivity.this, pCode, new SimpleSMSListener() {
			@Override
			public void success(String feeName) {
				super.success(feeName);
				// The branch is chosen by the returned fee name, not by the item type. Any code
				// other than CODE_PAY_ENDLESS_PROP, including CODE_PAY_GAME for an unnamed item,
				// adds that item's mGoldCount as gold.
				if (feeName.equals(CODE_PAY_ENDLESS_PROP)) {
					switch (pSellItemType) {
					case PROP_PKG_SNOW:
						settingsManager.mPropsRecord.setEndlessProp(PropType.SNOW_PROP, true);
						break;
					case PROP_PKG_BOMB:
						settingsManager.mPropsRecord.setEndlessProp(PropType.BOMB_PROP, true);
						break;
					case PROP_PKG_FIRE:
						settingsManager.mPropsRecord.setEndlessProp(PropType.FIRE_PROP, true);
						break;
					case PROP_PKG_POISON:
						settingsManager.mPropsRecord.setEndlessProp(PropType.POISON_PROP, true);
						break;
					case PROP_PKG_LANDMINE:
						settingsManager.mPropsRecord.setEndlessProp(PropType.LANDMINE_PROP, true);
						break;
					default:
						break;
					}
				} else {
					settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord
							.getGoldCount() + pSellItemType.mGoldCount);
				}
				// Same resume step as the free branch of paySellItem: only a paused GameScene goes
				// back to Running.
				if (sceneManager.getCurrentSceneType() == SceneType.SCENE_GAME) {
					if (((GameScene) sceneManager.getCurrentScene()).getWorldState() == WorldState.Pause) {
						((GameScene) sceneManager.getCurrentScene()).changGameState(WorldState.Running);

						BaseControlHUD hud = (BaseControlHUD) (((GameScene) sceneManager
								.getCurrentScene()).getHUD());
						hud.hidePauseDialog();
						hud.showPlayBtn();
					}
				}
			}

		});
	}

	/**
	 * Each case sets the unlocked count straight to its target and charges only its own price. For
	 * example, TOWER_SLOT_6 bought at a count of 4 unlocks 6 slots for the slot-6 price. A count
	 * already at or above the target changes nothing and costs nothing.
	 */
	public void paySlotItem(SlotItemType pSlotItemType) {
		switch (pSlotItemType) {
		case TOWER_SLOT_4:
			if (settingsManager.mTowerRecord.getUnlockSlotCount() < 4) {
				settingsManager.mTowerRecord.setUnlockWeaponSlotCount(4);
				settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord.getGoldCount()
						- pSlotItemType.mGoldPrice);
			}
			break;
		case TOWER_SLOT_5:
			if (settingsManager.mTowerRecord.getUnlockSlotCount() < 5) {
				settingsManager.mTowerRecord.setUnlockWeaponSlotCount(5);
				settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord.getGoldCount()
						- pSlotItemType.mGoldPrice);
			}
			break;
		case TOWER_SLOT_6:
			if (settingsManager.mTowerRecord.getUnlockSlotCount() < 6) {
				settingsManager.mTowerRecord.setUnlockWeaponSlotCount(6);
				settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord.getGoldCount()
						- pSlotItemType.mGoldPrice);
			}
			break;
		case TOWER_SLOT_7:
			if (settingsManager.mTowerRecord.getUnlockSlotCount() < 7) {
				settingsManager.mTowerRecord.setUnlockWeaponSlotCount(7);
				settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord.getGoldCount()
						- pSlotItemType.mGoldPrice);
			}
			break;
		case PROP_SLOT_2:
			if (settingsManager.mPropsRecord.getUnlockPropSlotCount() < 2) {
				settingsManager.mPropsRecord.setUnlockPropSlotCount(2);
				settingsManager.mGoldRecord.setGoldCount(settingsManager.mGoldRecord.getGoldCount()
						- pSlotItemType.mGoldPrice);
			}
			break;
		default:
			break;
		}
	}

	public int getProjectId() {
		return 0;
	}
}
