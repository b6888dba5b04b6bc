/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

/**
 * Tells a two-finger pinch from the pointers of the MotionEvent: it starts when a second pointer
 * goes down more than 10 px from the first, reports the distance against the starting one, and
 * ends when a pointer goes up (or fewer than two are left).
 */
public class PinchZoomDetector extends BaseDetector {
	private static final float TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT = 10;

	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private boolean mZooming;
	private float mInitialDistance;
	private float mCurrentDistance;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) {
		mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() {
		return mZooming;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if (motionEvent == null) {
			return false;
		}
		switch (motionEvent.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!mZooming && motionEvent.getPointerCount() >= 2) {
				final float distance = distance(motionEvent);
				if (distance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT) {
					mInitialDistance = distance;
					mCurrentDistance = distance;
					mZooming = true;
					mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mZooming) {
				if (motionEvent.getPointerCount() >= 2) {
					mCurrentDistance = distance(motionEvent);
					mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, getZoomFactor());
				} else {
					finish(pTouchEvent);
				}
			}
			return true;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mZooming) {
				finish(pTouchEvent);
			}
			return true;
		default:
			return false;
		}
	}

	private void finish(final TouchEvent pTouchEvent) {
		mZooming = false;
		mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, getZoomFactor());
	}

	private float getZoomFactor() {
		return mCurrentDistance / mInitialDistance;
	}

	private static float distance(final MotionEvent pMotionEvent) {
		final float dx = pMotionEvent.getX(0) - pMotionEvent.getX(1);
		final float dy = pMotionEvent.getY(0) - pMotionEvent.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
