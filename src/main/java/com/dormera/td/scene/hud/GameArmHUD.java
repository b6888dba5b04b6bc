/*
 * Builds the weapon (tower) loadout screen: a row of slot backgrounds where chosen weapons sit,
 * disabled slots beyond the game mode's cap, and priced lock buttons for slots not yet bought. The
 * constructor builds the background, then the buttons, then the slot row, and only then registers
 * a per-frame handler, because that handler reads mGoldText and the slot lists those steps create.
 * Weapons enter the row through selectWeaponItem and leave through RemoveTowerListener, and
 * mWeaponList keeps them in slot order. The Next button copies that order into SceneManager before
 * loading the next scene, while gold and unlocked slot counts are polled from SettingsManager
 * every frame.
 */
package com.dormera.td.scene.hud;

import android.widget.Toast;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.base.BaseHUD;
import com.dormera.td.dialog.GoldBuyDialog;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.gold.SlotItemType;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeWeaponList;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * @Description 战车选择页的HUD
 * 
 */
public class GameArmHUD extends BaseHUD implements GameConstants {
	private static final String TAG = GameArmHUD.class.getName();
	private GameActivity activity; 																						//自定义activity
	private SceneManager sceneManager; 																					//场景控制器
	private ResourcesManager resourcesManager;
	private SettingsManager settingsManager;

	private VertexBufferObjectManager vbom; 																			// 顶点缓冲对象管理器
	private TexturePackTextureRegionLibrary mTextureLib; 																// HUD的纹理库

	private TDText mGoldText; 																							// 显示金币数量的文字
	/**
	 * Slot i sits at x = 150 + 75 * i, so slot 3 starts at 375; weapon buttons are inset 2.5 px
	 * from that.
	 */
	private static final int TOWER_POS_X = 150; 																			// 塔列表的第一个塔的X位置
	private static final int TOWER_POS_Y = 423; 																			// 塔列表所有塔的Y位置
	private static final int TOWER_SPACE = 75; 																			// 塔之间的填充空间
	private static final int ITEM_HEIGHT = 116;

	/**
	 * Last gold value written to mGoldText; the update handler compares against it so the text is
	 * only reset when the stored count changes.
	 */
	private int mGoldCount; 																							// 金币数量,用数字表示,比如0只显示为
																														// 0金币
	
	private int mUnlockSlotCount;

	private int mUnlockWeaponCount;
	
	/**
	 * Set once in initWeaponList; unlocked slots from this index up to mUnlockSlotCount get a
	 * disabled background instead of a weapon.
	 */
	private int mSlotLimit; 																							//当前游戏模式对应的武器栏上武器的最大数量,默认为武器种类的数量,班级模式的话是4个

	/**
	 * Ordered by slot: index i is the weapon in slot i, which addWeapon's target X and the left
	 * shift after a removal both rely on.
	 */
	private List<WeaponBtn> mWeaponList; 																				// 所有塔的队列

	private IUpdateHandler mHandler; 																					// 页面所有信息的更新handler

	/**
	 * Lock buttons in ascending slot order, so index 0 is the lowest still-locked slot;
	 * refreshWeaponSlotList removes from the front.
	 */
	private List<ButtonSprite> mLockWeaponSlotList; 																	// 没有解锁的武器临时栏

	private List<Sprite> mDisableSlotBgList; 																			// 不可用的槽的背景

	/**
	 * At most one gold purchase dialog is kept here; each opener detaches the previous one before
	 * creating a new one.
	 */
	private Scene mPayGoldDialogScene;

	/**
	 * 槽的商品配置
	 */
	private SlotItemType[] mSlotItemType;

	public GameArmHUD(TexturePackTextureRegionLibrary pTextureLib) {
		this.mTextureLib = pTextureLib;
		resourcesManager = ResourcesManager.getInstance();
		activity = resourcesManager.activity;
		settingsManager = SettingsManager.getInstance();
		sceneManager = SceneManager.getInstance();
		vbom = resourcesManager.vbom;
		createBackground(); 																							// HUD界面的背景
		initButton(); 																									// 初始化HUD上按钮
		initWeaponList();
		createUpdateHandler();
	}

	/**
	 * 对指定对象进行抖动
	 * 
	 * @param pEntity
	 *            进行抖动的对象
	 * @param pText
	 *            抖动同时输出的提示信息
	 */
	private void shakeEntity(Entity pEntity, final String pText) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, pText, Toast.LENGTH_SHORT).show();
			}
		});

		// Rotates +60, -60, -60, +60 degrees at 0.1 s each: a 0.4 s wobble that ends at the
		// starting angle.
		SequenceEntityModifier seqModifier = new SequenceEntityModifier(new RotationByModifier(0.1f, 60), new RotationByModifier(0.1f, -60), new RotationByModifier(0.1f, -60), new RotationByModifier(0.1f, 60));
		seqModifier.setAutoUnregisterWhenFinished(true);
		pEntity.registerEntityModifier(seqModifier);
	}

	/**
	 * 添加武器进武器列表
	 * 
	 * @param pX
	 *            武器最终出现在屏幕的X坐标
	 * @param pY
	 *            武器最终出现在屏幕的Y坐标
	 * @param pWeaponType
	 *            武器的类型
	 * @param pTexture
	 *            武器的排版图
	 */
	private void addWeapon(float pX, float pY, WeaponType pWeaponType, ITextureRegion pTexture) {
		// Created at the caller's point with the given texture for all three button states, then
		// animated into the next free slot.
		WeaponBtn weapon = new WeaponBtn(pX, pY, pWeaponType, pTexture, pTexture, pTexture, vbom);
		weapon.setWidth(80);
		weapon.setHeight(80);
		weapon.setRotationCenter(weapon.getWidth() * 0.5f, weapon.getHeight() * 0.5f);
		weapon.setScaleCenter(0, 0);
		// Target is the slot after the last filled one: with three weapons in the row, x = 150 +
		// 75 * 3 + 2.5 = 377.5.
		MoveModifier moveModifier = new MoveModifier(0.3f, weapon.getX(), TOWER_POS_X + TOWER_SPACE * mWeaponList.size() + 2.5f, weapon.getY(), TOWER_POS_Y + 2.5f);
		// Scales from the 80 px size to match the first slotted button's width, so mWeaponList
		// must already hold at least one item; with scale center (0,0) it shrinks toward its
		// top-left corner, which is the point the move targets.
		ScaleModifier scaleModifier = new ScaleModifier(0.3f, 1, mWeaponList.get(0).getWidth() / 80);
		ParallelEntityModifier showModifier = new ParallelEntityModifier(moveModifier, scaleModifier);
		showModifier.setAutoUnregisterWhenFinished(true);
		weapon.registerEntityModifier(showModifier);
		// Weapons added here can always be removed, unlike the first two built by initWeaponList.
		weapon.setOnClickListener(new RemoveTowerListener());
		mWeaponList.add(weapon);
		attachChild(weapon);
		registerTouchArea(weapon);
	}

	/**
	 * 在武器选择列表中增加武器
	 * 
	 * @param pX
	 *            武器最终出现在屏幕的X坐标
	 * @param pY
	 *            武器最终出现在屏幕的Y坐标
	 * @param pWeaponType
	 *            武器的类型
	 * @param pTexture
	 *            武器的排版图
	 */
	public void selectWeaponItem(float pX, float pY, WeaponType pWeaponType, ITextureRegion pTexture) {
		// When every unlocked slot is already filled, the call does nothing and shows no message.
		if (mWeaponList.size() < mUnlockSlotCount) {
			if (settingsManager.mTowerRecord.isAvailableTower(pWeaponType)) {
				// A weapon type may sit in only one slot; picking it again wobbles the existing
				// button instead of adding a second.
				for (int i = 0; i < mWeaponList.size(); i++) {
					if (mWeaponList.get(i).mWeaponType == pWeaponType) {
						shakeEntity(mWeaponList.get(i), "已经有该塔了");
						return;
					}
				}
				// Class mode caps the row at 4 even when more slots are unlocked, matching
				// mSlotLimit.
				if (sceneManager.mGameMode == ThemeMode.MODE_CLASS && mWeaponList.size() >= 4) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, activity.getString(R.string.tower_slot_is_full), Toast.LENGTH_SHORT).show();
						}
					});

					return;
				}
				addWeapon(pX, pY, pWeaponType, pTexture);
			} else {
				// Weapons the tower record reports as unavailable are never added; the player only
				// gets a toast.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, activity.getString(R.string.tower_is_lock), Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

	}

	/**
	 * 显示购买金币面板
	 */
	public void showGoldDialog() {
		if (mPayGoldDialogScene != null) {
			mPayGoldDialogScene.detachSelf();
		}
		mPayGoldDialogScene = new GoldBuyDialog(resourcesManager.camera, activity.getString(R.string.shop_jump_title));
		// Modal touch is on, so the dialog takes touches and the HUD buttons underneath do not
		// react while it is shown.
		setChildScene(mPayGoldDialogScene, false, false, true);
	}

	/**
	 * 处理战车选择页面的HUD更新
	 */
	private void createUpdateHandler() {
		mHandler = new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Polled each frame rather than notified, so gold changed anywhere, such as after
				// a purchase, appears on the next frame.
				if (mGoldCount != settingsManager.mGoldRecord.getGoldCount()) {
					mGoldCount = settingsManager.mGoldRecord.getGoldCount();
					mGoldText.setText(Integer.toString(mGoldCount));
				}
				//更新初始化的时候的已经解锁的槽的数量 与 游戏中上次解锁的槽的数量,二者做比较,如果得到的数量大于之前的,那说明在游戏中解锁了新的槽,需要进行页面的刷新
				if (settingsManager.mTowerRecord.getUnlockSlotCount() > mUnlockSlotCount) {
					mUnlockSlotCount = settingsManager.mTowerRecord.getUnlockSlotCount();
					// Each time the stored count grows, the front lock button is turned into an
					// open slot.
					refreshWeaponSlotList();
				}
				//更新初始化的时候的已经解锁的塔的数量 与 游戏中上次解锁的塔的数量,二者做比较
				if (settingsManager.mTowerRecord.getUnlockWeaponCount() > mUnlockWeaponCount) {
				}
			}
		};
		registerUpdateHandler(mHandler);
	}

	/**
	 * 刷新武器槽列表
	 */
	private void refreshWeaponSlotList() {
		// Does nothing once no lock buttons remain.
		if (mLockWeaponSlotList.size() > 0) {
			// The front button is the lowest locked slot; its touch area is unregistered too so
			// the detached sprite no longer takes clicks.
			mLockWeaponSlotList.get(0).detachSelf();
			unregisterTouchArea(mLockWeaponSlotList.get(0));
			// The freed slot stays empty until selectWeaponItem fills it, which it now allows
			// because mWeaponList.size() is below mUnlockSlotCount.
			mLockWeaponSlotList.remove(0);
			// Built only to read the slot background size; it is never attached.
			Sprite itemBg = new Sprite(0, 0, mTextureLib.get(3), vbom);
			for (int i = 0; i < mDisableSlotBgList.size(); i++) {
				mDisableSlotBgList.get(i).detachSelf();
			}
			mDisableSlotBgList.clear();
			// Disabled backgrounds are rebuilt from scratch over the new range, e.g. class mode
			// with 6 unlocked slots draws them at slots 4 and 5.
			for (int i = mSlotLimit; i < mUnlockSlotCount; i++) {
				ButtonSprite disableItem = new ButtonSprite(TOWER_POS_X + i * TOWER_SPACE, TOWER_POS_Y, mTextureLib.get(5), mTextureLib.get(5), mTextureLib.get(5), vbom);
				disableItem.setWidth(itemBg.getWidth());
				disableItem.setHeight(itemBg.getHeight());
				mDisableSlotBgList.add(disableItem);
				attachChild(disableItem);
			}
		}
	}

	/**
	 * 加载武器选择列表
	 */
	private void initWeaponList() {
		// Read once here; afterwards only the update handler raises mUnlockSlotCount.
		mUnlockSlotCount = settingsManager.mTowerRecord.getUnlockSlotCount();
		mUnlockWeaponCount = settingsManager.mTowerRecord.getUnlockWeaponCount();
		LogUtils.i(null, TAG, "解锁的槽的数量是%s, 解锁的武器数量是%s", mUnlockSlotCount, mUnlockWeaponCount);
		mWeaponList = new ArrayList<WeaponBtn>();
		mLockWeaponSlotList = new ArrayList<ButtonSprite>();
		mDisableSlotBgList = new ArrayList<Sprite>();
		//如果不是班级模式.那么塔的数量就等于总的武器的类数量
		mSlotLimit = WeaponType.values().length;
		if (sceneManager.mGameMode == ThemeMode.MODE_CLASS) {
			//如果是班级模式,那么限制4个塔
			mSlotLimit = 4;
		}

		//槽的商品
		mSlotItemType = new SlotItemType[WeaponType.values().length];
		// Purchase items are indexed by slot and only slots 3 to 6 get one, so slots 0 to 2 stay
		// null, and writing index 6 needs at least seven weapon types.
		mSlotItemType[3] = SlotItemType.TOWER_SLOT_4;
		mSlotItemType[4] = SlotItemType.TOWER_SLOT_5;
		mSlotItemType[5] = SlotItemType.TOWER_SLOT_6;
		mSlotItemType[6] = SlotItemType.TOWER_SLOT_7;

		mWeaponList.clear();
		mLockWeaponSlotList.clear();
		Sprite itemBg = null;
		//根据武器的数量生成武器底槽
		for (int i = 0; i < WeaponType.values().length; i++) {
			// One background per weapon type whether unlocked or not; the last one is kept to read
			// the slot size.
			itemBg = new Sprite(TOWER_POS_X + i * TOWER_SPACE, TOWER_POS_Y, mTextureLib.get(3), vbom);
			attachChild(itemBg);
		}

		float itemWidth = itemBg.getWidth();
		float itemHeight = itemBg.getHeight();
		//获取到了当前可用的武器列表
		ThemeWeaponList availableWeaponList = settingsManager.mTowerRecord.getAvailableWeaponList();
		//最多只能创建已解锁的武器数量
		for (int i = 0; i < mSlotLimit && i < mUnlockSlotCount && i < availableWeaponList.size(); i++) {
			// Slots are filled from the available list in order, inset 2.5 px inside each
			// background and made 5 px smaller so they fit.
			WeaponBtn enableItem = new WeaponBtn(TOWER_POS_X + 2.5f + i * TOWER_SPACE, TOWER_POS_Y + 2.5f, availableWeaponList.get(i), resourcesManager.mWeaponSlot.get(availableWeaponList.get(i).mWeaponSlotNormalTextureID), resourcesManager.mWeaponSlot.get(availableWeaponList.get(i).mWeaponSlotNormalTextureID), resourcesManager.mWeaponSlot.get(availableWeaponList.get(i).mWeaponSlotNormalTextureID), vbom);
			enableItem.setWidth(itemWidth - 5);
			enableItem.setHeight(itemHeight - 5);
			mWeaponList.add(enableItem);
			//如果是2个以内的话,就不能去掉,是2个之后的,就可以去掉
			if (i < 2) {
				enableItem.setOnClickListener(new CanNotRemoveListener());
			} else {
				enableItem.setOnClickListener(new RemoveTowerListener());
			}
			attachChild(enableItem);
			registerTouchArea(enableItem);
		}
		//超出当前模式上限的已解锁槽显示为不可用
		for (int i = mSlotLimit; i < mUnlockSlotCount; i++) {
			// Not registered as touch areas, so these disabled slots ignore clicks.
			ButtonSprite disableItem = new ButtonSprite(TOWER_POS_X + i * TOWER_SPACE, TOWER_POS_Y, mTextureLib.get(5), mTextureLib.get(5), mTextureLib.get(5), vbom);
			disableItem.setWidth(itemWidth);
			disableItem.setHeight(itemHeight);
			mDisableSlotBgList.add(disableItem);
			attachChild(disableItem);
		}
		//未解锁的槽显示解锁价格
		for (int i = mUnlockSlotCount; i < WeaponType.values().length; i++) {
			// The same region fills all three tiles, so the lock button looks the same pressed or
			// not.
			TDTextButtonSprite lockItem = new TDTextButtonSprite(TOWER_POS_X + i * TOWER_SPACE, TOWER_POS_Y, new TiledTextureRegion(mTextureLib.get(4).getTexture(), new ITextureRegion[] { mTextureLib.get(4), mTextureLib.get(4), mTextureLib.get(4) }));
			// Price is shown in thousands with integer division, so 5000 becomes "5K" and 2500
			// becomes "2K"; each locked index needs a configured item here.
			lockItem.setText(resourcesManager.mFontCommon, 31, Integer.toString(mSlotItemType[i].mGoldPrice / 1000) + "K", 30);
			// All lock buttons share this listener, which always buys the next slot in order
			// rather than the one tapped.
			lockItem.setOnClickListener(new BuyWeaponSlotListner());
			attachChild(lockItem);
			registerTouchArea(lockItem);
			mLockWeaponSlotList.add(lockItem);
		}
	}

	/**
	 * 初始化页面上所有按钮
	 */
	private void initButton() {
		// Seeds the cached count so the first update does not reset the text needlessly.
		mGoldCount = settingsManager.mGoldRecord.getGoldCount();
		//初始化金币按钮的位置和点击方法,并且放置到页面上
		ButtonSprite goldBg = new ButtonSprite(612, 4, mTextureLib.get(8), vbom);
		// Same dialog-opening steps as showGoldDialog, plus a click sound.
		goldBg.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				if (mPayGoldDialogScene != null) {
					mPayGoldDialogScene.detachSelf();
				}
				mPayGoldDialogScene = new GoldBuyDialog(resourcesManager.camera, activity.getString(R.string.shop_jump_title));
				setChildScene(mPayGoldDialogScene, false, false, true);
			}
		});
		registerTouchArea(goldBg);
		attachChild(goldBg);

		//金币图标的初始化和附着方法,之后放置在金币按钮上
		Sprite gold = new Sprite(3, 2, resourcesManager.mCommon.get(20), vbom);
		gold.setSize(30, 30);
		goldBg.attachChild(gold);

		//显示金币数量的文字的初始化,并放置在金币按钮上
		mGoldText = new TDText(0, 0, resourcesManager.mFontCommon, 31, R.string.number, 30);
		mGoldText.setText(Integer.toString(mGoldCount));
		mGoldText.setPosition(30, (goldBg.getHeight() - mGoldText.getHeight()) * 0.5f);
		goldBg.attachChild(mGoldText);

		//选择区域也就是最上方的框框到那些已经添加的武器栏的背景
		Sprite selectArea = new Sprite(0, 0, mTextureLib.get(10), vbom);
		//水平居中,贴在屏幕底部
		selectArea.setPosition((800 - selectArea.getWidth()) * 0.5f, 480 - selectArea.getHeight());
		attachChild(selectArea);

		//返回按钮,并设置好位置,加入页面上
		TDTextButtonSprite returnBackBtn = new TDTextButtonSprite(0, 0, new TiledTextureRegion(resourcesManager.mCommonTexture, new ITextureRegion[] { resourcesManager.mCommon.get(12), resourcesManager.mCommon.get(13), resourcesManager.mCommon.get(12) }), new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				sceneManager.loadScene(SceneManager.SceneType.SCENE_LEVEL);
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
			}
		});
		returnBackBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_return, 33);
		returnBackBtn.setPosition(8, 480 - returnBackBtn.getHeight());
		attachChild(returnBackBtn);
		registerTouchArea(returnBackBtn);

		//武器选择页面的下一个按钮
		TDTextButtonSprite nextBtn = new TDTextButtonSprite(0, 0, new TiledTextureRegion(resourcesManager.mCommonTexture, new ITextureRegion[] { resourcesManager.mCommon.get(12), resourcesManager.mCommon.get(13), resourcesManager.mCommon.get(12) }), new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Cleared first so the next scene receives exactly the current row in slot order,
				// even if this screen was used before.
				sceneManager.mWeaponSlotTypeArr.clear();
				for (int i = 0; i < mWeaponList.size(); i++) {
					sceneManager.mWeaponSlotTypeArr.add(mWeaponList.get(i).mWeaponType);
				}
				sceneManager.loadScene(SceneManager.SceneType.SCENE_ARM_PROP);
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
			}
		});
		nextBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_next, 33);
		nextBtn.setPosition(800 - nextBtn.getWidth() - 8, 480 - nextBtn.getHeight());
		attachChild(nextBtn);
		registerTouchArea(nextBtn);

	}

	/**
	 * HUD界面的背景
	 */
	private void createBackground() {
		// Attached first, so this full-screen sprite is drawn behind everything attached later.
		setBackgroundEnabled(false);
		Sprite hudBg = new Sprite(0, 0, mTextureLib.get(7), vbom);
		attachChild(hudBg);
	}

	/**
	 * @Description 不能移除的塔的点击事件
	 */
	public class CanNotRemoveListener implements ButtonSprite.OnClickListener {
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			resourcesManager.playSound(resourcesManager.mBtnClickSound);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "该塔不能进行更换", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * @Description 移除塔的监听事件
	 */
	public class RemoveTowerListener implements ButtonSprite.OnClickListener {
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			resourcesManager.playSound(resourcesManager.mBtnClickSound);
			clearEntityModifiers();
			// Unregistered at once so another tap during the 0.7 s animation cannot start a second
			// removal of the same button.
			unregisterTouchArea(pButtonSprite);
			// The same 0.4 s wobble as shakeEntity, followed by a 0.3 s drop of 300 px out of the
			// row.
			SequenceEntityModifier seqModifier = new SequenceEntityModifier(new RotationByModifier(0.1f, 60), new RotationByModifier(0.1f, -60), new RotationByModifier(0.1f, -60), new RotationByModifier(0.1f, 60), new MoveByModifier(0.3f, 0, 300));
			seqModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity seqModifier) {
					// The parameter named seqModifier is the finished button; every button to its
					// right slides left one slot, e.g. removing index 1 of 5 moves indexes 4, 3
					// and 2 by 75 px each.
					int index = mWeaponList.indexOf(seqModifier);
					for (int i = mWeaponList.size() - 1; i > index; i--) {
						MoveByModifier modifier = new MoveByModifier(0.3f, -TOWER_SPACE, 0);
						modifier.setAutoUnregisterWhenFinished(true);
						mWeaponList.get(i).registerEntityModifier(modifier);
					}
					// Removed only after the shifts, so the indexes used in the loop still match
					// the row.
					mWeaponList.remove(seqModifier);
					// Detaching is deferred with postRunnable instead of being done inside the
					// button's own modifier callback.
					postRunnable(new Runnable() {
						@Override
						public void run() {
							seqModifier.detachSelf();
						}
					});
				}
			});
			pButtonSprite.registerEntityModifier(seqModifier);

		}
	}

	/**
	 * @Description 购买武器栏的位置 按钮的点击事件
	 */
	public class BuyWeaponSlotListner implements ButtonSprite.OnClickListener {
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			resourcesManager.playSound(resourcesManager.mBtnClickSound);
			//获取到准备购买的槽
			int slotIndex = mUnlockSlotCount;
			SlotItemType slotItemType = mSlotItemType[slotIndex];
			LogUtils.i(null, TAG, "玩家要购买武器槽 %s %s", slotIndex, slotItemType);
			// Slots without a configured item (indexes 0 to 2) are ignored.
			if (slotItemType != null) {
				//判断当前的金币够不够解锁栏位,如果不够,就弹出购买金币的对话框
				if (settingsManager.mGoldRecord.getGoldCount() < slotItemType.mGoldPrice) {
					if (mPayGoldDialogScene != null) {
						mPayGoldDialogScene.detachSelf();
					}
					mPayGoldDialogScene = new GoldBuyDialog(resourcesManager.camera, activity.getString(R.string.shop_jump_title));
					setChildScene(mPayGoldDialogScene, false, false, true);
				} else {
					// Payment is handed to the activity; the row only changes once the stored
					// unlock count rises and the update handler sees it.
					activity.paySlotItem(slotItemType);
				}
			}
		}
	}

	/**
	 * @Description 武器栏上的武器按钮,主要是点击后能够删除武器栏上的武器,并持有武器id
	 */
	public class WeaponBtn extends ButtonSprite {
		/**
		 * Read by the duplicate check in selectWeaponItem and copied out by the Next button.
		 */
		WeaponType mWeaponType;

		private WeaponBtn(float pX, float pY, final WeaponType pWeaponType, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion, ITextureRegion pDisabledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pDisabledTextureRegion, pVertexBufferObjectManager);
			mWeaponType = pWeaponType;
			// Centers rotation so the wobble turns the button in place; addWeapon sets it again
			// after resizing to 80 px.
			setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		}
	}
}
