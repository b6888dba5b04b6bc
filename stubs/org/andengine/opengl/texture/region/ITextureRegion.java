/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();

	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();

	void setTextureWidth(float pWidth);

	void setTextureHeight(float pHeight);

	float getU();

	float getV();

	float getU2();

	float getV2();

	boolean isRotated();

	ITextureRegion deepCopy();
}
