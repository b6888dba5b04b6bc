/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.options;

public enum WakeLockOptions {
	BRIGHT, SCREEN_BRIGHT, SCREEN_DIM, SCREEN_ON;
}
