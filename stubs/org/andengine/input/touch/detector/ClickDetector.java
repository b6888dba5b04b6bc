/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

import android.os.SystemClock;

/** Tells a click: the pointer that went down goes up within 200 ms. */
public class ClickDetector extends BaseDetector {
	/**
	 * Times are read from the clock as events are handled; AndEngine reads them from the
	 * MotionEvent, so delays in handling count toward the limit here.
	 */
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT = 200;

	private final IClickDetectorListener mClickDetectorListener;
	private int mPointerID = -1;
	private long mDownTimeMillis;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mPointerID = pTouchEvent.getPointerID();
			mDownTimeMillis = SystemClock.uptimeMillis();
			return true;
		case TouchEvent.ACTION_UP:
		case TouchEvent.ACTION_CANCEL:
			final boolean click = pTouchEvent.isActionUp() && pTouchEvent.getPointerID() == mPointerID
					&& SystemClock.uptimeMillis() - mDownTimeMillis <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT;
			mPointerID = -1;
			if (click) {
				mClickDetectorListener.onClick(this, pTouchEvent.getPointerID(), pTouchEvent.getX(), pTouchEvent.getY());
			}
			return click;
		default:
			return false;
		}
	}

	public static interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
