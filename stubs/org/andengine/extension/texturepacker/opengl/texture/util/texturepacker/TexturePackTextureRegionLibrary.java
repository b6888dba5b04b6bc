/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

/** The regions of a texture pack, by their id attribute. */
public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TexturePackerTextureRegion> mRegions = new HashMap<Integer, TexturePackerTextureRegion>();

	void put(final TexturePackerTextureRegion pRegion) {
		mRegions.put(pRegion.getID(), pRegion);
	}

	/** The region whose id attribute is pID, or null. */
	public TexturePackerTextureRegion get(final int pID) {
		return mRegions.get(pID);
	}
}
