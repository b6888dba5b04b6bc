/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.texture.region;

/** A list of regions used as tiles; as a region it stands for its first tile. */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	ITextureRegion getTextureRegion(int pTileIndex);
}
