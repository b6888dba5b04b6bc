/*
 * Builds the in-game pause overlay as a camera-bound scene with a translucent dark layer, a scaled
 * dialog frame, a close button, three action buttons and up to four purchase rows. The constructor
 * calls the create methods in a fixed sequence, and children attached later draw on top. The close
 * button and the button labelled next both dismiss the overlay, set the shared game scene back to
 * running and show the HUD play button. Exit loads the menu scene and restart loads the game
 * scene. Each buy button dismisses the overlay and hands its item to the activity's payment call.
 */
package com.dormera.td.dialog;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.gold.SellItemType;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.hud.BaseControlHUD;
import com.dormera.td.scene.support.WorldState;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PauseDialog extends CameraScene implements GameConstants {
	private static final String TAG = PauseDialog.class.getName();
	private GameActivity activity;
	private ITextureRegion mDialogTexture;
	private TDTextButtonSprite mRestartBtn;
	private TDTextButtonSprite mCancleBtn;
	private TDTextButtonSprite mExitBtn;
	private ButtonSprite mCloseBtn;
	private VertexBufferObjectManager vbom;
	private TiledTextureRegion mBtnRegion;
	private int mWorldRatio;

	private static final float ITEM_POS_Y = 150;
	private static final float ITEM_TEXT_POS_X = 140;
	private static final float ITEM_BTN_POS_X = 280;
	private static final float RESTART_POS_X = 345;

	private String mBuyStr;

	/**
	 * Uses dialog texture entry 5 as the frame and builds a three-tile button region from entries
	 * 2, 3, 2. ButtonSprite uses the tiles for its normal, pressed and disabled states, so the
	 * normal and disabled states share entry 2.
	 */
	public PauseDialog(Camera pCamera) {
		this(pCamera, ResourcesManager.getInstance().mDialog.get(5), new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture,
				new ITextureRegion[] { ResourcesManager.getInstance().mDialog.get(2),
						ResourcesManager.getInstance().mDialog.get(3),
						ResourcesManager.getInstance().mDialog.get(2) }));
	}

	public PauseDialog(Camera pCamera, ITextureRegion pDialogTexture, TiledTextureRegion btnRegion) {
		super(pCamera);
		this.mDialogTexture = pDialogTexture;
		this.mBtnRegion = btnRegion;
		mWorldRatio = 1;
		vbom = ResourcesManager.getInstance().vbom;
		activity = ResourcesManager.getInstance().activity;

		// The buy label is read once and reused for every purchase button, so it must be set
		// before createSellItem runs.
		mBuyStr = activity.getString(R.string.buy);
		// The background goes first so that it draws beneath the frame, and the frame draws
		// beneath the buttons and item rows attached after it.
		createBackground();
		createDialog();
		createCloseBtn();
		createBtn();
		createSellItem();
	}

	// getter & setter
	public int getWorldRatio() {
		return mWorldRatio;
	}

	public void setWorldRatio(int pWorldRatio) {
		this.mWorldRatio = pWorldRatio;
	}

	// private
	private void createBtn() {
		// This button is created first because the exit button's x is worked out from its width.
		mCancleBtn = new TDTextButtonSprite(480, 320, mBtnRegion, vbom);
		mCancleBtn.setText(ResourcesManager.getInstance().mFontCommon, 31, R.string.menu_next, 24);
		mCancleBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				back();
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				// Resumes the shared game scene, then casts its HUD to BaseControlHUD to show the
				// play button. The cast throws if the HUD is any other type.
				GameScene.shareGameScene().changGameState(WorldState.Running);
				BaseControlHUD hud = (BaseControlHUD) GameScene.shareGameScene().getHUD();
				hud.showPlayBtn();
			}
		});
		attachChild(mCancleBtn);
		registerTouchArea(mCancleBtn);

		// Puts the button's right edge at x 320. For example, with a 160-wide button, x is 160.
		mExitBtn = new TDTextButtonSprite(320 - mCancleBtn.getWidth(), 320, mBtnRegion, vbom);
		mExitBtn.setText(ResourcesManager.getInstance().mFontCommon, 31, R.string.exit, 24);
		mExitBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Unlike the close path, this leaves the world state and HUD untouched and only
				// loads the menu scene.
				SceneManager.getInstance().loadScene(SceneManager.SceneType.SCENE_MENU);
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
			}
		});
		attachChild(mExitBtn);
		registerTouchArea(mExitBtn);

		mRestartBtn = new TDTextButtonSprite(RESTART_POS_X, 320, mBtnRegion, vbom);
		mRestartBtn.setText(ResourcesManager.getInstance().mFontCommon, 31, R.string.restart, 24);
		mRestartBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Reloads the game scene type; the listener itself resets no state.
				SceneManager.getInstance().loadScene(SceneManager.SceneType.SCENE_GAME);
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
			}
		});
		attachChild(mRestartBtn);
		registerTouchArea(mRestartBtn);
	}

	/**
	 * Walks the SellItemType constants in declaration order and skips any prop package whose prop
	 * is already endless in the saved props record. The remaining items are laid out in a
	 * two-column grid. itemCount counts only placed rows, so skipped items leave no gaps.
	 */
	private void createSellItem() {
		SellItemType[] sellItems = SellItemType.values();
		TDText text;
		TDTextButtonSprite btn;
		int itemCount = 0;
		for (int i = 0; sellItems != null && i < sellItems.length; i++) {
			SellItemType item = sellItems[i];
			// Stops once four items are placed (itemCount 0 to 3), so any later constants are not
			// shown.
			if (itemCount > 3) {
				break;
			}

			// Each of these five checks pairs one package constant with its prop type and hides
			// the package when that prop is endless.
			if (item == SellItemType.PROP_PKG_SNOW && SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.SNOW_PROP)) {
				continue;
			}
			if (item == SellItemType.PROP_PKG_BOMB && SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.BOMB_PROP)) {
				continue;
			}
			if (item == SellItemType.PROP_PKG_FIRE && SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.FIRE_PROP)) {
				continue;
			}
			if (item == SellItemType.PROP_PKG_POISON && SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.POISON_PROP)) {
				continue;
			}
			if (item == SellItemType.PROP_PKG_LANDMINE && SettingsManager.getInstance().mPropsRecord.isEndlessProp(PropType.LANDMINE_PROP)) {
				continue;
			}

			text = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 31, item.mDescID, 22);
			// A positive shortening ID replaces the description text, and the first TDText is
			// dropped without being attached.
			if (item.mShorteningID > 0) {
				text = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 31, item.mShorteningID, 22);
			}
			// The column comes from itemCount % 2 and the row from itemCount / 2. For example,
			// itemCount 3 gives x 140 + 255 = 395 and row 1, so y is 245 minus half the text
			// height plus 8.
			text.setPosition(ITEM_TEXT_POS_X + itemCount % 2 * 255, ITEM_POS_Y + (float) Math.floor(itemCount / 2) * 95 - text.getHeight() * 0.5f + 8);
			attachChild(text);

			btn = new TDTextButtonSprite(0, 0, mBtnRegion, vbom);
			btn.setText(ResourcesManager.getInstance().mFontCommon, 31, mBuyStr, 24);
			// Buttons step 260 across instead of 255, so itemCount 1 puts the button at x 540.
			// They are centred on the same row line as the text, but without the 8 offset.
			btn.setPosition(ITEM_BTN_POS_X + itemCount % 2 * 260, ITEM_POS_Y + (float) Math.floor(itemCount / 2) * 95 - btn.getHeight() * 0.5f);
			// Each listener holds its own item, so a click buys the row it was created for.
			btn.setOnClickListener(new BuyBtnOnClickListener(item));
			attachChild(btn);
			registerTouchArea(btn);
			itemCount++;
		}
	}

	private void createCloseBtn() {
		TiledTextureRegion closeRegion = new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, new ITextureRegion[] {
				ResourcesManager.getInstance().mDialog.get(0), ResourcesManager.getInstance().mDialog.get(1),
				ResourcesManager.getInstance().mDialog.get(0) });

		mCloseBtn = new ButtonSprite(0, 0, closeRegion, vbom);
		mCloseBtn.setPosition(639, 52);
		mCloseBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				back();
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				GameScene.shareGameScene().changGameState(WorldState.Running);
				BaseControlHUD hud = (BaseControlHUD) GameScene.shareGameScene().getHUD();
				hud.showPlayBtn();
			}
		});
		attachChild(mCloseBtn);
		registerTouchArea(mCloseBtn);
	}

	private void createDialog() {
		// create dialog frame
		Sprite dialogFrame = new Sprite(0, 0, mDialogTexture, vbom);
		// Scaling about the centre while positioning by the unscaled size keeps the frame centred
		// in the 800 by 480 area after the 1.3 scale. For example, a 400-wide frame sits at x 200
		// and grows to 520 wide, spanning 140 to 660.
		dialogFrame.setScaleCenter(dialogFrame.getWidth() * 0.5f, dialogFrame.getHeight() * 0.5f);
		float scale = 1.3f;
		dialogFrame.setScale(scale);
		dialogFrame.setPosition((800 - dialogFrame.getWidth()) * 0.5f,
				(480 - dialogFrame.getHeight()) * 0.5f);
		attachChild(dialogFrame);
	}

	private void createBackground() {
		// The scene's own background is off, so whatever is drawn beneath shows through the black
		// rectangle at 0.6 alpha that covers the full 800 by 480 area.
		setBackgroundEnabled(false);
		Rectangle background = new Rectangle(0, 0, 800, 480, vbom);
		background.setColor(0, 0, 0, 0.6f);
		attachChild(background);
	}

	// inner class
	class BuyBtnOnClickListener implements ButtonSprite.OnClickListener {
		SellItemType mSellItemType;

		private BuyBtnOnClickListener(SellItemType pSellItemType) {
			this.mSellItemType = pSellItemType;
		}

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
			// Dismisses the overlay before asking the activity to pay; the world state is not set
			// back to running on this path.
			back();
			activity.paySellItem(mSellItemType);
		}
	}
}
