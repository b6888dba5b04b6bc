/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.texture;

/** A texture of a given size; there is no GPU to load it to. */
public class Texture implements ITexture {
	private final int mWidth;
	private final int mHeight;

	public Texture(final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
