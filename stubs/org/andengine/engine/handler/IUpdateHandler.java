/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
