/*
 * Builds the tower-shop screen: a scrolling list with one item per weapon type, a large animated
 * preview with a buy button over it, and name, price and description texts for the selected
 * weapon. Selecting a list item goes through selectItem, which updates the item highlights, the
 * preview, the buy or owned label and the detail texts. Clicking the buy button checks ownership
 * and gold in the records from SettingsManager. It then either opens a dialog over the list or
 * calls payTower, which removes the item's lock icon and hands the purchase to the activity. Every
 * lookup assumes list positions and WeaponType.values() share one order.
 */
package com.dormera.td.scene.shop;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.dialog.DialogScene;
import com.dormera.td.dialog.JumpDialogScene;
import com.dormera.td.extra.HorizontalList;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.record.TowersRecord;
import com.dormera.td.scene.ShopScene;
import com.dormera.td.tower.TowerFactory;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponType;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * 塔商店界面(武器列表界面)
 *  
 */
public class TowerShopScene extends Scene implements GameConstants{
	// ===========================================================
	// Constants
	// ===========================================================
 
	private static final int ITEM_WIDTH = 120; 
	/**
	 * Gap between detail rows, giving rows at y 130, 193 and 256.
	 */
	private static final int VERTICAL_SPACE = 63;

	private static final int FIRST_ROW_Y = 130;
	/**
	 * Labels sit in this column and the selected weapon's values in SECOND_COLUMN_X.
	 */
	private static final int FIRST_COLUMN_X = 300; 
	private static final int SECOND_COLUMN_X = 400; 
	
	/**
	 * Centre of the preview area; the button is centred on (160, 210) and the tower sprite on
	 * (140, 210).
	 */
	private static final int SHOW_POS_Y = 210;
	private static final int SHOW_POS_X = 160;
	
	private static final String TAG = TowerShopScene.class.getName();
	
	// ===========================================================
	// Fields
	// ===========================================================

	private VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	/**
	 * Ownership record, read to choose the lock icon, the state label and whether a purchase goes
	 * ahead.
	 */
	private TowersRecord mTowerRecord = SettingsManager.getInstance().mTowerRecord;
	private TexturePackTextureRegionLibrary mTexture;
	/**
	 * Position of the selected item in the list, and also its index into mWeaponTypeArr; -1 until
	 * the constructor selects the first item.
	 */
	private int mSelectItemIndex;
	private String mBuyStr;
	private String mUnlockStr;
	private TDText mStateText;
	
	private HorizontalList mListScene;
	/**
	 * Items are added in this array's order, so a list position maps straight to its weapon type.
	 */
	private WeaponType[] mWeaponTypeArr;
	
	private Entity mShowEntity;

	private TDText mTowerName;
	private TDText mTowerPrice;
	private TDText mTowerDesc;
	private DialogScene mPayDialogScene;
	private JumpDialogScene mJumpDialogScene;
	private TimerHandler mRefreshHandler;
	private ButtonSprite mFrameBtn;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public TowerShopScene(TexturePackTextureRegionLibrary pTexture) {
		mTexture = pTexture;
		mSelectItemIndex = -1;
		this.setBackgroundEnabled(false);

		Sprite bg = new Sprite(0, 340, mTexture.get(24), vbom);
		this.attachChild(bg);
		
		mBuyStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_buy);
		mUnlockStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_unlock);
		
		mListScene = new HorizontalList(120, 480, 800);
		mListScene.setSpace(5);
		mListScene.setLeftPadding(20);
		mListScene.setRightPadding(20);
		mListScene.setBackgroundEnabled(false);
		mWeaponTypeArr = WeaponType.values();
		for (int i=0 ; mWeaponTypeArr!=null && i<mWeaponTypeArr.length ; i++) {
			addItem(mWeaponTypeArr[i]);
		}
		mListScene.setEaseFunction(EaseBackOut.getInstance());
		mListScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		mShowEntity = new Entity(0, 0);
		// First preview, shown before selectItem(0) replaces it with an equal one built the same
		// way.
		AnimatedSprite tower = (AnimatedSprite)TowerFactory.getInstance().facotryIntroSprite(mWeaponTypeArr[0]);
		tower.setScaleCenter(tower.getWidth()*0.2f, tower.getHeight()*0.5f);
		tower.setScale(1.3f);
		tower.animate(200);
		tower.setPosition(SHOW_POS_X-tower.getWidth()*0.5f-20, SHOW_POS_Y-tower.getHeight()*0.5f);
		mShowEntity.attachChild(tower);
		this.attachChild(mShowEntity);
		
		mFrameBtn = new ButtonSprite(0, 0, pTexture.get(8),
				pTexture.get(9), pTexture.get(8),
				vbom);

		mFrameBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				LogUtils.i(null, TAG,  "用户点击了购买按钮");
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				// mSelectItemIndex is at least 0 here because the constructor has already called
				// selectItem(0).
				WeaponType weaponType = mWeaponTypeArr[mSelectItemIndex];// 当前选择的是什么武器
				// 判断用户是否拥有该武器
				boolean isExist = mTowerRecord.isAvailableTower(weaponType);
				
				// An owned weapon makes the click do nothing beyond the sound.
				if (!isExist) {
					// 判断是否拥有足够的金币
					GoldRecord mGoldRecord = SettingsManager.getInstance().mGoldRecord;
					int goldCount = mGoldRecord.getGoldCount();
					// A price of 300 with 250 gold opens the dialog; with 300 gold or more the
					// weapon is bought.
					if (goldCount < weaponType.mGoldPrice) {
						// 金币不足，弹出跳转对话框
						mJumpDialogScene = new JumpDialogScene(
								getParentScene());
						// Attached to the list scene with modal touch, so the dialog takes touches
						// while it is shown.
						mListScene.setChildScene(mJumpDialogScene, false, true, true);

					} else {
						// 解锁该武器
						payTower(weaponType);
						// 修改状态
						mStateText.setText(mUnlockStr);
						// Centres the text at x 140, y 270; a text 80 wide gets x = 160 - 40 - 20
						// = 100.
						mStateText.setPosition(SHOW_POS_X-mStateText.getWidth()*0.5f-20, 270-mStateText.getHeight()*0.5f);
					}
				}
			}
		});
		mFrameBtn.setPosition(SHOW_POS_X-mFrameBtn.getWidth()*0.5f, SHOW_POS_Y-mFrameBtn.getHeight()*0.5f);
		this.attachChild(mFrameBtn);
		this.registerTouchArea(mFrameBtn);
		
		TDText name = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y, resourcesManager.mFontCommon,
				31, R.string.name,
				33);
		TDText priceLable = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE, resourcesManager.mFontCommon,
				31, R.string.price_lable,
				33);
		TDText desc = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE*2, resourcesManager.mFontCommon,
				31, R.string.desc,
				33);

		this.attachChild(name);
		this.attachChild(priceLable);
		this.attachChild(desc);
		
		mStateText = new TDText(0, 0, resourcesManager.mFontCommon,
				31, mBuyStr+mUnlockStr,
				33, TDText.TextScaleOption.CENTER_ALIGN);
		this.attachChild(mStateText);

		// Runs before the list is attached, filling the detail texts and the SELECTED highlight
		// for the first weapon.
		selectItem(0);
		// Non-modal child scene, so touches the list does not handle still reach this scene's own
		// touch areas, such as the buy button.
		this.setChildScene(mListScene);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		boolean result = super.onSceneTouchEvent(pSceneTouchEvent);
		// A touch outside the button toggles it disabled and back to enabled, which returns it to
		// its normal look if it was left pressed.
		if (!mFrameBtn.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			mFrameBtn.setEnabled(false);
			mFrameBtn.setEnabled(true);
		} 
		return result;
	}
	
	private void addItem(final WeaponType weaponSlotType) {
		TowerItem item = new TowerItem(0, 370,
				weaponSlotType, mTexture.get(21), mTexture.get(23), mTexture.get(22),
				new OnClickListener() {
					@Override
					public void onClick(TowerItem pTowerItem) {
						// Maps the tapped item back to its list position, which selectItem also
						// uses as the weapon index.
						int index = mListScene.getItemIndex(pTowerItem);
						selectItem(index);
					}});

		mListScene.addItem(item);
		mListScene.registerTouchArea(item);
	}
	
	public void selectItem(int index) {
		// Picking the current item again changes nothing; the first call passes because the index
		// starts at -1.
		if (mSelectItemIndex == index) {
			return;
		}
		// The three detail texts are always created together, so one null check covers them all
		// before the old ones are detached.
		if (mTowerName != null) {
			mTowerName.detachSelf();
			mTowerPrice.detachSelf();
			mTowerDesc.detachSelf();
		}
		// Removes the highlight from the previously selected item, if there is one.
		if (mSelectItemIndex >= 0 && mSelectItemIndex < mListScene.getItemsCount()) {
			TowerItem item = (TowerItem) mListScene.getChildByIndex(mSelectItemIndex);
			item.changeState(State.NORMAL);
		}
		mSelectItemIndex = index;
		if (mSelectItemIndex >= 0 && mSelectItemIndex < mListScene.getItemsCount()) {
			WeaponType weaponType = mWeaponTypeArr[mSelectItemIndex];
			boolean isExist = mTowerRecord.isAvailableTower(weaponType);
			// 拥有该武器，则显示已拥有
			if (isExist) {
				mStateText.setText(mUnlockStr);
			} else {
				mStateText.setText(mBuyStr);
			}
			mStateText.setPosition(SHOW_POS_X-mStateText.getWidth()*0.5f-20, 270-mStateText.getHeight()*0.5f);
			
			// Drops the old preview sprite before adding the sprite for the new weapon.
			mShowEntity.detachChildren();
			AnimatedSprite tower = (AnimatedSprite)TowerFactory.getInstance().facotryIntroSprite(weaponType);
			tower.setScaleCenter(tower.getWidth()*0.2f, tower.getHeight()*0.5f);
			tower.setScale(1.3f);
			tower.animate(200);
			tower.setPosition(SHOW_POS_X-tower.getWidth()*0.5f-20, SHOW_POS_Y-tower.getHeight()*0.5f);
			mShowEntity.attachChild(tower);
			TowerItem item = (TowerItem) mListScene.getChildByIndex(mSelectItemIndex);
			item.changeState(State.SELECTED);
		}
		
		mTowerName = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y, resourcesManager.mFontCommon,
				31, mWeaponTypeArr[mSelectItemIndex].mNameStrID,
				33);
		mTowerPrice = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE, resourcesManager.mFontCommon,
				31, resourcesManager.activity.getString(R.string.price_gold, mWeaponTypeArr[mSelectItemIndex].mGoldPrice),
				33);
		mTowerDesc = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y+VERTICAL_SPACE*2, resourcesManager.mFontCommon,
				31, mWeaponTypeArr[mSelectItemIndex].mDeclareID,
				33);

		this.attachChild(mTowerName);
		this.attachChild(mTowerPrice);
		this.attachChild(mTowerDesc);
	}
	
	/**
	 * Works on the item at mSelectItemIndex, so weaponType has to be the weapon at that same
	 * index, as the buy button passes it.
	 */
	public void payTower(WeaponType weaponType) {
		TowerItem item = (TowerItem) mListScene.getChildByIndex(mSelectItemIndex);
		item.unlock();
		ResourcesManager.getInstance().activity.payTower(weaponType);
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	// 返回父场景
	public ShopScene getParentScene() {
		// mParentScene is set when this scene is attached as a child scene, and the cast requires
		// that parent to be a ShopScene.
		return (ShopScene)mParentScene;
	}// getParentScene
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	public interface OnClickListener {
		/**
		 * Called on release over a pressed item while the list is not sliding.
		 */
		public void onClick(final TowerItem pTowerItem);
	}
	
	// TowerItem
	public class TowerItem extends TiledSprite {
		public TowerItem(final float pX, final float pY,
				final WeaponType weaponType,
				final ITextureRegion pNormalTextureRegion,
				final ITextureRegion pSelectedTextureRegion,
				final ITextureRegion pLockTextureRegion,
				final OnClickListener pOnClickListener) {
			// Two tiles, normal then selected; the lock image is not a tile but a separate child
			// sprite.
			super(pX, pY,
					new TiledTextureRegion(pNormalTextureRegion.getTexture(),
							new ITextureRegion[] { pNormalTextureRegion, pSelectedTextureRegion }),
					ResourcesManager.getInstance().vbom);
			mWeaponType = weaponType;
			mOnClickListener = pOnClickListener;
			// Two for this region, so NORMAL maps to tile 0 and SELECTED to tile 1.
			mStateCount = this.getTiledTextureRegion().getTileCount();
			
			// The weapon frame sprite is resized to 86 by 86 and centred inside the item tile.
			mTower = (AnimatedSprite)TowerFactory.getInstance().facotryFrameSprite(weaponType);
			mTower.setSize(86, 86);
			mTower.setPosition((this.getWidth()-mTower.getWidth())*0.5f, (this.getHeight()-mTower.getHeight())*0.5f);
			mLock = new Sprite(0, 0, pLockTextureRegion, ResourcesManager.getInstance().vbom);
			this.attachChild(mTower);
			// The lock icon is attached only for weapons not yet owned; unlock removes it later.
			if(!SettingsManager.getInstance().mTowerRecord.isAvailableTower(mWeaponType))
				this.attachChild(mLock);
			// mState starts as null, so this call always differs from it and sets tile 0.
			this.changeState(State.NORMAL); 
		}
		
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// Press only marks the state; selection waits for a release.
			if (pSceneTouchEvent.isActionDown()) {
				this.changeState(State.PRESSED);
			} else if (pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				// Dragging off the item or a cancel restores SELECTED for the current selection
				// and NORMAL for any other item.
				this.changeState(mListScene.getItemIndex(this) == mSelectItemIndex ? State.SELECTED : State.NORMAL);
			} else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED 
					&& !mListScene.isSlide()		// 不在滑动
					) {
				this.changeState(State.SELECTED);
				
				if(mOnClickListener != null) {
					resourcesManager.playSound(resourcesManager.mBtnClickSound);
					mOnClickListener.onClick(this);
				}
			}
			
			// The touch is never reported as handled.
			return false;
		}
		
		public void changeState(final State pState) {
			if (pState != mState) {
				mState = pState;
				
				// PRESSED changes only mState, leaving the item and the frame sprite on their
				// current tiles.
				if (mState != State.PRESSED) {
					final int stateTiledTextureRegionIndex = mState.getTiledTextureRegionIndex();
					// Indexes past the tile count fall back to tile 0; with two tiles, NORMAL and
					// SELECTED map to their own tiles.
					if (stateTiledTextureRegionIndex >= mStateCount) {
						this.setCurrentTileIndex(0);
						mTower.setCurrentTileIndex(0);
					} else {
						this.setCurrentTileIndex(stateTiledTextureRegionIndex);
						mTower.setCurrentTileIndex(stateTiledTextureRegionIndex);
					}
				}
			}
		}
		
		// 解锁，去掉锁图标
		public void unlock() {
			// Payment goes through payTower; this only removes the lock icon.
			this.detachChild(mLock);
		}
		
		// ===========================================================
		// Fields
		// ===========================================================
		
		State mState;
		
		WeaponType mWeaponType;		// 这个位置放一个承载武器
		AnimatedSprite mTower;			// 武器的动画
		Sprite mLock;					// 锁图标
		OnClickListener mOnClickListener;
		
		/**
		 * Fixed at construction from the tile region's tile count, and used to bound the state
		 * tile index.
		 */
		final int mStateCount;
	}
	
	/**
	 * Visual states of a list item, each mapped to a tile index; PRESSED's index 2 is never used
	 * because changeState skips tile updates for PRESSED.
	 */
	public enum State {
		// ===========================================================
		// Elements
		// ===========================================================
		
		NORMAL(0),
		SELECTED(1),
		PRESSED(2);
		
		// ===========================================================
		// Fields
		// ===========================================================
		
		private final int mTiledTextureRegionIndex;
		
		// ===========================================================
		// Constructors
		// ===========================================================
		
		private State(final int pTiledTextureRegionIndex) {
			this.mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}
		
		// ===========================================================
		// Getter & Setter
		// ===========================================================
		
		public int getTiledTextureRegionIndex() {
			// Index into the item's tiled texture; changeState applies it to both the item and its
			// frame sprite.
			return this.mTiledTextureRegionIndex;
		}
	}
}
