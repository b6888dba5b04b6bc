/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Whole regions used as the tiles of an animation or the states of a button. */
public class TiledTextureRegion extends BaseTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		super(pTexture);
		if (pTextureRegions.length == 0) {
			throw new IllegalArgumentException("A tiled region needs at least one tile.");
		}
		mTextureRegions = pTextureRegions;
	}

	@Override
	public int getTileCount() {
		return mTextureRegions.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return mTextureRegions[pTileIndex];
	}

	/**
	 * Every region getter and setter uses tile 0, as this stub keeps no current tile index;
	 * AndEngine's tiled region delegates to the tile its current index selects.
	 */
	@Override
	public float getTextureX() {
		return mTextureRegions[0].getTextureX();
	}

	@Override
	public float getTextureY() {
		return mTextureRegions[0].getTextureY();
	}

	@Override
	public float getWidth() {
		return mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return mTextureRegions[0].getHeight();
	}

	@Override
	public void setTextureWidth(final float pWidth) {
		mTextureRegions[0].setTextureWidth(pWidth);
	}

	@Override
	public void setTextureHeight(final float pHeight) {
		mTextureRegions[0].setTextureHeight(pHeight);
	}

	@Override
	public float getU() {
		return mTextureRegions[0].getU();
	}

	@Override
	public float getV() {
		return mTextureRegions[0].getV();
	}

	@Override
	public float getU2() {
		return mTextureRegions[0].getU2();
	}

	@Override
	public float getV2() {
		return mTextureRegions[0].getV2();
	}

	@Override
	public boolean isRotated() {
		return mTextureRegions[0].isRotated();
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final ITextureRegion[] copies = new ITextureRegion[mTextureRegions.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = mTextureRegions[i].deepCopy();
		}
		return new TiledTextureRegion(mTexture, copies);
	}
}
