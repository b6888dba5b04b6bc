/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.texture;

/** A texture of a given size; loading only keeps state, since there is no GPU. */
public class Texture implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private boolean mLoaded;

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

	@Override
	public void load() {
		mLoaded = true;
	}

	@Override
	public void unload() {
		mLoaded = false;
	}

	@Override
	public boolean isLoadedToHardware() {
		return mLoaded;
	}
}
