/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.tmx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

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
 * images are not read) and layers, whose data may be tile elements, csv, or base64 (plain, gzip or
 * zlib).
 */
public class TMXLoader {
	private final AssetManager mAssetManager;
	private final ITMXTilePropertiesListener mTMXTilePropertyListener;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
			final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager,
			final ITMXTilePropertiesListener pTMXTilePropertyListener) {
		mAssetManager = pAssetManager;
		mTMXTilePropertyListener = pTMXTilePropertyListener;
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
		private String mEncoding;
		private String mCompression;
		private StringBuilder mData;
		private final ArrayList<Integer> mGlobalTileIDs = new ArrayList<Integer>();

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
				final Attributes pAttributes) {
			final String name = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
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
			} else if ("data".equals(name) && mLayer != null) {
				mEncoding = pAttributes.getValue("encoding");
				mCompression = pAttributes.getValue("compression");
				mData = new StringBuilder();
			} else if ("tile".equals(name) && mLayer != null) {
				final String gid = pAttributes.getValue("gid");
				mGlobalTileIDs.add(gid == null ? 0 : (int) Long.parseLong(gid));
			}
		}

		@Override
		public void characters(final char[] pCharacters, final int pStart, final int pLength) {
			if (mData != null) {
				mData.append(pCharacters, pStart, pLength);
			}
		}

		@Override
		public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
			final String name = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
			if ("tile".equals(name) && mLayer == null) {
				mTileID = -1;
			} else if ("data".equals(name) && mLayer != null) {
				try {
					readData(mData.toString().trim());
				} catch (final IOException e) {
					throw new IllegalStateException(e);
				}
				mData = null;
			} else if ("layer".equals(name)) {
				final int columns = mLayer.getTileColumns();
				for (int i = 0; i < mGlobalTileIDs.size() && i < columns * mLayer.getTileRows(); i++) {
					mLayer.setTile(i % columns, i / columns, mGlobalTileIDs.get(i));
				}
				fireTilePropertiesCreated(mLayer);
				mMap.getTMXLayers().add(mLayer);
				mLayer = null;
			}
		}

		private void readData(final String pData) throws IOException {
			if ("csv".equals(mEncoding)) {
				for (final String value : pData.split("[,\\s]+")) {
					if (!value.isEmpty()) {
						mGlobalTileIDs.add((int) Long.parseLong(value));
					}
				}
			} else if ("base64".equals(mEncoding)) {
				InputStream in = new ByteArrayInputStream(Base64.getMimeDecoder().decode(pData));
				if ("gzip".equals(mCompression)) {
					in = new GZIPInputStream(in);
				} else if ("zlib".equals(mCompression)) {
					in = new InflaterInputStream(in);
				}
				final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				in.transferTo(bytes);
				final byte[] b = bytes.toByteArray();
				for (int i = 0; i + 3 < b.length; i += 4) {
					mGlobalTileIDs.add((b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24);
				}
			}
		}

		private void fireTilePropertiesCreated(final TMXLayer pLayer) {
			if (mTMXTilePropertyListener == null) {
				return;
			}
			for (final TMXTile[] row : pLayer.getTMXTiles()) {
				for (final TMXTile tile : row) {
					if (tile != null && tile.getGlobalTileID() > 0) {
						final TMXProperties<TMXTileProperty> properties = mMap.getTMXTileProperties(tile.getGlobalTileID());
						if (properties != null) {
							mTMXTilePropertyListener.onTMXTileWithPropertiesCreated(mMap, pLayer, tile, properties);
						}
					}
				}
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
