/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.tmx;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import android.content.res.AssetManager;

/**
 * Reads an orthogonal TMX map from the assets: map size, tilesets (first gid and tile properties;
 * images are not read) and layers of tile elements. The tile properties listener isn't called.
 */
public class TMXLoader {
	private final AssetManager mAssetManager;

	/**
	 * Only the asset manager is kept; the texture arguments go unused, and the listener is never
	 * called for tiles with properties, unlike AndEngine, which calls it as such tiles are
	 * created.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
			final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager,
			final ITMXTilePropertiesListener pTMXTilePropertyListener) {
		mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try (InputStream in = mAssetManager.open(pAssetPath)) {
			final TMXParser parser = new TMXParser();
			SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
			if (parser.mMap == null) {
				throw new IllegalStateException("No map element");
			}
			return parser.mMap;
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMX map: " + pAssetPath, e);
		}
	}

	private class TMXParser extends DefaultHandler {
		private TMXTiledMap mMap;
		private int mFirstGlobalTileID;
		private int mTileID = -1;
		private TMXLayer mLayer;
		private final ArrayList<Integer> mGlobalTileIDs = new ArrayList<Integer>();

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
				final Attributes pAttributes) {
			final String name = pQualifiedName;
			if ("map".equals(name)) {
				mMap = new TMXTiledMap(intAttribute(pAttributes, "width"), intAttribute(pAttributes, "height"),
						intAttribute(pAttributes, "tilewidth"), intAttribute(pAttributes, "tileheight"));
			} else if ("tileset".equals(name)) {
				mFirstGlobalTileID = intAttribute(pAttributes, "firstgid");
				mMap.addFirstGlobalTileID(mFirstGlobalTileID);
			} else if ("tile".equals(name) && mLayer == null) {
				mTileID = intAttribute(pAttributes, "id");
			} else if ("property".equals(name) && mTileID >= 0) {
				mMap.addTileProperty(mFirstGlobalTileID + mTileID,
						new TMXTileProperty(pAttributes.getValue("name"), pAttributes.getValue("value")));
			} else if ("layer".equals(name)) {
				mLayer = new TMXLayer(pAttributes.getValue("name"), intAttribute(pAttributes, "width"),
						intAttribute(pAttributes, "height"), mMap.getTileWidth(), mMap.getTileHeight());
				mGlobalTileIDs.clear();
			} else if ("tile".equals(name) && mLayer != null) {
				final String gid = pAttributes.getValue("gid");
				mGlobalTileIDs.add(gid == null ? 0 : (int) Long.parseLong(gid));
			}
		}

		@Override
		public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
			final String name = pQualifiedName;
			if ("tile".equals(name) && mLayer == null) {
				mTileID = -1;
			} else if ("layer".equals(name)) {
				final int columns = mLayer.getTileColumns();
				for (int i = 0; i < mGlobalTileIDs.size() && i < columns * mLayer.getTileRows(); i++) {
					mLayer.setTile(i % columns, i / columns, mGlobalTileIDs.get(i));
				}
				mMap.getTMXLayers().add(mLayer);
				mLayer = null;
			}
		}

		private int intAttribute(final Attributes pAttributes, final String pName) {
			return Integer.parseInt(pAttributes.getValue(pName));
		}
	}

	public static interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
				TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
