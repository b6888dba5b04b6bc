/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.util;

/** OpenGL state; there is no GL context in the stand-in, so nothing is switched. */
public class GLState {
	private boolean mDither;

	public boolean enableDither() {
		final boolean changed = !mDither;
		mDither = true;
		return changed;
	}

}
