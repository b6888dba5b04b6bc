/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts the updates per second it is run with. */
public class FPSCounter implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mFrames++;
		mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset() {
		mFrames = 0;
		mSecondsElapsed = 0;
	}
}
