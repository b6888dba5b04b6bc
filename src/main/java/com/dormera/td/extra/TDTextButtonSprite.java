/*
 * A button sprite that can carry a centered text label, scaled from the font's rendered size to
 * the wanted size. All four constructors only build the button. A label appears after setText,
 * which replaces any earlier one. The size ratio follows the same cut-to-hundredths rule as the
 * other text classes here.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TDTextButtonSprite extends ButtonSprite {
	private static final String TAG = TDTextButtonSprite.class.getName();
	private String mTextStr;
	private IFont mFont;
	private int mFontSize;
	private int mTextFontSize;
	private float mTextScaleRatio;
	private Text mShowText;
	public TDTextButtonSprite(float pX, float pY, TiledTextureRegion pTiledTextRegion,
			OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextRegion,
				ResourcesManager.getInstance().vbom, pOnClickListener);
	}
	public TDTextButtonSprite(float pX, float pY,
			TiledTextureRegion pTiledTextRegion,
			OnClickListener pOnClickListener,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextRegion, ResourcesManager.getInstance().vbom, pOnClickListener);
	}
	public TDTextButtonSprite(float pX, float pY,
			TiledTextureRegion pTiledTextRegion) {
		super(pX, pY, pTiledTextRegion, ResourcesManager.getInstance().vbom);
	}
	public TDTextButtonSprite(float pX, float pY,
			TiledTextureRegion pTiledTextRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextRegion, ResourcesManager.getInstance().vbom);
	}
	
	public void setText(IFont pFont, int pFontSize, String pText, int pTextFontSize) {
		mFont = pFont;
		mFontSize = pFontSize;
		mTextStr = pText;
		mTextFontSize = pTextFontSize;
		// Font 40 with text size 30 gives 3000 / 40 = 75, so 0.75. A zero font size throws.
		mTextScaleRatio = (float)(pTextFontSize * 100 / pFontSize) * 0.01f;
		// Detaching first keeps repeated calls from stacking labels on the button.
		if (mShowText != null && mShowText.hasParent()) {
			mShowText.detachSelf();
		}
		mShowText = new Text(0, 0, pFont, pText, ResourcesManager.getInstance().vbom);
		// Scaling about the label's center keeps it centered, so the position below can use the
		// unscaled width: a button 200 wide with a label 80 wide gives x = 60.
		mShowText.setScaleCenter(mShowText.getWidth() * 0.5f, mShowText.getHeight() * 0.5f);
		mShowText.setScale(mTextScaleRatio);
		mShowText.setPosition((getWidth() - mShowText.getWidth()) / 2.0f, (getHeight() - mShowText.getHeight()) / 2.0f);
		attachChild(mShowText);
	}
	/**
	 * Resolves the string resource through the activity, then hands off to the string overload.
	 */
	public void setText(IFont pFont, int pFontSize, int pResId, int pTextFontSize) {
		setText(pFont, pFontSize, ResourcesManager.getInstance().activity.getString(pResId), pTextFontSize);
	}
}
