/*
 * Shows a purchase overlay bound to a camera: a dimming mask, a frame enlarged 1.3 times, a title,
 * a close button and a 2x2 grid of at most four sale items. Each item is a label with a buy
 * button. Items are taken from SellItemType in declaration order, skipping any prop package whose
 * prop the saved props record marks as endless. A buy click plays the click sound, passes the item
 * to the activity's paySellItem and then closes the dialog with back().
 */
package com.dormera.td.dialog;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.gold.SellItemType;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropType;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GoldBuyDialog extends CameraScene implements GameConstants{
	
	private static final String TAG = GoldBuyDialog.class.getName();
	private static final float ITEM_POS_Y = 250;
	private static final float ITEM_TEXT_POS_X = 160;
	private static final float ITEM_BTN_POS_X  = 280;
	
	private ITextureRegion mDialogTexture;
	private TiledTextureRegion mBtnRegion;
	
	private String mTitleStr;
	private String mBuyStr;

	private VertexBufferObjectManager vbom;
	private GameActivity activity;
	/** 关闭当前窗口按钮 */
	private ButtonSprite mCloseBtn;
	
	public GoldBuyDialog(Camera pCamera,String title) {
		// Default skin: region 5 of mDialog is the frame, and regions 2, 3, 2 are the buy button's
		// normal, pressed and disabled tiles.
		this(pCamera,ResourcesManager.getInstance().mDialog.get(5),
		new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, ResourcesManager
				.getInstance().mDialog.get(2), ResourcesManager.getInstance().mDialog
				.get(3), ResourcesManager.getInstance().mDialog
				.get(2)),title);
	}
	
	public GoldBuyDialog(Camera pCamera,ITextureRegion pDialogTexture ,TiledTextureRegion btnRegion,String pTitle) {
		super(pCamera);
		this.mDialogTexture = pDialogTexture;
		this.mBtnRegion     = btnRegion;
		this.mTitleStr = pTitle;
		this.vbom = ResourcesManager.getInstance().vbom;
		this.activity = ResourcesManager.getInstance().activity;
		// Loaded once here and reused as the label of every buy button.
		this.mBuyStr = activity.getString(R.string.buy);
		// The order here is the draw order: mask, frame, title and close button, with the items on
		// top.
		createBackground();
		createDialog();
		createText();
		createCloseBtn();
		createSellItem();
	}

	/**
	 * 创建可购买的商品
	 */
	private void createSellItem() {
		// itemCount counts only the items that are shown, so skipped packages leave no gaps in the
		// grid.
		int itemCount = 0;
		SellItemType[] sellItemTypeArr = SellItemType.values();
		for (int i = 0; sellItemTypeArr != null && i < sellItemTypeArr.length; i++) {
			SellItemType item = sellItemTypeArr[i];
			// Stops once four items are placed (itemCount 0 to 3), which fills the two columns and
			// two rows.
			if(itemCount > 3){
				break;
			}
			// 如果已经购买了永久技能，则不能频繁购买对应的技能包
			if(item == SellItemType.PROP_PKG_SNOW  &&
			   SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.SNOW_PROP)){
				continue;
			}
			// The same check repeats for each prop package: if its prop is endless, the loop moves
			// on without using up a grid slot.
			if(item == SellItemType.PROP_PKG_BOMB  &&
			   SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.BOMB_PROP)){
				continue;
			}
			if(item == SellItemType.PROP_PKG_FIRE  &&
			   SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.FIRE_PROP)){
				continue;
			}
			if(item == SellItemType.PROP_PKG_POISON  &&
			   SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.POISON_PROP)){
				continue;
			}
			if(item == SellItemType.PROP_PKG_LANDMINE  &&
			   SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.LANDMINE_PROP)){
				continue;
			}
			// By default the label shows the item's description at size 24, vertically centred.
			TDText text = new TDText(0, 0,ResourcesManager.getInstance().mFontCommon ,
					31, item.mDescID,22,TDText.TextScaleOption.VERTICAL_CENTER);	
			// A positive shortening id replaces that label with the shorter text. An id of zero or
			// less keeps the description.
			if(item.mShorteningID > 0){
				text = new TDText(0, 0,ResourcesManager.getInstance().mFontCommon ,
						31, item.mShorteningID,24,TDText.TextScaleOption.VERTICAL_CENTER);	
			}
			// Column is itemCount % 2 and row is itemCount / 2 in integer division, so Math.floor
			// changes nothing. Example, item 3: x = 160 + 255 = 415, and y = 250 + 90 minus half
			// the text height, centring the text on the row line.
			text.setPosition(ITEM_TEXT_POS_X + (itemCount % 2) * 255,(float)(ITEM_POS_Y + Math.floor(itemCount/2)*90 - text.getHeight() * 0.5f));
			attachChild(text);
			TDTextButtonSprite btn = new TDTextButtonSprite(0, 0, mBtnRegion, vbom);
			btn.setText(ResourcesManager.getInstance().mFontCommon, 
					31,mBuyStr,24);
			// Buttons use a 260-pixel column step and a 95-pixel row step. Example, item 2: x =
			// 280, y = 345 minus half the button height.
			btn.setPosition(ITEM_BTN_POS_X + (itemCount % 2) * 260,(float)(ITEM_POS_Y + Math.floor(itemCount/2)*95 - btn.getHeight() * 0.5f));
			// Each button gets its own listener holding its item, so a click reports the item it
			// was built for.
			btn.setOnClickListener(new BuyBtnOnClickListener(item));
			attachChild(btn);
			registerTouchArea(btn);
			itemCount++;
		}
	}

	/**
	 * Non-static inner class, so onClick can reach the dialog's activity and call back().
	 */
	class BuyBtnOnClickListener implements OnClickListener{

		SellItemType mSellItemType;
		
		private BuyBtnOnClickListener(SellItemType pSellItemType) {
			this.mSellItemType = pSellItemType;
		}

		@Override
		public void onClick(ButtonSprite pButtonSprite,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
			// Payment is handed to the activity, and the dialog closes as soon as this call
			// returns.
			activity.paySellItem(mSellItemType);
			back();
		}
		
	}
	
	private void createCloseBtn() {
		TiledTextureRegion closeRegion = new TiledTextureRegion(ResourcesManager
				.getInstance().mDialogTexture, ResourcesManager.getInstance().mDialog
				.get(0), ResourcesManager.getInstance().mDialog
				.get(1), ResourcesManager.getInstance().mDialog
				.get(0));
		mCloseBtn = new ButtonSprite(0, 0, closeRegion, vbom);
		// Fixed position on the upper-right corner of the scaled frame.
		mCloseBtn.setPosition(639, 52);
		mCloseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				back();
			}
		});
		attachChild(mCloseBtn);
		registerTouchArea(mCloseBtn);
	}

	/**
	 * 创建标题
	 */
	private void createText() {
		TDText title = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 
				31, mTitleStr,36,TDText.TextScaleOption.CENTER_ALIGN);
		title.setPosition((800.0f - title.getWidth()) * 0.5f, 130);
		attachChild(title);
	}
	
	/**
	 * 创建文本框的背景
	 */
	private void createDialog() {
		Sprite dialogFrame = new Sprite(0, 0, mDialogTexture, vbom);
		// Scaling about the centre makes the 1.3x frame grow evenly around the position computed
		// next from its unscaled size.
		dialogFrame.setScaleCenter(dialogFrame.getWidth() * 0.5f, dialogFrame.getHeight() * 0.5f);
		dialogFrame.setScale(1.3f);
		dialogFrame.setPosition((800.0f - dialogFrame.getWidth()) * 0.5f,
				(480.0f - dialogFrame.getHeight()) * 0.5f);
		attachChild(dialogFrame);
	}
	
	/**
	 * 创建文本框的背景
	 */
	private void createBackground() {
		// 禁止背景
		setBackgroundEnabled(false);
		// 半透明遮罩
		Rectangle background = new Rectangle(0, 0, 800.0f, 480.0f, vbom);
		// 60% black mask that dims the scene below, since this scene's own background is disabled.
		background.setColor(0.0f, 0.0f, 0.0f, 0.6f);
		attachChild(background);
	}

}
