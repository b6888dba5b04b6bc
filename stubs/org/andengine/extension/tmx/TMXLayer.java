/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

/** A layer of tiles; as an entity it sits at (0, 0) of whatever it is attached to. */
public class TMXLayer extends Entity {
	private final int mTileColumns;
	private final int mTileRows;
	private final TMXTile[][] mTMXTiles;
	private final int mTileWidth;
	private final int mTileHeight;

	public TMXLayer(final String pName, final int pTileColumns, final int pTileRows, final int pTileWidth,
			final int pTileHeight) {
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
		mTMXTiles = new TMXTile[pTileRows][pTileColumns];
	}

	public int getTileColumns() {
		return mTileColumns;
	}

	public int getTileRows() {
		return mTileRows;
	}

	void setTile(final int pColumn, final int pRow, final int pGlobalTileID) {
		mTMXTiles[pRow][pColumn] = new TMXTile(pGlobalTileID, pColumn, pRow, mTileWidth, mTileHeight);
	}

	/** The tile under a scene point, or null off the layer. */
	public TMXTile getTMXTileAt(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		final int column = (int) Math.floor(local[0] / mTileWidth);
		final int row = (int) Math.floor(local[1] / mTileHeight);
		if (column < 0 || column >= mTileColumns || row < 0 || row >= mTileRows) {
			return null;
		}
		return mTMXTiles[row][column];
	}
}
