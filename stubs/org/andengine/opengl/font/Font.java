/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.font;

/**
 * A font with fixed advances: no glyph is drawn, so every character is measured, wide (CJK)
 * characters at the full size and the others at half of it.
 */
public class Font implements IFont {
	protected final float mSize;

	public Font(final float pSize) {
		mSize = pSize;
	}

	@Override
	public float getLineHeight() {
		return mSize;
	}

	@Override
	public float getStringWidth(final String pText) {
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			width += pText.charAt(i) < 0x1100 ? mSize * 0.5f : mSize;
		}
		return width;
	}

	@Override
	public void load() {
	}

	@Override
	public void unload() {
	}
}
