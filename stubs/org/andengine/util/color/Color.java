/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.color;

/**
 * Only BLACK is defined here, and colors can't be changed, unlike AndEngine's Color, which has
 * setters.
 */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0, 1);

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}
}
