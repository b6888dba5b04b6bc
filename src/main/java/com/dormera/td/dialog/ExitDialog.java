/*
 * Builds a quit-confirmation overlay. A full-screen black rectangle at 0.6 alpha is the parent of
 * a centred frame, a close button, confirm and cancel text buttons and a title, so they can all be
 * faded in together. Confirm plays the click sound and ends the process. Cancel and close call
 * back() to leave the scene. showDialog fades the rectangle up to its current alpha, and each of
 * its direct children gets its own copy of a shared 0.3-second fade from 0 to 1.
 */
package com.dormera.td.dialog;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 退出对话框
 */
public class ExitDialog extends Scene implements GameConstants{
	
	private static final String TAG = ExitDialog.class.getName();
	
	private static final float ENTER_BUTTON_POS_X = 450;
	private static final float ENTER_BUTTON_POS_Y = 320;
	
	private VertexBufferObjectManager vbom;
	private ResourcesManager resourcesManager;

	private Rectangle mRectBg;
	private Entity mDialog;
	private AlphaModifier mFadeInModifier;
	/** 取消按钮 */
	private TDTextButtonSprite mCancleBtn;
	/** 进入按钮 */
	private TDTextButtonSprite mEnterBtn;
	/** 关闭当前窗口按钮 */
	private ButtonSprite mCloseBtn;

	private GameActivity activity;
	/** 进入字符串名称 */
	private String mEnterStr;
	/** 取消字符串名称 */
	private String mCancleStr;
	
	
	public ExitDialog() {
        resourcesManager = ResourcesManager.getInstance();
        // Template fade kept as a field. showDialog hands every child a deepCopy, so each child
        // runs with its own elapsed-time state instead of sharing one.
        mFadeInModifier = new AlphaModifier(0.3f, 0.0f, 1.0f);
        vbom = ResourcesManager.getInstance().vbom;
        activity = ResourcesManager.getInstance().activity;
        mEnterStr = activity.getString(R.string.enter);
        mCancleStr = activity.getString(R.string.cancle);
        // createBackground must run first, because createDialog attaches everything to mRectBg,
        // which only exists after it.
        createBackground();
        createDialog();
	}

	/**
	 * 显示对话框
	 */
	public void showDialog(){
		// 动作效果
		AlphaModifier fadeInModifier = new AlphaModifier(0.3f, 0.0f, mRectBg.getAlpha());
		// Fades the mask from 0 up to its own alpha of 0.6, so it never turns opaque and repeated
		// calls end at the same level. Auto-unregister removes the modifier once it finishes.
		fadeInModifier.setAutoUnregisterWhenFinished(true);
		mRectBg.registerEntityModifier(fadeInModifier);
		// 自动消除动作注册，释放占用资源
		mFadeInModifier.setAutoUnregisterWhenFinished(true);
		// Only the direct children of the mask are visited: the frame, the close button, the two
		// text buttons and the title.
		for(int i=0;i<mRectBg.getChildCount();i++){
			mRectBg.getChildByIndex(i).registerEntityModifier(mFadeInModifier.deepCopy());
		}
	} 
	
	private void createDialog(){
		Sprite dialogFrame = new Sprite(0, 0,
				ResourcesManager.getInstance().mDialog.get(5), vbom);
		// Centres the frame in 800x480: a 400x300 frame lands at (200, 90).
		dialogFrame.setPosition((800.0f - dialogFrame.getWidth()) * 0.5f,
				(480.0f - dialogFrame.getHeight()) * 0.5f);
		mRectBg.attachChild(dialogFrame);
		// Attach order fixes draw order: frame first, then the close button and the two buttons,
		// with the title on top.
		createCloseBtn();
		createBtn();
		createText();
	}

	/**
	 * 创建标题
	 */
	private void createText() {
		TDText title = new TDText(0, 0, resourcesManager.mFontCommon, 
				31, R.string.exit_game,33);
		title.setPosition((800.0f - title.getWidth()) * 0.5f, 200);
		mRectBg.attachChild(title);
	}

	/**
	 * 创建功能按钮
	 */
	private void createBtn() {
		mEnterBtn = new TDTextButtonSprite(0, 0,
				new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, ResourcesManager
						.getInstance().mDialog.get(2), ResourcesManager.getInstance().mDialog
						.get(3), ResourcesManager.getInstance().mDialog
						.get(2)));
		mEnterBtn.setText(resourcesManager.mFontCommon, 
				31, R.string.enter,30);
		// Puts the button's right edge 60 pixels left of the 400 midline: a 160-wide button starts
		// at 400 - 160 - 60 = 180.
		mEnterBtn.setPosition(400.0f - mEnterBtn.getWidth() - 60, 300);
		mEnterBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				// Ends the whole process at once rather than leaving the scene.
				System.exit(0);
			}
		});
		mRectBg.attachChild(mEnterBtn);
		registerTouchArea(mEnterBtn);
		mCancleBtn = new TDTextButtonSprite(0, 0,
				new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, ResourcesManager
						.getInstance().mDialog.get(2), ResourcesManager.getInstance().mDialog
						.get(3), ResourcesManager.getInstance().mDialog
						.get(2)),vbom);
		// x = 460 is 60 pixels right of the midline, mirroring the confirm button's gap on the
		// other side.
		mCancleBtn.setPosition(460, 300);
		mCancleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				// back() detaches this scene from its parent, returning control to the scene
				// beneath.
				back();
			}
		});
		mCancleBtn.setText(resourcesManager.mFontCommon, 
				31, R.string.cancle,30);
		mRectBg.attachChild(mCancleBtn);
		registerTouchArea(mCancleBtn);
	}
	
	/**
	 * 创建关闭按钮
	 */
	private void createCloseBtn(){
		TiledTextureRegion closeRegion = new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, ResourcesManager.getInstance().mDialog.get(0),
				ResourcesManager.getInstance().mDialog.get(1), ResourcesManager.getInstance().mDialog.get(0));
		mCloseBtn = new ButtonSprite(0, 0, closeRegion, vbom);
		// Fixed coordinates that place the button on the upper-right corner of the centred frame.
		mCloseBtn.setPosition(569, 97);
		mCloseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Unlike the two text buttons, the close button plays no click sound.
				back();
			}
		});
		mRectBg.attachChild(mCloseBtn);
		registerTouchArea(mCloseBtn);
	}
	
	/**
	 * 创建文本框的背景
	 */
	private void createBackground() {
		// 禁止背景
		setBackgroundEnabled(false);
		// 半透明遮罩
		mRectBg = new Rectangle(0, 0, 800.0f, 480.0f, vbom);
		// This 0.6 alpha is also the value showDialog reads as the end point of the mask's fade.
		mRectBg.setColor(0.0f, 0.0f, 0.0f, 0.6f);
		attachChild(mRectBg);
	}
	
	
}
