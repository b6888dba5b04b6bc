/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

/** A scroll detector that measures in surface pixels, so moving the camera doesn't feed back. */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	public SurfaceScrollDetector(final float pTriggerScrollMinimumDistance,
			final IScrollDetectorListener pScrollDetectorListener) {
		super(pTriggerScrollMinimumDistance, pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		return motionEvent == null ? pTouchEvent.getX() : motionEvent.getX(pointerIndex(pTouchEvent));
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		return motionEvent == null ? pTouchEvent.getY() : motionEvent.getY(pointerIndex(pTouchEvent));
	}

	private static int pointerIndex(final TouchEvent pTouchEvent) {
		return Math.max(0, pTouchEvent.getMotionEvent().findPointerIndex(pTouchEvent.getPointerID()));
	}
}
