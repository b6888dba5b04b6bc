/*
 * Builds a single-choice overlay that offers to jump from the shop to its gold page: a centred
 * frame, a title, a centred OK button and a close button in the corner. The general constructor
 * accepts any frame, button region, title and handlers. The ShopScene constructor passes default
 * assets and null handlers, then installs its own. With those handlers, OK calls back() and then
 * the shop's goToGoldPage, and the close button calls back().
 */
package com.dormera.td.dialog;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.scene.ShopScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class JumpDialogScene extends Scene implements GameConstants{
	
	private static final String TAG = JumpDialogScene.class.getName();
	
	private TDTextButtonSprite mOkBtn;
	private ButtonSprite mCloseBtn;
	
	private OnClickListener   mOkOnClickLister;
	private OnClickListener   mCancleOnClickLister;
	
	private ITextureRegion mDialogTexture;
	private TiledTextureRegion mCancleRegion;
	private TiledTextureRegion mOkRegion;
	
	private String mTitleStr;
	private String mOkStr;
	private String mCancleStr;

	private VertexBufferObjectManager vbom;
	private ShopScene mShopScene;
	
	public JumpDialogScene(ShopScene pScene) {
		// Defaults: region 5 of mDialog is the frame, regions 2, 3, 2 give the button tiles, and
		// the title comes from the shop_jump_title string id.
		this(ResourcesManager.getInstance().mDialog.get(5), 
				new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, 
						ResourcesManager.getInstance().mDialog.get(2),
						ResourcesManager.getInstance().mDialog.get(3),
						ResourcesManager.getInstance().mDialog.get(2)),
						ResourcesManager.getInstance().activity.getString(R.string.shop_jump_title),
						null,null);
		// mShopScene is only set after the chained constructor returns. This works because the OK
		// handler reads it only when clicked.
		this.mShopScene = pScene;
		// Handlers go through the setters because the chained constructor already built mOkBtn
		// with a null listener, and setting the field alone would not reach the button.
		setOkOnClickLister(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// back() runs first, so the dialog is gone before the shop switches to its gold
				// page.
				back();
				mShopScene.goToGoldPage();
			}
		});
		setCancleOnClickLister(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				back();
			}
		});
	}
	
	public JumpDialogScene(ITextureRegion pDialogTexture ,TiledTextureRegion btnRegion,String pTitle,
			OnClickListener pOkOnClickLister,OnClickListener pCancleOnClickLister) {
		this.mDialogTexture = pDialogTexture;
		this.mCancleRegion = btnRegion;
		// OK reuses the same tiled region that is stored for cancel.
		this.mOkRegion = btnRegion;
		this.mTitleStr = pTitle;
		// Both labels are loaded here, before the create steps that need them.
		this.mOkStr = ResourcesManager.getInstance().activity.getString(R.string.enter);
		this.mCancleStr = ResourcesManager.getInstance().activity.getString(R.string.cancle);
		this.mOkOnClickLister     = pOkOnClickLister;
		this.mCancleOnClickLister = pCancleOnClickLister;
		this.vbom = ResourcesManager.getInstance().vbom;
		
		// The order sets draw order: frame, then the title, the OK button and the close button on
		// top of it.
		createBackground();
		createDialog();
		createText();
		createOkBtn();
		createCloseBtn();
	}
	
	
	private void createCloseBtn() {
		TiledTextureRegion closeRegion = new TiledTextureRegion(ResourcesManager
				.getInstance().mDialogTexture, ResourcesManager.getInstance().mDialog
				.get(0), ResourcesManager.getInstance().mDialog
				.get(1), ResourcesManager.getInstance().mDialog
				.get(0));
		mCloseBtn = new ButtonSprite(0, 0, closeRegion, vbom);
		// Same fixed corner as the close button in ExitDialog, matching a frame centred in
		// 800x480.
		mCloseBtn.setPosition(569, 97);
		mCloseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				back();
			}
		});
		attachChild(mCloseBtn);
		registerTouchArea(mCloseBtn);
	}

	private void createOkBtn() {
		mOkBtn = new TDTextButtonSprite(0, 0, mOkRegion, vbom);
		mOkBtn.setText(ResourcesManager.getInstance().mFontCommon, 
				31, mOkStr,30);
		// Centred horizontally: a 160-wide button starts at (800 - 160) * 0.5 = 320.
		mOkBtn.setPosition((800.0f - mOkBtn.getWidth()) * 0.5f, 300);
		mOkBtn.setOnClickListener(mOkOnClickLister);
		attachChild(mOkBtn);
		registerTouchArea(mOkBtn);
	}

	/**
	 * 创建标题
	 */
	private void createText() {
		TDText title = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 
				31, mTitleStr,33);
		// Centred the same way as the button, at y = 200, above it.
		title.setPosition((800.0f - title.getWidth()) * 0.5f, 200);
		attachChild(title);
	}
	
	/**
	 * 创建文本框的背景
	 */
	private void createDialog() {
		Sprite dialogFrame = new Sprite(0, 0, mDialogTexture, vbom);
		dialogFrame.setPosition((800.0f - dialogFrame.getWidth()) * 0.5f,
				(480.0f - dialogFrame.getHeight()) * 0.5f);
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
		// Must run after construction, because mOkBtn is used directly and the field is not read
		// again.
		this.mOkOnClickLister = pOkOnClickLister;
		mOkBtn.setOnClickListener(pOkOnClickLister);
	}


	/**
	 * @param pCancleOnClickLister the pCancleOnClickLister to set
	 */
	public void setCancleOnClickLister(OnClickListener pCancleOnClickLister) {
		this.mCancleOnClickLister = pCancleOnClickLister;
	}
	
}
