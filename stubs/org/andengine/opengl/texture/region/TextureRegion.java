/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle (x, y, width, height) of a texture. */
public class TextureRegion extends BaseTextureRegion {
	protected final float mTextureX;
	protected final float mTextureY;
	protected float mTextureWidth;
	protected float mTextureHeight;
	protected final boolean mRotated;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY,
			final float pTextureWidth, final float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, false);
	}

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY,
			final float pTextureWidth, final float pTextureHeight, final boolean pRotated) {
		super(pTexture);
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mRotated = pRotated;
	}

	@Override
	public float getTextureX() {
		return mTextureX;
	}

	@Override
	public float getTextureY() {
		return mTextureY;
	}

	@Override
	public float getWidth() {
		return mRotated ? mTextureHeight : mTextureWidth;
	}

	@Override
	public float getHeight() {
		return mRotated ? mTextureWidth : mTextureHeight;
	}

	@Override
	public void setTextureWidth(final float pWidth) {
		mTextureWidth = pWidth;
	}

	@Override
	public void setTextureHeight(final float pHeight) {
		mTextureHeight = pHeight;
	}

	@Override
	public float getU() {
		return mTextureX / textureWidth();
	}

	@Override
	public float getV() {
		return mTextureY / textureHeight();
	}

	@Override
	public float getU2() {
		return (mTextureX + mTextureWidth) / textureWidth();
	}

	@Override
	public float getV2() {
		return (mTextureY + mTextureHeight) / textureHeight();
	}

	/**
	 * A null texture or one of zero size gives a divisor of 1, so U and U2 come out as pixel
	 * coordinates; AndEngine divides by the texture's own width, and fails on a null texture.
	 */
	private float textureWidth() {
		return mTexture == null || mTexture.getWidth() == 0 ? 1 : mTexture.getWidth();
	}

	private float textureHeight() {
		return mTexture == null || mTexture.getHeight() == 0 ? 1 : mTexture.getHeight();
	}

	@Override
	public boolean isRotated() {
		return mRotated;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(mTexture, mTextureX, mTextureY, mTextureWidth, mTextureHeight, mRotated);
	}
}
