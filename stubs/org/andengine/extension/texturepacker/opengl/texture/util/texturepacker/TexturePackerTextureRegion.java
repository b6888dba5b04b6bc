/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/** A region of a texture pack, known by its id and its source image name. */
public class TexturePackerTextureRegion extends TextureRegion {
	private final int mID;
	private final String mSource;

	public TexturePackerTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth,
			final int pHeight, final int pID, final String pSource, final boolean pRotated) {
		super(pTexture, pX, pY, pWidth, pHeight, pRotated);
		mID = pID;
		mSource = pSource;
	}

	public int getID() {
		return mID;
	}

}
