/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import android.content.res.AssetManager;

/**
 * Reads a TexturePacker XML from the assets (asset base path + file): the texture's size and each
 * textureregion's id, place and size. The image itself is not read, as nothing is drawn.
 */
public class TexturePackLoader {
	/**
	 * Stored but never read; AndEngine's loader creates the pack's texture through this manager.
	 */
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		mTextureManager = pTextureManager;
		mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath)
			throws TexturePackParseException {
		try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
			final TexturePackHandler handler = new TexturePackHandler();
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
			if (handler.mTexture == null) {
				throw new IllegalStateException("No texture element in " + pAssetPath);
			}
			return new TexturePack(handler.mTexture, handler.mLibrary);
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not load texture pack: " + mAssetBasePath + pAssetPath, e);
		}
	}

	private static class TexturePackHandler extends DefaultHandler {
		private Texture mTexture;
		private final TexturePackTextureRegionLibrary mLibrary = new TexturePackTextureRegionLibrary();

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
				final Attributes pAttributes) {
			final String name = pQualifiedName;
			if ("texture".equals(name)) {
				// Builds a bare texture from width and height alone, and never opens the image
				// named by the file attribute, whereas AndEngine's loader creates a bitmap texture
				// from that image.
				mTexture = new Texture(intAttribute(pAttributes, "width"), intAttribute(pAttributes, "height"));
			} else if ("textureregion".equals(name)) {
				mLibrary.put(new TexturePackerTextureRegion(mTexture, intAttribute(pAttributes, "x"),
						intAttribute(pAttributes, "y"), intAttribute(pAttributes, "width"),
						intAttribute(pAttributes, "height"), intAttribute(pAttributes, "id"),
						pAttributes.getValue("src"), Boolean.parseBoolean(pAttributes.getValue("rotated"))));
			}
		}

		private static int intAttribute(final Attributes pAttributes, final String pName) {
			return Integer.parseInt(pAttributes.getValue(pName));
		}
	}
}
