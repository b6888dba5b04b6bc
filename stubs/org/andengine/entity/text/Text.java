/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A text label. It keeps whatever string it is given (no capacity limit); its size is measured
 * from the font's advances, one line per line of text.
 */
public class Text extends RectangularShape {
	private final IFont mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		mFont = pFont;
		setText(pText);
		setRotationCenter(mWidth * 0.5f, mHeight * 0.5f);
		setScaleCenter(mWidth * 0.5f, mHeight * 0.5f);
	}

	public IFont getFont() {
		return mFont;
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) {
		mText = pText == null ? "" : pText;
		float width = 0;
		final String[] lines = mText.toString().split("\n", -1);
		for (final String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight();
	}

	@Override
	public String toString() {
		return String.valueOf(mText);
	}
}
