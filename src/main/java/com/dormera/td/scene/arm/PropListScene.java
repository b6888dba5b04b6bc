/*
 * Shows one scrollable row per prop type. Each row holds the prop's slot icon, a stock count or
 * endless label, its name, a description and a gold-priced buy button. Rows are built once in the
 * constructor, and a per-frame update handler re-reads counts from the props record, so purchases
 * and reservations appear without rebuilding. Tapping a row passes the slot's position and texture
 * to the registered OnSelectListener. The buy button spends gold, or asks the listener to obtain
 * more. consumePropItem and returenPropItem set a per-row reserved count that is subtracted from
 * the displayed stock.
 */
package com.dormera.td.scene.arm;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.ListScene;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TextButtonSprite;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropSlot;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackOut;

public class PropListScene extends ListScene implements GameConstants {
	private static final String TAG = PropListScene.class.getName();

	private static final int PROP_SLOT_POS_X = 275;

	private static final int PROP_SLOT_POS_Y = 423;

	private static final int PROP_SLOT_SPACE = 205;

	private static final int ITEM_HEIGHT = 116;

	private PropListScene.PropItem mSelectPropItem;

	private TexturePackTextureRegionLibrary mTextureLib;

	private List<PropItem> mPropItemList;

	private OnSelectListener mOnSelectListener;

	private SettingsManager settingsManager;
	
	private ResourcesManager resourcesManager;
	
	private GameActivity activity;

	private VertexBufferObjectManager vbom;

	private IUpdateHandler mRefreshHandler;

	public PropListScene(TexturePackTextureRegionLibrary pTextureLib) {
		// The row height passed here is ITEM_HEIGHT, the same value the row layout below uses for
		// its vertical positions, so the two must change together.
		super(800f, ITEM_HEIGHT, 480f);

		setSpace(5f);
		setTopPadding(75f);
		setButtomPadding(75f);
		setBackgroundEnabled(false);
		// Back-to-front traversal checks touch areas registered later first, so a row's buy
		// button, registered during the row's construction, is tested before the row beneath it.
		setOnAreaTouchTraversalBackToFront();

		this.mTextureLib = pTextureLib;
		settingsManager = SettingsManager.getInstance();
		
		resourcesManager = ResourcesManager.getInstance();
		activity = ResourcesManager.getInstance().activity;
		vbom = ResourcesManager.getInstance().vbom;

		mPropItemList = new ArrayList<PropListScene.PropItem>();
		// Builds one row per PropType constant, in declaration order.
		for (PropType type : PropType.values()) {
			addItem(type);
		}

		setEaseFunction(EaseBackOut.getInstance());
		// Binding on action down keeps routing move and up events to the row first pressed, even
		// after the finger leaves it. This is what lets PropItem.onAreaTouched see out-of-bounds
		// moves and reset its state.
		setTouchAreaBindingOnActionDownEnabled(true);

		createUpdateHandler();
	}

	/**
	 * Registered once from the constructor, so the refresh runs every frame for the scene's
	 * lifetime.
	 */
	private void createUpdateHandler() {
		mRefreshHandler = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				for (int i = 0; i < mPropItemList.size(); i++) {
					PropItem item = mPropItemList.get(i);
					// Only rows currently showing a number are refreshed. Rows whose number is
					// detached are skipped.
					if (item.mNumber.hasParent()) {
						// When a prop has become endless, its number is swapped for the endless
						// label. The break ends this frame's scan, so rows after it are refreshed
						// on the next frame.
						if (settingsManager.mPropsRecord.isEndlessProp(item.mPropType)) {
							item.mNumber.detachSelf();
							item.attachChild(item.mEndless);
							break;
						}
						
						// Displayed stock is the stored count minus the reserved count, e.g. 3
						// stored with one reserved shows 2. The text is re-centred on its
						// background each frame because its width changes with the digits.
						item.mPropNumber = settingsManager.mPropsRecord.getPropCount(item.mPropType);
						item.mNumber.setText(Integer.toString(item.mPropNumber - item.mSelectNumber));
						item.mNumber.setPosition(item.btnBg.getX() + (item.btnBg.getWidth() - item.mNumber.getWidth()) * 0.5f,
								item.btnBg.getY() + (item.btnBg.getHeight() - item.mNumber.getHeight()) * 0.5f);
						item.mNumber.setScale(item.mNumber.getWidth() * 0.5f, item.mNumber.getHeight() *0.5f);
						item.mNumber.setScale(0.7f);
					}
				}
				
			}
		};

		registerUpdateHandler(mRefreshHandler);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		boolean special = super.onSceneTouchEvent(pSceneTouchEvent);
		// After the list has handled the touch, any touch outside the cached row returns it to
		// NORMAL, so a row is not left pressed when the user touches elsewhere.
		if (mSelectPropItem != null && !mSelectPropItem.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			// 取消选择效果
			mSelectPropItem.changeState(State.NORMAL);
		}
		return special;
	}

	private void addItem(PropType pPropType) {
		// The row registers its own buy button during construction, before the row itself is
		// registered here.
		PropItem item = new PropItem(this, pPropType);
		mPropItemList.add(item);
		addItem(item);
		registerTouchArea(item);
	}

	public void setmOnSelectListener(OnSelectListener pOnSelectListener) {
		mOnSelectListener = pOnSelectListener;
	}

	/**
	 * Sets, rather than increments, the reserved count to 1 for the first row of that type, so
	 * repeated calls still reserve only one. The refresh handler shows the lower number on the
	 * next frame. An unmatched type changes nothing.
	 */
	public void consumePropItem(PropType pPropType) {
		PropItem item;
		for (int i = 0; i < mPropItemList.size(); i++) {
			item = mPropItemList.get(i);
			if (item.mPropType == pPropType) {
				item.mSelectNumber = 1;
				break;
			}
		}
	}

	/**
	 * Clears the reservation made by consumePropItem, so the row shows its full stored count again
	 * on the next frame.
	 */
	public void returenPropItem(PropType pPropType) {
		PropItem item;
		for (int i = 0; i < mPropItemList.size(); i++) {
			item = mPropItemList.get(i);
			if (item.mPropType == pPropType) {
				item.mSelectNumber = 0;
				break;
			}
		}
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

	/**
	 * onSelect receives the tapped row's slot position and texture; onBuyGold fires when a
	 * purchase lacks gold.
	 */
	public interface OnSelectListener {

		public abstract void onSelect(float pX, float pY, PropType pPropType, ITextureRegion pTextureRegion);
		
		public abstract void onBuyGold();

	}

	private void onItemSelect(PropListScene.PropItem pPropItem) {
		LogUtils.i(null, TAG, "用户选中了道具 %s", pPropItem.mPropType);
		
		resourcesManager.playSound(resourcesManager.mBtnClickSound);

		// Adds the scene, row and slot offsets to get the slot's position outside this scene, e.g.
		// scene x 0, row x 44 and slot x 18 give 62.
		float x = this.getX() + pPropItem.getX() + pPropItem.mPropSlot.getX();
		float y = this.getY() + pPropItem.getY() + pPropItem.mPropSlot.getY();
		if (mOnSelectListener != null) {
			mOnSelectListener.onSelect(x, y, pPropItem.mPropType, pPropItem.mPropSlot.getTextureRegion());
		}
	}
	
	private void onItemBuy(PropListScene.PropItem pPropItem) {
		LogUtils.i(null, TAG, "用户想要购买 %s", pPropItem.mPropType);

		resourcesManager.playSound(resourcesManager.mBtnClickSound);
		
		GoldRecord goldRecord = SettingsManager.getInstance().mGoldRecord;
		
		// Endless props cannot be bought; for them the click only plays the sound.
		if (!settingsManager.mPropsRecord.isEndlessProp(pPropItem.mPropType)) {
		
			// With 100 gold and a price of 30, gold drops to 70 and the stored count rises by one.
			// With 20 gold nothing is charged and the listener is asked to get more gold.
			if (goldRecord.getGoldCount() >= pPropItem.mPropType.mGoldPrice) {
				settingsManager.mGoldRecord.addGoldCount(-pPropItem.mPropType.mGoldPrice);
				settingsManager.mPropsRecord.setPropCount(pPropItem.mPropType,
						settingsManager.mPropsRecord.getPropCount(pPropItem.mPropType) + 1);
			} else {
				if (mOnSelectListener != null) {
					mOnSelectListener.onBuyGold();
				}
			}
		}
	}

	/**
	 * Its background is texture 9 of the supplied library, and every part is a child placed in the
	 * row's local coordinates.
	 */
	class PropItem extends Sprite {
		PropListScene mParent;
		PropType mPropType;
		PropSlot mPropSlot;
		TDText mNumber;
		int mPropNumber;
		int mSelectNumber;
		TDText mEndless;
		TDText mName;
		TDText mDesc;
		Sprite btnBg;
		ButtonSprite mBuyBtn;
		State mState;

		public PropItem(PropListScene pPropListScene, PropType pPropType) {
			super(0f, 0f, mTextureLib.get(9), vbom);

			// Centres the row in the 800-wide list, then shifts it 6 px left, e.g. a 700-wide
			// background lands at x 44.
			this.setPosition((800f - this.getWidth()) * 0.5f - 6f, 0f);
			this.mParent = pPropListScene;

			this.mPropType = pPropType;
			mPropSlot = new PropSlot(0f, 0f, pPropType);
			mPropSlot.hideBlood();
			// The slot is inset horizontally by half the height difference between row and slot
			// (116 and 80 would give 18) and placed 18 px from the top.
			final float btnLeftSpace = (this.getHeight() - mPropSlot.getHeight()) * 0.5f;
			mPropSlot.setPosition(btnLeftSpace, 18f);

			attachChild(mPropSlot);
			
			btnBg = new Sprite(0f, ITEM_HEIGHT - 50f, resourcesManager.mCommon.get(12), vbom);
			btnBg.setWidth(80f);
			btnBg.setHeight(35f);
			// The count background is centred horizontally under the slot and sits 66 px from the
			// row top (116 minus 50).
			btnBg.setPosition(mPropSlot.getX() + (mPropSlot.getWidth() - btnBg.getWidth()) * 0.5f, ITEM_HEIGHT - 50f);
			attachChild(btnBg);
			
			mEndless = new TDText(0f, 0f, resourcesManager.mFontCommon,
					31, R.string.prop_endless, 28, TDText.TextScaleOption.CENTER_ALIGN);
			mEndless.setPosition(
					btnBg.getX() + (btnBg.getWidth() - mEndless.getWidth()) * 0.5f, 
					btnBg.getY() + (btnBg.getHeight() - mEndless.getHeight()) * 0.5f );
			mEndless.setScale(mEndless.getWidth() * 0.5f, mEndless.getHeight() *0.5f);
			mEndless.setScale(0.7f);
			
			// Exactly one of the endless label and the number label is attached here, chosen by
			// the endless flag. The refresh handler later uses whether the number has a parent to
			// tell which one is shown.
			if (settingsManager.mPropsRecord.isEndlessProp(pPropType)) {
				attachChild(mEndless);
			}

			mSelectNumber = 0;
			mNumber = new TDText(0f, 0f, resourcesManager.mFontCommon,
					31, R.string.number, 28, TDText.TextScaleOption.CENTER_ALIGN);
			mPropNumber = settingsManager.mPropsRecord.getPropCount(pPropType);
			mNumber.setText(Integer.toString(mPropNumber - mSelectNumber));
			mNumber.setPosition(btnBg.getX() + (btnBg.getWidth() - mNumber.getWidth()) * 0.5f, 
					btnBg.getY() + (btnBg.getHeight() - mNumber.getHeight()) * 0.5f);
			mNumber.setScale(mNumber.getWidth() * 0.5f, mNumber.getHeight() *0.5f);
			mNumber.setScale(0.7f);
			if (!settingsManager.mPropsRecord.isEndlessProp(pPropType)) {
				attachChild(mNumber);
			}
			
			mName = new TDText(110f, 18f, resourcesManager.mFontCommon, 31,
					pPropType.mNameStrID, 33);
			attachChild(mName);
			mDesc = new TDText(150f, 65, resourcesManager.mFontCommon, 31,
					pPropType.mDeclareStrID, 23);
			attachChild(mDesc);
			
			// The price text comes from the prop type. The button sits at x 420, centred
			// vertically in the 116-high row.
			mBuyBtn = new BuyButton(0f, 0f, Integer.toString(pPropType.mGoldPrice));
			mBuyBtn.setPosition(420f, (ITEM_HEIGHT - mBuyBtn.getHeight()) * 0.5f);
			attachChild(mBuyBtn);
			// Sprite has no registerTouchArea, so this call goes to the enclosing scene and makes
			// the button a touch area of its own.
			registerTouchArea(mBuyBtn);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Action down caches this row as selected, resets any other selected row and presses
			// this one. Cancel or a move outside returns the row to NORMAL. Action up inside fires
			// selection only if the row is still pressed and the list is not sliding, so a drag
			// never selects.
			if (pSceneTouchEvent.isActionDown()) {

				// 如果已经选中了项目,将项目状态恢复正常
				if (mSelectPropItem != null && mSelectPropItem != this) {
					mSelectPropItem.changeState(State.NORMAL);
				}

				// 将当前选择的对象缓存起来
				mSelectPropItem = this;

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

			// Returning false leaves the event unhandled, so the scene keeps offering it to other
			// touch areas.
			return false;
		}

		public void changeState(final State pState) {
			if (pState != mState) {
				mState = pState;
			}
		}

	}

	class BuyButton extends TextButtonSprite {

		public BuyButton(final float pX, final float pY, String pText) {

			// Tiles 12, 13 and 12 supply the normal, pressed and disabled looks, in ButtonSprite's
			// tile order.
			super(pX, pY, pText, new TiledTextureRegion(resourcesManager.mCommonTexture, resourcesManager.mCommon.get(12), resourcesManager.mCommon
							.get(13), resourcesManager.mCommon.get(12)), new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						// The cast requires the button to stay a direct child of its PropItem.
						onItemBuy((PropItem) pButtonSprite.getParent());
					}
				
			});
		}
	}
}
