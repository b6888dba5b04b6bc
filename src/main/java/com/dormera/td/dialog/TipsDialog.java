/*
 * Shows a single tip title as a full-screen scene. A dark translucent rectangle holds the frame,
 * the title text, a close button and an enter button, and both buttons only dismiss the scene.
 * Every visible part hangs off mRectBg, so createBackground must run before the other create
 * methods or they fail on a null rectangle. showDialog fades in each child of that rectangle, but
 * not the rectangle itself.
 */
package com.dormera.td.dialog;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TipsDialog extends Scene implements GameConstants {
	private static final String TAG = TipsDialog.class.getName();
	private GameActivity activity;
	private ITextureRegion mDialogTexture;
	private TDTextButtonSprite mEnterBtn;
	private ButtonSprite mCloseBtn;
	private VertexBufferObjectManager vbom;
	private TiledTextureRegion mBtnRegion;

	private String mTitleStr;
	private String mEnterStr;
	private String mCancleStr;

	/**
	 * This template is never registered itself; showDialog registers copies of it, each fading
	 * from alpha 0 to 1 over 0.3 seconds.
	 */
	private AlphaModifier mFadeInModifier = new AlphaModifier(0.3f, 0, 1);
	private Rectangle mRectBg;

	public TipsDialog(String pTipsTitle) {
		this(ResourcesManager.getInstance().mDialog.get(5),
				new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mDialog.get(2), ResourcesManager.getInstance().mDialog.get(3),
						ResourcesManager.getInstance().mDialog.get(2) }), pTipsTitle);
	}

	public TipsDialog(ITextureRegion pDialogTexture, TiledTextureRegion btnRegion, String pTitle) {
		this.mDialogTexture = pDialogTexture;
		this.mBtnRegion = btnRegion;
		mTitleStr = pTitle;
		vbom = ResourcesManager.getInstance().vbom;
		activity = ResourcesManager.getInstance().activity;
		mEnterStr = activity.getString(R.string.enter);
		mCancleStr = activity.getString(R.string.cancle);

		createBackground();
		createDialog();
		createText();
		createCloseBtn();
		createBtn();
	}

	public void showDialog() {
		mFadeInModifier.setAutoUnregisterWhenFinished(true);
		for (int i = 0; i < mRectBg.getChildCount(); i++) {
			// Each child gets its own deep copy because a modifier tracks its own elapsed time, so
			// one shared instance could not drive several entities. Calling showDialog again
			// starts fresh copies.
			mRectBg.getChildByIndex(i).registerEntityModifier(mFadeInModifier.deepCopy());
		}
	}

	// private
	private void createBtn() {
		mEnterBtn = new TDTextButtonSprite(0, 0, mBtnRegion, vbom);
		mEnterBtn.setText(ResourcesManager.getInstance().mFontCommon, 31, R.string.enter, 24);
		// Centred horizontally in the 800-wide area, at a fixed y of 300.
		mEnterBtn.setPosition((800 - mEnterBtn.getWidth()) * 0.5f, 300);
		mEnterBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				back();
			}
		});
		mRectBg.attachChild(mEnterBtn);
		// Touch areas are registered on this scene even though the buttons are children of
		// mRectBg.
		registerTouchArea(mEnterBtn);
	}

	private void createCloseBtn() {
		TiledTextureRegion closeRegion = new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, new ITextureRegion[] {
				ResourcesManager.getInstance().mDialog.get(0), ResourcesManager.getInstance().mDialog.get(1),
				ResourcesManager.getInstance().mDialog.get(0) });

		mCloseBtn = new ButtonSprite(0, 0, closeRegion, vbom);
		mCloseBtn.setPosition(569, 97);
		mCloseBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				back();
			}
		});
		mRectBg.attachChild(mCloseBtn);
		registerTouchArea(mCloseBtn);
	}

	private void createText() {
		// create dialog title text
		TDText title = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 31, mTitleStr, 32);
		// The title is centred horizontally from its measured width at a fixed y of 170.
		title.setPosition((800 - title.getWidth()) * 0.5f, 170);
		mRectBg.attachChild(title);
	}

	private void createDialog() {
		// create dialog frame
		Sprite dialogFrame = new Sprite((800 - mDialogTexture.getWidth()) * 0.5f, (480 - mDialogTexture.getHeight()) * 0.5f, mDialogTexture, vbom);
		mRectBg.attachChild(dialogFrame);
	}

	private void createBackground() {
		// The background is disabled so that only the 0.6 alpha black rectangle tints what lies
		// beneath.
		setBackgroundEnabled(false);
		mRectBg = new Rectangle(0, 0, 800, 480, vbom);
		mRectBg.setColor(0, 0, 0, 0.6f);
		attachChild(mRectBg);
	}
}
