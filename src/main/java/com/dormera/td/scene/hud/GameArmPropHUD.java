/*
 * Runs the prop-loadout HUD shown over a prop list scene: it draws two prop slots, locks the ones
 * not yet unlocked, and shows the gold balance with return and next buttons. The prop list scene
 * calls selectWeaponItem to place a prop in the next free slot, and tapping a placed prop animates
 * it out and hands it back to that scene. A per-frame update handler polls the settings records,
 * redrawing the gold text when the balance changes and removing a lock sprite when the unlocked
 * slot count grows. The next button copies the slot contents into the scene manager before loading
 * the game scene.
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
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.arm.PropListScene;
import com.dormera.td.utils.LogUtils;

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
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

public class GameArmPropHUD extends BaseHUD implements GameConstants {
	
	private static final String TAG = GameArmPropHUD.class.getName();

	private static final int PROP_SLOT_POS_Y = 423;
	private static final int PROP_SLOT_SPACE = 205;
	private static final int TOWER_SPACE = PROP_SLOT_SPACE;
	/**
	 * Works out to 275, so slot i sits at 275 + i * 205: slot 0 at x 275 and slot 1 at x 480.
	 */
	private static final int TOWER_POS_X = PROP_SLOT_SPACE + 70;
	private static final int TOWER_POS_Y = 423;
	private static final int ITEM_HEIGHT = 116;
	
	private ResourcesManager resourcesManager;
	private GameActivity activity;
	private VertexBufferObjectManager vbom;
    private SceneManager sceneManager;
    private SettingsManager settingsManager;
    
    private List<ButtonSprite> mLockWeaponSlotList;
	private TexturePackTextureRegionLibrary mTextureLib;
	/**
	 * Kept in slot order: the entry at index i is always moved to x 275 + i * 205, so removal must
	 * shift every later entry left by one slot.
	 */
	private List<PropBtn> mWeaponList;		//武器放置在槽中之后的列表
	
	private TDText mGoldText;
	private int mGoldCount;
	
	/**
	 * Compared with mGoldCount each frame, so the text is only rebuilt when the balance actually
	 * changes.
	 */
	private IUpdateHandler mHandler;
	/**
	 * mUnlockSlotCount only ever grows here, since the handler copies the record only when the
	 * record is larger.
	 */
	private int mUnlockWeaponCount, mUnlockSlotCount;
	private SlotItemType[] mSlotItemType;
    private Scene mPayGoldDialogScene;
    private PropListScene mPropListScene;
	
	public GameArmPropHUD(TexturePackTextureRegionLibrary pTextureLib, PropListScene propListScene) {
		mTextureLib = pTextureLib;
		mPropListScene = propListScene;
		
		resourcesManager = ResourcesManager.getInstance();
		activity = resourcesManager.activity;
		settingsManager = SettingsManager.getInstance();
		sceneManager = SceneManager.getInstance();
		vbom = resourcesManager.vbom;
		
		// Order matters: the background is attached first so it draws beneath everything, and the
		// update handler comes last because it reads mGoldText and mLockWeaponSlotList, which the
		// earlier steps create.
		createBackground();
		initButton();
		initWeaponList();
		createUpdateHandler();
	}
	
	/**
	 * Detaches any earlier dialog before building a new one, so at most one gold dialog is
	 * attached; the flags make only touch modal, so the HUD keeps drawing and updating but ignores
	 * touches while the dialog is up.
	 */
	public void showGoldDialog() {
		if(mPayGoldDialogScene != null)
			mPayGoldDialogScene.detachSelf();
		
		mPayGoldDialogScene = new GoldBuyDialog(
				resourcesManager.camera, activity.getString(R.string.shop_jump_title));
		setChildScene(mPayGoldDialogScene, false, false, true);
	}
	
	/**
	 * Shows a toast and wobbles the entity to reject an action. The toast is posted to the UI
	 * thread because this runs from engine callbacks, and the 60, -60, -60, 60 degree steps sum to
	 * zero, so the entity ends at its starting rotation after 0.4 seconds.
	 */
	private void shakeEntity(final Entity pEntity, final String pText) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, pText, Toast.LENGTH_SHORT).show();
			}
		});
		
		SequenceEntityModifier seqModifier = new SequenceEntityModifier(
				new RotationByModifier(0.1f, 60f),
				new RotationByModifier(0.1f, -60f),
				new RotationByModifier(0.1f, -60f),
				new RotationByModifier(0.1f, 60f)
				);
		seqModifier.setAutoUnregisterWhenFinished(true);
		pEntity.registerEntityModifier(seqModifier);
	}
	
	/**
	 * Removes a placed prop: wobble, slide 300 units on y, then close the gap and return the prop
	 * to the list scene.
	 */
	public class RemoveWeaponListener implements OnClickListener {
		@Override
		public void onClick(final ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			resourcesManager.playSound(resourcesManager.mBtnClickSound);
			clearEntityModifiers();
			// Unregistering first stops a second tap from starting another removal while the
			// animation runs.
			unregisterTouchArea(pButtonSprite);
			
			SequenceEntityModifier seqModifier = new SequenceEntityModifier(
					new RotationByModifier(0.1f, 60f),
					new RotationByModifier(0.1f, -60f),
					new RotationByModifier(0.1f, -60f),
					new RotationByModifier(0.1f, 60f),
					new MoveByModifier(0.3f, 0f, 300f)
					);
			seqModifier.addModifierListener(new IModifierListener<IEntity>() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
				}
				
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier,
						final IEntity seqModifier) {
					// The callback's entity is the PropBtn itself. Its index is read before the
					// list removal, and every later entry slides left 205; for example, removing
					// index 0 of two moves the other prop from x 480 to 275.
					int index = mWeaponList.indexOf(seqModifier);
					for(int i = mWeaponList.size() - 1; i > index; i--) {
						MoveByModifier modifier = new MoveByModifier(0.3f, -(PROP_SLOT_SPACE), 0f);
						modifier.setAutoUnregisterWhenFinished(true);
						mWeaponList.get(i).registerEntityModifier(modifier);
					}
					
					// The cast holds because this listener is only attached to PropBtns in
					// addWeapon.
					PropBtn propBtn = (PropBtn) seqModifier;
					mPropListScene.returenPropItem(propBtn.mWeaponType);
					// Removal comes after the shift loop, which needs the old indices.
					mWeaponList.remove(seqModifier);
					
					// 在修改器回调之外再移除实体
					GameArmPropHUD.this.postRunnable(new Runnable() {
						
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
	 * Every lock button buys PROP_SLOT_2, whichever lock was tapped; it opens the gold dialog if
	 * the balance is below that slot's price, otherwise it hands payment to the activity.
	 */
	public class BuyWeaponSlotListner implements OnClickListener {

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			resourcesManager.playSound(resourcesManager.mBtnClickSound);
			final SlotItemType slotItemType = SlotItemType.PROP_SLOT_2;
					
			if(settingsManager.mGoldRecord.getGoldCount() < slotItemType.mGoldPrice) {
				if(mPayGoldDialogScene != null)
					mPayGoldDialogScene.detachSelf();
				
				mPayGoldDialogScene = new GoldBuyDialog(
						resourcesManager.camera, activity.getString(R.string.shop_jump_title));
				setChildScene(mPayGoldDialogScene, false, false, true);
			} else {
				activity.paySlotItem(SlotItemType.PROP_SLOT_2);
			}
		}
	}
	
	/**
	 * Centring the rotation point makes the wobble animations spin the icon in place; mWeaponType
	 * is read by the outer class for duplicate checks and the next button.
	 */
	public class PropBtn extends ButtonSprite {
		PropType mWeaponType;
		private PropBtn(float pX, float pY, PropType pWeaponType,
				ITextureRegion pNormalTextureRegion,
				ITextureRegion pPressedTextureRegion,
				ITextureRegion pDisabledTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pDisabledTextureRegion,
					pVertexBufferObjectManager);
			mWeaponType = pWeaponType;
			
			setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		}
	}
	
	/**
	 * Takes one item from the list scene unless the prop is endless, then flies an 80x80 icon from
	 * the touch point to the next free slot. The target x uses the list size before the add, so
	 * the first prop goes to x 275 and the second to 480.
	 */
	private void addWeapon(float pX, float pY, PropType pWeaponType, ITextureRegion pTexture) {
		if(!settingsManager.mPropsRecord.isEndlessProp(pWeaponType)) {
			mPropListScene.consumePropItem(pWeaponType);
		}
		
		PropBtn weapon = new PropBtn(pX, pY, pWeaponType, pTexture, pTexture, pTexture, vbom);
		weapon.setWidth(80f);
		weapon.setHeight(80f);
		weapon.setRotationCenter(weapon.getWidth() * 0.5f, weapon.getHeight() * 0.5f);
		// Scaling from the top-left corner keeps the icon's position tied to the move target while
		// it grows.
		weapon.setScaleCenter(0f, 0f);
		MoveModifier moveModifier = new MoveModifier(0.3f, weapon.getX(), TOWER_POS_X + mWeaponList.size() * TOWER_SPACE,
				weapon.getY(), TOWER_POS_Y + 2.5f);
		// Grows from 1 to the slot region's width over 80, e.g. a 100-wide region ends at scale
		// 1.25.
		ScaleModifier scaleModifier = new ScaleModifier(0.3f, 1f, mTextureLib.get(1).getWidth() / 80f);
		ParallelEntityModifier showModifier = new ParallelEntityModifier(moveModifier, scaleModifier);
		showModifier.setAutoUnregisterWhenFinished(true);
		weapon.registerEntityModifier(showModifier);
		weapon.setOnClickListener(new RemoveWeaponListener());
		mWeaponList.add(weapon);
		attachChild(weapon);
		registerTouchArea(weapon);
	}
	
	/**
	 * Called by the prop list scene. With a free unlocked slot it rejects a prop already placed,
	 * places an owned or endless prop, and opens the gold dialog when the player has neither the
	 * prop nor gold for its price. With every unlocked slot full, it offers to buy the second slot
	 * if fewer than 2 are unlocked, and otherwise wobbles every placed prop.
	 */
	public void selectWeaponItem(float pX, float pY, PropType pWeaponType, ITextureRegion pTexture) {
		if(mWeaponList.size() < mUnlockSlotCount) {
			for(int i = 0; i < mWeaponList.size(); i++) {
				if(mWeaponList.get(i).mWeaponType == pWeaponType) {
					shakeEntity(mWeaponList.get(i), "已经有该道具了");
					return;
				}
			}
			
			if(settingsManager.mPropsRecord.isEndlessProp(pWeaponType)
					|| settingsManager.mPropsRecord.getPropCount(pWeaponType) >= 1
					|| settingsManager.mGoldRecord.getGoldCount() >= pWeaponType.mGoldPrice) {
				if(settingsManager.mPropsRecord.getPropCount(pWeaponType) >= 1
						|| settingsManager.mPropsRecord.isEndlessProp(pWeaponType))
					addWeapon(pX, pY, pWeaponType, pTexture);
			} else {
				if(mPayGoldDialogScene != null)
					mPayGoldDialogScene.detachSelf();
				mPayGoldDialogScene = new GoldBuyDialog(
						resourcesManager.camera, activity.getString(R.string.shop_jump_title));
				setChildScene(mPayGoldDialogScene, false, false, true);
			}
		} else {
			if(mUnlockSlotCount < 2) {
				if(settingsManager.mGoldRecord.getGoldCount() < SlotItemType.PROP_SLOT_2.mGoldPrice) {
					if(mPayGoldDialogScene != null)
						mPayGoldDialogScene.detachSelf();
					
					mPayGoldDialogScene = new GoldBuyDialog(
							resourcesManager.camera, activity.getString(R.string.shop_jump_title));
					setChildScene(mPayGoldDialogScene, false, false, true);
				} else {
					activity.paySlotItem(SlotItemType.PROP_SLOT_2);
				}
			} else {
				for(int i = 0; i < mWeaponList.size(); i++) {
					shakeEntity(mWeaponList.get(i), "道具槽已经满了");
				}
			}
		}
	}
	
	private void createUpdateHandler() {
		mHandler = new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(mGoldCount != settingsManager.mGoldRecord.getGoldCount()) {
					mGoldCount = settingsManager.mGoldRecord.getGoldCount();
					mGoldText.setText(Integer.toString(mGoldCount));
				}
				
				// Each increase removes only the first remaining lock sprite.
				if(settingsManager.mPropsRecord.getUnlockPropSlotCount() > mUnlockSlotCount) {
					mUnlockSlotCount = settingsManager.mPropsRecord.getUnlockPropSlotCount();
					refreshWeaponSlotList();
				}
			}
		};
		registerUpdateHandler(mHandler);
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		// Sprites draw in attach order, so attaching this first keeps it behind the other
		// children.
		Sprite hudBg = new Sprite(0, 0, mTextureLib.get(7), vbom);
		attachChild(hudBg);
	}
	
	private void initButton() {
		// Seeding the cached count here means the update handler does nothing until the balance
		// changes.
		mGoldCount = settingsManager.mGoldRecord.getGoldCount();
		ButtonSprite goldBg = new ButtonSprite(612, 4, mTextureLib.get(8), vbom);
		goldBg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				
				if(mPayGoldDialogScene != null)
					mPayGoldDialogScene.detachSelf();
				
				mPayGoldDialogScene = new GoldBuyDialog(
						resourcesManager.camera, activity.getString(R.string.shop_jump_title));
				setChildScene(mPayGoldDialogScene, false, false, true);
			}
		});
		attachChild(goldBg);
		registerTouchArea(goldBg);
		Sprite gold = new Sprite(3, 2, resourcesManager.mCommon.get(20), vbom);
		gold.setSize(30, 30);
		goldBg.attachChild(gold);
		mGoldText = new TDText(0, 0, resourcesManager.mFontCommon,
				31, R.string.number, 30);
		mGoldText.setText(Integer.toString(mGoldCount));
		// Places the text 30 in from the left and centres it vertically inside the gold background
		// using half the leftover height.
		mGoldText.setPosition(30f, (goldBg.getHeight() - mGoldText.getHeight()) * 0.5f);
		goldBg.attachChild(mGoldText);
		
		Sprite selectArea = new Sprite(0, 0,
				mTextureLib.get(10), vbom);
		// Centres the sprite horizontally in an 800-wide layout and rests it on the bottom edge at
		// 480.
		selectArea.setPosition((800f - selectArea.getWidth()) * 0.5f,
				480f - selectArea.getHeight());
		attachChild(selectArea);
		
		TDTextButtonSprite returnBackBtn = new TDTextButtonSprite(0,0,
				new TiledTextureRegion(resourcesManager.mCommonTexture, 
						new ITextureRegion[] {
					resourcesManager.mCommon.get(12),
					resourcesManager.mCommon.get(13),
					resourcesManager.mCommon.get(12)}),
				new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						sceneManager.loadScene(SceneType.SCENE_ARM);
						resourcesManager.playSound(resourcesManager.mBtnClickSound);
					}
				});
		returnBackBtn.setText(resourcesManager.mFontCommon,
				31, R.string.menu_return, 30);
		returnBackBtn.setPosition(8f, 480f - returnBackBtn.getHeight());
		attachChild(returnBackBtn);
		registerTouchArea(returnBackBtn);
		
		TDTextButtonSprite nextBtn = new TDTextButtonSprite(0,0,
				new TiledTextureRegion(resourcesManager.mCommonTexture, 
						new ITextureRegion[] {
					resourcesManager.mCommon.get(12),
					resourcesManager.mCommon.get(13),
					resourcesManager.mCommon.get(12)}),
				new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						resourcesManager.playSound(resourcesManager.mBtnClickSound);
						
						// Clearing first means the scene manager's list holds exactly the placed
						// props, in slot order, when the game scene loads.
						sceneManager.mPropSlotTypeArr.clear();
						for(int i = 0; i < mWeaponList.size(); i++) {
							sceneManager.mPropSlotTypeArr.add(mWeaponList.get(i).mWeaponType);
							// Each placed prop's stored count drops by one when the game starts,
							// after addWeapon has already taken one item from the list scene.
							settingsManager.mPropsRecord.setPropCount(mWeaponList.get(i).mWeaponType,
									settingsManager.mPropsRecord.getPropCount(mWeaponList.get(i).mWeaponType)-1);
						}
						
						sceneManager.loadScene(SceneType.SCENE_GAME);
					}
				});
		nextBtn.setText(resourcesManager.mFontCommon,
				31, R.string.menu_next, 30);
		nextBtn.setPosition(800f - nextBtn.getWidth() - 8f, 480f - nextBtn.getHeight());
		attachChild(nextBtn);
		registerTouchArea(nextBtn);
	}
	
	/**
	 * mLockWeaponSlotList is in ascending slot order, so removing index 0 unlocks the lowest
	 * still-locked slot; on an empty list nothing happens.
	 */
	private void refreshWeaponSlotList() {
		if(mLockWeaponSlotList.size() > 0) {
			mLockWeaponSlotList.get(0).detachSelf();
			unregisterTouchArea(mLockWeaponSlotList.get(0));
			mLockWeaponSlotList.remove(0);
		}
	}
	
	private void initWeaponList() {
		mUnlockSlotCount = settingsManager.mPropsRecord.getUnlockPropSlotCount();
		LogUtils.i(null, TAG, "解锁的槽的数量是%s, 解锁的武器数量是%s",
				mUnlockSlotCount, mUnlockWeaponCount);
		
		mWeaponList = new ArrayList<PropBtn>();				// 存放选择之后的武器图标列表
		mLockWeaponSlotList = new ArrayList<ButtonSprite>();		// 未解锁的武器槽图标列表
		
		// Only index 1 is filled, matching the one purchasable slot type used by the lock buttons.
		mSlotItemType = new SlotItemType[2];
		mSlotItemType[1] = SlotItemType.PROP_SLOT_2;
		// Both slot frames are always drawn; lock buttons are laid over them afterwards so they
		// draw on top.
		for (int i = 0; i < 2; i++) {
			Sprite itemBg = new Sprite(TOWER_POS_X + i * TOWER_SPACE,
					PROP_SLOT_POS_Y, mTextureLib.get(3), vbom);
			attachChild(itemBg);
		}
        // Builds one lock button for each slot from the unlocked count up to index 1, so with one
        // slot unlocked only slot 1 at x 480 gets a lock.
        for (int i = settingsManager.mPropsRecord.getUnlockPropSlotCount(); i < 2; i++) {
            TDTextButtonSprite lockItem = new TDTextButtonSprite(TOWER_POS_X + i * TOWER_SPACE,
                    PROP_SLOT_POS_Y,
                    new TiledTextureRegion(mTextureLib.get(1).getTexture(),
                            new ITextureRegion[] {
                            mTextureLib.get(1),
                            mTextureLib.get(1),
                            mTextureLib.get(1) }));
            // Shows the price in thousands with integer division, so a price of 2500 reads "2K".
            lockItem.setText(resourcesManager.mFontCommon, 31,
                    Integer.toString(mSlotItemType[i].mGoldPrice / 1000) + "K",
                    30);
            lockItem.setOnClickListener(new BuyWeaponSlotListner());
            attachChild(lockItem);
            registerTouchArea(lockItem);
            mLockWeaponSlotList.add(lockItem);
        }
	}
}
