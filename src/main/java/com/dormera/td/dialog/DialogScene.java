/*
 * Builds a two-button confirmation scene. Its own background is turned off, so whatever lies
 * beneath stays visible under a frame sprite, a title and OK and cancel text buttons. Both buttons
 * are placed around the 400-pixel midline of an 800-wide layout. The setters swap the click
 * handlers on the live buttons, so they only work after the constructor has run.
 */
package com.dormera.td.dialog;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DialogScene extends Scene implements GameConstants{
	
	private static final String TAG = DialogScene.class.getName();
	
	private TDTextButtonSprite mCancleBtn;
	private TDTextButtonSprite mOkBtn;
	
	private OnClickListener   mOkOnClickLister;
	private OnClickListener   mCancleOnClickLister;
	
	private ITextureRegion mDialogTexture;
	private TiledTextureRegion mCancleRegion;
	private TiledTextureRegion mOkRegion;
	
	private String mTitleStr;

	private VertexBufferObjectManager vbom;
	
	public DialogScene(ITextureRegion pDialogTexture ,TiledTextureRegion btnRegion,String pTitle,
			OnClickListener pOkOnClickLister,OnClickListener pCancleOnClickLister) {
		this.mDialogTexture = pDialogTexture;
		// Both buttons share one tiled region, so OK and cancel look alike and differ only by
		// their label.
		this.mCancleRegion = btnRegion;
		this.mOkRegion = btnRegion;
		this.mTitleStr = pTitle;
		this.mOkOnClickLister     = pOkOnClickLister;
		this.mCancleOnClickLister = pCancleOnClickLister;
		// vbom has to be read before the create steps, because each sprite built there needs it.
		this.vbom = ResourcesManager.getInstance().vbom;
		
		// Children draw in attach order, so the frame is attached before the title and buttons,
		// which then land on top of it.
		createBackground();
		createDialog();
		createText();
		createOkBtn();
		createCancleBtn();
	}
	
	
	private void createCancleBtn() {
		mCancleBtn = new TDTextButtonSprite(0, 0, mCancleRegion, vbom);
		mCancleBtn.setText(ResourcesManager.getInstance().mFontCommon, 
				31, R.string.cancle,40);
		// Centres the cancel button on x = 500, so a 160-wide button starts at 420. The OK button
		// does the same on x = 300, which puts the pair 100 pixels either side of the midline.
		mCancleBtn.setPosition(500.0f - mCancleBtn.getWidth() * 0.5f, 300);
		mCancleBtn.setOnClickListener(mCancleOnClickLister);
		attachChild(mCancleBtn);
		// Attaching only draws the button; registering its touch area is what lets it receive
		// clicks.
		registerTouchArea(mCancleBtn);
	}
	
	private void createOkBtn() {
		mOkBtn = new TDTextButtonSprite(0, 0, mOkRegion, vbom);
		mOkBtn.setText(ResourcesManager.getInstance().mFontCommon, 
				31, R.string.enter,40);
		mOkBtn.setPosition(300.0f - mOkBtn.getWidth() * 0.5f, 300);
		mOkBtn.setOnClickListener(mOkOnClickLister);
		attachChild(mOkBtn);
		registerTouchArea(mOkBtn);
	}

	/**
	 * 创建标题
	 */
	private void createText() {
		TDText title = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 
				31, mTitleStr,40);
		// Centres the title horizontally: a 300-wide title starts at (800 - 300) * 0.5 = 250.
		title.setPosition((800.0f - title.getWidth()) * 0.5f, 200);
		attachChild(title);
	}
	
	/**
	 * 创建文本框的背景
	 */
	private void createDialog() {
		Sprite dialogFrame = new Sprite(0, 0, mDialogTexture, vbom);
		// The frame stays at the origin, unscaled, and is attached before the title so it sits
		// underneath it.
		attachChild(dialogFrame);
	}
	
	/**
	 * 禁用场景背景
	 */
	private void createBackground() {
		setBackgroundEnabled(false);
	}

	/**
	 * @param pOkOnClickLister the pOkOnClickLister to set
	 */
	public void setOkOnClickLister(OnClickListener pOkOnClickLister) {
		// mOkOnClickLister is read only once, in createOkBtn, so the new handler reaches the
		// button only through this direct call.
		this.mOkOnClickLister = pOkOnClickLister;
		mOkBtn.setOnClickListener(pOkOnClickLister);
	}


	/**
	 * @param pCancleOnClickLister the pCancleOnClickLister to set
	 */
	public void setCancleOnClickLister(OnClickListener pCancleOnClickLister) {
		this.mCancleOnClickLister = pCancleOnClickLister;
		// Same pattern as the OK setter: mCancleBtn must already exist, which the constructor
		// guarantees.
		mCancleBtn.setOnClickListener(pCancleOnClickLister);
	}
	
}
