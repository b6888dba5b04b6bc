/*
 * Builds an engine text entity whose glyphs come from a font rendered at one size and are then
 * scaled to look like another size. Every constructor funnels into the seven-argument one, which
 * picks the scale pivot from the chosen option and applies the ratio once.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class TDText extends Text {
	private static final String TAG = TDText.class.getName();
	private int mFontSize;
	private int mTextFontSize;
	private float mTextScaleRatio;
	public TDText(float pX, float pY, IFont pFont, int pFontSize, CharSequence pText, int pTextFontSize) {
		this(pX, pY, pFont, pFontSize, pText, pTextFontSize, TextScaleOption.LEFT_ALIGN);
	}
	public TDText(float pX, float pY, IFont pFont, int pFontSize, CharSequence pText, int pTextFontSize, TextScaleOption pScaleOption) {
		super(pX, pY, pFont, pText, ResourcesManager.getInstance().vbom);
		mFontSize = pFontSize;
		mTextFontSize = pTextFontSize;
		// Integer division runs first, so the ratio is cut to hundredths: font 30 with text size
		// 20 gives 2000 / 30 = 66, then 0.66. A font size of zero throws ArithmeticException.
		mTextScaleRatio = (float)(pTextFontSize * 100 / pFontSize) * 0.01f;
		// The pivot decides which point stays fixed while scaling, for example the top-left corner
		// for left alignment.
		if (pScaleOption == TextScaleOption.LEFT_ALIGN) {
			setScaleCenter(0, 0);
		} else if (pScaleOption == TextScaleOption.CENTER_ALIGN) {
			setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		} else if (pScaleOption == TextScaleOption.HORIZONTAL_CENTER) {
			setScaleCenter(getWidth() * 0.5f, 0);
		} else if (pScaleOption == TextScaleOption.VERTICAL_CENTER) {
			setScaleCenter(0, getHeight() * 0.5f);
		}
		setScale(mTextScaleRatio);
	}
	/**
	 * Looks up the string in the activity's resources and uses left alignment.
	 */
	public TDText(float pX, float pY, IFont pFont, int pFontSize, int pResId, int pTextFontSize) {
		this(pX, pY, pFont, pFontSize, ResourcesManager.getInstance().activity.getString(pResId), pTextFontSize, TextScaleOption.LEFT_ALIGN);
	}
	public TDText(float pX, float pY, IFont pFont, int pFontSize, int pResId, int pTextFontSize, TextScaleOption pScaleOptions) {
		this(pX, pY, pFont, pFontSize, ResourcesManager.getInstance().activity.getString(pResId), pTextFontSize, pScaleOptions);
	}
	public enum TextScaleOption {
		LEFT_ALIGN,
		CENTER_ALIGN,
		HORIZONTAL_CENTER,
		VERTICAL_CENTER,
	}
}
