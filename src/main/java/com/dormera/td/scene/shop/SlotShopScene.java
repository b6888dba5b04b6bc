/*
 * Shows a horizontally scrolling list with one purchase card per SlotItemType; each card has a
 * picture, title, description, pay button and price label. A pay press is charged only when the
 * gold record holds at least the item's gold price; otherwise a jump dialog opens over the list.
 * Each card checks the unlock state on every update and swaps its price for the already-bought
 * label once the slot is unlocked. A press cancelled by a drag, or by a finger leaving the button,
 * clears the shared mPressedBtn so its release buys nothing.
 */
package com.dormera.td.scene.shop;

import android.widget.Toast;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.dialog.DialogScene;
import com.dormera.td.dialog.JumpDialogScene;
import com.dormera.td.extra.HorizontalList;
import com.dormera.td.extra.TDText;
import com.dormera.td.gold.SlotItemType;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.scene.ShopScene;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.handler.IUpdateHandler;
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
 * @describe 槽位购买界面
 */
public class SlotShopScene extends Scene implements GameConstants {

	private static final String TAG = SlotShopScene.class.getName();

	/**
	 * Width of each card slot in the horizontal list.
	 */
	private static final int ITEM_WIDTH = 222;

	private static final int SHOW_POS_X = 150;

	private static final int SHOW_POS_Y = 210;

	private String mBuyStr;

	private String mUnlockStr;

	private String mItemHasBuy;

	/**
	 * Taken from the singleton when the scene is constructed, so ResourcesManager must already
	 * hold its vbom by then.
	 */
	private VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;

	private TexturePackTextureRegionLibrary mTexture;

	private SlotItemType[] mSlotItemTypeArr;

	private ButtonSprite mPressedBtn;

	private HorizontalList mListScene;

	private GoldRecord mGoldRecord;

	private DialogScene mPayDialogScene;

	private JumpDialogScene mJumpDialogScene;

	public SlotShopScene(TexturePackTextureRegionLibrary pTexture) {
		super();

		mTexture = pTexture;
		mGoldRecord = SettingsManager.getInstance().mGoldRecord;

		setBackgroundEnabled(false);

		Sprite bg = new Sprite(0, 422, mTexture.get(24), vbom);
		attachChild(bg);

		mBuyStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_buy);
		mUnlockStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_unlock);
		mItemHasBuy = ResourcesManager.getInstance().activity.getString(R.string.sell_item_has_buy);

		mListScene = new HorizontalList(ITEM_WIDTH, 480, 800);
		mListScene.setSpace(5);
		mListScene.setLeftPadding(20);
		mListScene.setRightPadding(20);
		mListScene.setBackgroundEnabled(false);

		mSlotItemTypeArr = SlotItemType.values();

		for (int i = 0; mSlotItemTypeArr != null && i < mSlotItemTypeArr.length; i++) {
			addItem(mSlotItemTypeArr[i]);
		}
		mListScene.setEaseFunction(EaseBackOut.getInstance());
		mListScene.setTouchAreaBindingOnActionDownEnabled(true);
		// All three modal flags are false, so this scene keeps drawing, updating and taking
		// touches while the list runs as its child.
		setChildScene(mListScene, false, false, false);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		boolean result = super.onSceneTouchEvent(pSceneTouchEvent);

		// Any touch whose point lies outside the button that was last pressed cancels that press.
		// Toggling enabled off and on resets the button out of its pressed state, so a later
		// release does not fire its click.
		if (mPressedBtn != null && !mPressedBtn.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			mPressedBtn.setEnabled(false);
			mPressedBtn.setEnabled(true);
			mPressedBtn = null;
		}

		return result;
	}

	public class SlotItem extends TiledSprite {

		TDText mPrice;

		SlotItemType mSlotItemType;

		AnimatedSprite mSlot;

		ButtonSprite mPayBtn;

		IUpdateHandler mRefreshHandler;

		public SlotItem(float pX, float pY, SlotItemType pSlotItemType, ITextureRegion pNormalTextureRegion, ITextureRegion pSelectedTextureRegion) {
			// The two regions become the two tiles of one tiled region; addItem passes the same
			// region for both, so both tiles look alike.
			super(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(), new ITextureRegion[] { pNormalTextureRegion, pSelectedTextureRegion }), ResourcesManager
					.getInstance().vbom);

			mSlotItemType = pSlotItemType;

			ResourcesManager resourcesManager = ResourcesManager.getInstance();
			GameActivity activity = ResourcesManager.getInstance().activity;

			Sprite pic = new Sprite(0, 0, mTexture.get(mSlotItemType.mTextureId), vbom);
			// Centres the picture horizontally, e.g. a 160-wide picture on a 222-wide card lands
			// at x = 31.
			pic.setPosition((getWidth() - pic.getWidth()) * 0.5f, 30);
			attachChild(pic);

			Sprite card = new Sprite(0, 0, pNormalTextureRegion, vbom);
			attachChild(card);

			TDText title = new TDText(0, 0, resourcesManager.mFontCommon, 31, pSlotItemType.mTitleID, 24, TDText.TextScaleOption.CENTER_ALIGN);
			title.setPosition((getWidth() - title.getWidth()) * 0.5f, 8);
			attachChild(title);

			TDText desc = new TDText(0, 0, resourcesManager.mFontCommon, 31, pSlotItemType.mDescID, 24, TDText.TextScaleOption.CENTER_ALIGN);
			desc.setPosition((getWidth() - desc.getWidth()) * 0.5f, 213);
			attachChild(desc);

			mPayBtn = new ButtonSprite(0, 0, mTexture.get(10), mTexture.get(11), mTexture.get(7), vbom) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// A drag that slides the list lets go of the press, so its release buys nothing.
					if (mListScene.isSlide()) { setEnabled(false); setEnabled(true); }
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					if (isPressed()) {
						mPressedBtn = this;
					}
					// Returning false leaves the touch unconsumed, so the list can still receive
					// it and scroll.
					return false;
				};
			};
			mPayBtn.setPosition((getWidth() - mPayBtn.getWidth()) * 0.5f, 250);
			mPayBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					LogUtils.i(null, TAG, "用户点击了购买按钮，想使用话费购买物品 %s", mSlotItemType);

					ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);

					// A balance equal to the price counts as enough and goes straight to
					// paySlotItem.
					if (mGoldRecord.getGoldCount() < mSlotItemType.mGoldPrice) {
						mJumpDialogScene = new JumpDialogScene(getParentScene());
						// The dialog is modal for update and touch, so the list stops scrolling
						// and ignores touches while it is open.
						mListScene.setChildScene(mJumpDialogScene, false, true, true);
					} else {
						paySlotItem(mSlotItemType);
					}
				}

			});
			attachChild(mPayBtn);
			// The button is registered on the list, not on this scene, because touches reach the
			// cards through the list child scene.
			mListScene.registerTouchArea(mPayBtn);

			String priceStr = activity.getString(R.string.price_gold, mSlotItemType.mGoldPrice);
			// Starting from both strings joined sizes the text for the later already-bought label;
			// the price alone is shown right after.
			mPrice = new TDText(0, 0, resourcesManager.mFontCommon, 31, priceStr + mItemHasBuy, 22);
			mPrice.setText(priceStr);
			mPrice.setPosition(mPayBtn.getX() + mPayBtn.getWidth() * 0.5f - mPrice.getWidth() * 0.5f, mPayBtn.getY() + mPayBtn.getHeight() * 0.5f - mPrice.getHeight() * 0.5f);
			attachChild(mPrice);

			mRefreshHandler = new IUpdateHandler() {
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					// PROP_SLOT_2 is tracked by the props record and every other type by the tower
					// record, the same split paySlotItem uses.
					if (mSlotItemType == SlotItemType.PROP_SLOT_2) {
						if (SettingsManager.getInstance().mPropsRecord.isUnlockSlot(mSlotItemType)) {
							changeText();
						}
					} else {
						if (SettingsManager.getInstance().mTowerRecord.isUnlockSlot(mSlotItemType)) {
							changeText();
						}
					}
				}
			};
			registerUpdateHandler(mRefreshHandler);
		}

		private void changeText() {
			mPrice.setText(mItemHasBuy);
			// Scaling about the centre keeps the shrunk label centred on the pay button when it is
			// repositioned.
			mPrice.setScaleCenter(mPrice.getWidth() * 0.5f, mPrice.getHeight() * 0.5f);
			mPrice.setScale(0.7f);
			mPrice.setPosition(mPayBtn.getX() + mPayBtn.getWidth() * 0.5f - mPrice.getWidth() * 0.5f, mPayBtn.getY() + mPayBtn.getHeight() * 0.5f - mPrice.getHeight() * 0.5f);
		}
	}

	private void addItem(SlotItemType pSlotItemType) {
		// Every card uses texture 24's neighbour region 20 for both tiles and sits at y = 100
		// inside the list.
		SlotItem item = new SlotItem(0.0f, 100, pSlotItemType, mTexture.get(20), mTexture.get(20));

		mListScene.addItem(item);
		mListScene.registerTouchArea(item);
	}

	/**
	 * Does nothing when the slot is already unlocked; the actual charge is handed to the activity.
	 */
	public void paySlotItem(SlotItemType pSlotItemType) {
		if (pSlotItemType == SlotItemType.PROP_SLOT_2) {

			if (!SettingsManager.getInstance().mPropsRecord.isUnlockSlot(pSlotItemType)) {
				ResourcesManager.getInstance().activity.paySlotItem(pSlotItemType);
			}
		} else {
			if (!SettingsManager.getInstance().mTowerRecord.isUnlockSlot(pSlotItemType)) {
				// A tower slot that fails isUnlcokLastSlot shows a toast instead of a purchase;
				// the toast is posted to the UI thread because this runs from the engine's touch
				// handling.
				if (!SettingsManager.getInstance().mTowerRecord.isUnlcokLastSlot(pSlotItemType)) {
					ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ResourcesManager.getInstance().activity, R.string.last_tower_slot_unlock, Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					ResourcesManager.getInstance().activity.paySlotItem(pSlotItemType);
				}
			}
		}
	}

	public ShopScene getParentScene() {
		// Only valid while this scene is attached as a child of a ShopScene; any other parent
		// makes the cast throw.
		return (ShopScene) mParentScene;
	}
}
