/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.tmx;

/** One cell of a layer: its gid, its column and row, and its pixel position. */
public class TMXTile {
	private int mGlobalTileID;
	private final int mTileColumn;
	private final int mTileRow;
	private final int mTileWidth;
	private final int mTileHeight;

	public TMXTile(final int pGlobalTileID, final int pTileColumn, final int pTileRow, final int pTileWidth,
			final int pTileHeight) {
		mGlobalTileID = pGlobalTileID;
		mTileColumn = pTileColumn;
		mTileRow = pTileRow;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
	}

	public int getGlobalTileID() {
		return mGlobalTileID;
	}

	public void setGlobalTileID(final TMXTiledMap pTMXTiledMap, final int pGlobalTileID) {
		mGlobalTileID = pGlobalTileID;
	}

	/** Pixel x of the tile's left edge. */
	public int getTileX() {
		return mTileColumn * mTileWidth;
	}

	/** Pixel y of the tile's top edge. */
	public int getTileY() {
		return mTileRow * mTileHeight;
	}
}
