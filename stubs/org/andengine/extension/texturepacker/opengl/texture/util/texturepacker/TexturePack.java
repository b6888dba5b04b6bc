/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;

/** A texture and its regions; loading and unloading do nothing, as there is no GPU. */
public class TexturePack {
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	public TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pLibrary) {
		mTexture = pTexture;
		mTexturePackTextureRegionLibrary = pLibrary;
	}

	public ITexture getTexture() {
		return mTexture;
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return mTexturePackTextureRegionLibrary;
	}

	public void loadTexture() {
	}

	public void unloadTexture() {
	}
}
