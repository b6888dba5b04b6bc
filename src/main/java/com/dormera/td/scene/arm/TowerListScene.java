/*
 * Shows one scrollable row per weapon type, each with the tower's slot icon, name and description.
 * Towers the record does not yet mark available also get a gold-priced unlock button. Rows are
 * built once in the constructor and never refreshed; the only later change is removing a row's
 * unlock button after a successful unlock. Tapping a row passes the slot's position and texture to
 * the OnSelectListener. An unlock attempt without enough gold calls onBuyGold instead.
 */
package com.dormera.td.scene.arm;

import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.ListScene;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TextButtonSprite;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackOut;

public class TowerListScene extends ListScene implements GameConstants {
	private static final String TAG = TowerListScene.class.getName();

	private static final int TOWER_POS_X = 150;

	private static final int TOWER_POS_Y = 423;

	private static final int TOWER_SPACE = 75;

	private static final int ITEM_HEIGHT = 116;

	private TowerListScene.TowerItem mSelectTowerItem;

	private TexturePackTextureRegionLibrary mTextureLib;

	private List<TowerItem> mTowerItemList;

	private OnSelectListener mOnSelectListener;

	private SettingsManager settingsManager;
	
	private ResourcesManager resourcesManager;
	
	private GameActivity activity;

	private VertexBufferObjectManager vbom;

	public TowerListScene(TexturePackTextureRegionLibrary pTextureLib) {
		// The row height passed here is ITEM_HEIGHT, which the unlock button's vertical centring
		// also uses.
		super(800f, ITEM_HEIGHT, 480f);

		setSpace(5f);
		setTopPadding(75f);
		setButtomPadding(75f);
		setBackgroundEnabled(false);
		// Back-to-front traversal checks later-registered areas first, so a row's unlock button,
		// registered while the row is built, is tested before the row itself.
		setOnAreaTouchTraversalBackToFront();

		this.mTextureLib = pTextureLib;
		settingsManager = SettingsManager.getInstance();
		
		resourcesManager = ResourcesManager.getInstance();
		activity = ResourcesManager.getInstance().activity;
		vbom = ResourcesManager.getInstance().vbom;

		mTowerItemList = new ArrayList<TowerListScene.TowerItem>();
		WeaponType[] types = WeaponType.values();
		// Rows are added in reverse WeaponType declaration order.
		for (int i = types.length - 1; i >= 0; i--) {
			addItem(types[i]);
		}

		setEaseFunction(EaseBackOut.getInstance());
		// On-down binding keeps move and up events going to the row first touched, letting
		// TowerItem see moves outside itself and reset.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		boolean special = super.onSceneTouchEvent(pSceneTouchEvent);
		// Once the list has handled the event, a touch outside the cached row returns it to
		// NORMAL.
		if (mSelectTowerItem != null && !mSelectTowerItem.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			// 取消选择效果
			mSelectTowerItem.changeState(State.NORMAL);
		}
		return special;
	}

	private void addItem(WeaponType pWeaponSlotType) {
		TowerItem item = new TowerItem(this, pWeaponSlotType);
		mTowerItemList.add(item);
		addItem(item);
		registerTouchArea(item);
	}

	public void setmOnSelectListener(OnSelectListener pOnSelectListener) {
		mOnSelectListener = pOnSelectListener;
	}

	public enum State {
		NORMAL(0), SELECTED(1), PRESSED(2);

		private final int mTiledTextureRegionIndex;

		private State(final int pTiledTextureRegionIndex) {
			mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}

		public int getTiledTextureRegionIndex() {
			return mTiledTextureRegionIndex;
		}
	}

	public interface OnSelectListener {

		public abstract void onSelect(float pX, float pY, WeaponType pWeaponType, ITextureRegion pTextureRegion);
		
		public abstract void onBuyGold();
	}

	private void onItemSelect(TowerListScene.TowerItem pTowerItem) {
		LogUtils.i(null, TAG, "用户选中了塔 %s", pTowerItem.mWeaponType);

		resourcesManager.playSound(resourcesManager.mBtnClickSound);

		// Sums the scene, row and slot offsets, e.g. scene x 0, row x 44 and slot x 18 give 62.
		float x = this.getX() + pTowerItem.getX() + pTowerItem.mWeaponSlot.getX();
		float y = this.getY() + pTowerItem.getY() + pTowerItem.mWeaponSlot.getY();
		if (mOnSelectListener != null) {
			mOnSelectListener.onSelect(x, y, pTowerItem.mWeaponType, pTowerItem.mWeaponSlot.getTextureRegion());
		}
	}

	private void onItemUnlock(TowerListScene.TowerItem pTowerItem, ButtonSprite pUnlockBtn) {
		LogUtils.i(null, TAG, "用户想要解锁了塔 %s", pTowerItem.mWeaponType);

		resourcesManager.playSound(resourcesManager.mBtnClickSound);
		resourcesManager.playSound(resourcesManager.mBtnClickSound);

		GoldRecord goldRecord = SettingsManager.getInstance().mGoldRecord;

		// Only the gold check happens here; the purchase itself is left to the activity's
		// payTower. On success the button is detached and its touch area unregistered, so it can
		// neither be seen nor tapped again.
		if (goldRecord.getGoldCount() >= pTowerItem.mWeaponType.mGoldPrice) {
			ResourcesManager.getInstance().activity.payTower(pTowerItem.mWeaponType);

			pUnlockBtn.detachSelf();
			unregisterTouchArea(pUnlockBtn);

		} else {
			if (mOnSelectListener != null) {
				mOnSelectListener.onBuyGold();
			}
		}
	}

	class TowerItem extends Sprite {

		TowerListScene mParent;

		WeaponType mWeaponType;

		WeaponSlot mWeaponSlot;

		TDText mName;

		TDText mDesc;

		ButtonSprite mUnlockBtn;

		State mState;

		public TowerItem(TowerListScene pTowerListScene, WeaponType pWeaponType) {
			super(0f, 0f, mTextureLib.get(9), vbom);

			this.setPosition((800f - this.getWidth()) * 0.5f - 6f, 0f);
			this.mParent = pTowerListScene;

			this.mWeaponType = pWeaponType;
			mWeaponSlot = new WeaponSlot(0f, 0f, pWeaponType);
			// The same margin is used on both axes, e.g. a 116-high row and an 80-high slot give
			// 18 for x and y.
			float btnLeftSpace = (this.getHeight() - mWeaponSlot.getHeight()) * 0.5f;
			mWeaponSlot.setPosition(btnLeftSpace, btnLeftSpace);
			mWeaponSlot.hideLable();

			attachChild(mWeaponSlot);

			mName = new TDText(110f, 18f, resourcesManager.mFontCommon, 31, pWeaponType.mNameStrID, 33);
			attachChild(mName);
			mDesc = new TDText(150f, 65, resourcesManager.mFontCommon, 31, pWeaponType.mDeclareID, 27);
			attachChild(mDesc);

			// Towers already available get no button, and mUnlockBtn stays null for them.
			if (!settingsManager.mTowerRecord.isAvailableTower(pWeaponType)) {
				mUnlockBtn = new UnlockButton(0f, 0f, Integer.toString(pWeaponType.mGoldPrice));
				mUnlockBtn.setPosition(420f, (ITEM_HEIGHT - mUnlockBtn.getHeight()) * 0.5f);
				attachChild(mUnlockBtn);
				registerTouchArea(mUnlockBtn);
			}
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Down presses this row and resets any other. Cancel or a move outside resets it. Up
			// inside selects only if the row is still pressed and the list is not sliding.
			if (pSceneTouchEvent.isActionDown()) {

				// 如果已经选中了项目,将项目状态恢复正常
				if (mSelectTowerItem != null && mSelectTowerItem != this) {
					mSelectTowerItem.changeState(State.NORMAL);
				}

				// 将当前选择的对象缓存起来
				mSelectTowerItem = this;

				changeState(State.PRESSED);

			} else if (pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {

				// 如果是取消或者事件在范围外,恢复项目状态
				changeState(State.NORMAL);

			} else if (pSceneTouchEvent.isActionUp()) {

				// 如果手指起来时项目在被按下状态,才执行项目选中处理
				if (mState == State.PRESSED && !mParent.isSlide()) {
					changeState(State.NORMAL);
					onItemSelect(this);
				}

			}

			// Returning false leaves the event unhandled, so traversal continues to other areas.
			return false;
		}

		public void changeState(final State pState) {
			if (pState != mState) {
				mState = pState;
			}
		}

	}

	class UnlockButton extends TextButtonSprite {

		public UnlockButton(final float pX, final float pY, String pText) {

			super(pX, pY, pText, new TiledTextureRegion(resourcesManager.mCommonTexture, resourcesManager.mCommon.get(12), resourcesManager.mCommon
							.get(13), resourcesManager.mCommon.get(12)), new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						// Passes the button itself so onItemUnlock can remove it. The cast
						// requires the button to stay a direct child of its TowerItem.
						onItemUnlock((TowerItem) pButtonSprite.getParent(), pButtonSprite);
					}
				
			});
		}
	}
}
