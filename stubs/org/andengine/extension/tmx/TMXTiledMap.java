/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.HashMap;

/** A tile map: its size, its layers in file order and the properties of its tileset tiles by gid. */
public class TMXTiledMap {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<Integer> mFirstGlobalTileIDs = new ArrayList<Integer>();
	private final HashMap<Integer, TMXProperties<TMXTileProperty>> mTileProperties = new HashMap<Integer, TMXProperties<TMXTileProperty>>();

	TMXTiledMap(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
	}

	public int getTileColumns() {
		return mTileColumns;
	}

	public int getTileRows() {
		return mTileRows;
	}

	public int getTileWidth() {
		return mTileWidth;
	}

	public int getTileHeight() {
		return mTileHeight;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return mTMXLayers;
	}

	void addFirstGlobalTileID(final int pFirstGlobalTileID) {
		mFirstGlobalTileIDs.add(pFirstGlobalTileID);
	}

	void addTileProperty(final int pGlobalTileID, final TMXTileProperty pProperty) {
		TMXProperties<TMXTileProperty> properties = mTileProperties.get(pGlobalTileID);
		if (properties == null) {
			properties = new TMXProperties<TMXTileProperty>();
			mTileProperties.put(pGlobalTileID, properties);
		}
		properties.add(pProperty);
	}

	/**
	 * The properties of the tileset tile with this gid, or null when it has none. A gid below every
	 * tileset's first gid (such as 0, the empty tile) is illegal.
	 */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(final int pGlobalTileID) {
		boolean inTileset = false;
		for (final int firstGlobalTileID : mFirstGlobalTileIDs) {
			inTileset |= pGlobalTileID >= firstGlobalTileID;
		}
		if (!inTileset) {
			throw new IllegalArgumentException("No TMXTileProperties found for pGlobalTileID=" + pGlobalTileID);
		}
		return mTileProperties.get(pGlobalTileID);
	}
}
