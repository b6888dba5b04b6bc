/*
 * Adds a centered, scaled text label to a page button, built as in the plain button class: setText
 * computes the cut-down size ratio, drops any old label, centers the new one and attaches it. The
 * two positioning methods act only once a label exists.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TDTextPageButton extends PageButton {
	public static final String TAG = TDTextPageButton.class.getName();
	private String mTextStr;
	private IFont mFont;
	private int mFontSize;
	private int mTextFontSize;
	private float mTextScaleRatio;
	private Text mShowText;
	public TDTextPageButton(float pX, float pY, TiledTextureRegion pTexture,
			OnClickListener pOnClickListener) {
		super(pX, pY, pTexture, pOnClickListener);
	}
	
	public void setText(IFont pFont, int pFontSize, String pText, int pTextFontSize) {
		mFont = pFont;
		mFontSize = pFontSize;
		mTextStr = pText;
		mTextFontSize = pTextFontSize;
		// Cut to hundredths before scaling: text size 20 over font 30 gives 0.66. A zero font size
		// throws.
		mTextScaleRatio = (float)(pTextFontSize * 100 / pFontSize) * 0.01f;
		if (mShowText != null && mShowText.hasParent()) {
			mShowText.detachSelf();
		}
		mShowText = new Text(0, 0, pFont, pText, ResourcesManager.getInstance().vbom);
		mShowText.setScaleCenter(mShowText.getWidth() * 0.5f, mShowText.getHeight() * 0.5f);
		mShowText.setScale(mTextScaleRatio);
		mShowText.setPosition((getWidth() - mShowText.getWidth()) / 2.0f, (getHeight() - mShowText.getHeight()) / 2.0f);
		attachChild(mShowText);
	}
	public void setText(IFont pFont, int pFontSize, int pResId, int pTextFontSize) {
		setText(pFont, pFontSize, ResourcesManager.getInstance().activity.getString(pResId), pTextFontSize);
	}
	
	//相对于按钮的位置
	public void setTextPosition(float pX, float pY) {
		if (mShowText != null) {
			mShowText.setPosition(pX, pY);
		}
	}
	
	/**
	 * Shifts from the current spot, so offsets add up: moving by 5 twice ends 10 units away. Does
	 * nothing before setText.
	 */
	public void moveTextBy(float pX, float pY) {
		if (mShowText != null) {
			mShowText.setPosition(mShowText.getX() + pX, mShowText.getY() + pY);
		}
	}
}
