/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
