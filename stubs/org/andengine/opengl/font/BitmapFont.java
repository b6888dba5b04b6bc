/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.font;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.TextureManager;

import android.content.res.AssetManager;

/**
 * A font read from an asset. The asset must be there (a missing one fails as it would); its glyphs
 * are not read, as nothing is drawn: text is measured with the fixed advances of {@link Font}.
 */
public class BitmapFont extends Font {
	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		super(31);
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			if (in.read() < 0) {
				throw new FontException("Empty font asset: " + pAssetPath);
			}
		} catch (final IOException e) {
			throw new FontException("Could not load font: " + pAssetPath, e);
		}
	}

	public static class FontException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public FontException(final String pMessage) {
			super(pMessage);
		}

		public FontException(final String pMessage, final Throwable pCause) {
			super(pMessage, pCause);
		}
	}
}
