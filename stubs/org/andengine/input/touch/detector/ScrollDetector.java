/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Tells a drag: a pointer that goes down arms it; once a move takes it more than the trigger
 * distance from where it went down, the scroll starts and each later move reports its delta;
 * the pointer going up ends it. Moves of other pointers are ignored.
 */
public class ScrollDetector extends BaseDetector {
	protected static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	private final float mTriggerScrollMinimumDistance;
	private final IScrollDetectorListener mScrollDetectorListener;
	private int mPointerID = -1;
	private boolean mTriggered;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
	}

	public ScrollDetector(final float pTriggerScrollMinimumDistance,
			final IScrollDetectorListener pScrollDetectorListener) {
		mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
		mScrollDetectorListener = pScrollDetectorListener;
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final float x = getX(pTouchEvent);
		final float y = getY(pTouchEvent);
		final int pointerID = pTouchEvent.getPointerID();
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			arm(pointerID, x, y);
			return true;
		case TouchEvent.ACTION_MOVE:
			if (mPointerID == -1) {
				arm(pointerID, x, y);
				return true;
			}
			if (pointerID != mPointerID) {
				return false;
			}
			final float dx = x - mLastX;
			final float dy = y - mLastY;
			if (mTriggered) {
				mLastX = x;
				mLastY = y;
				mScrollDetectorListener.onScroll(this, pointerID, dx, dy);
			} else if (Math.abs(dx) > mTriggerScrollMinimumDistance || Math.abs(dy) > mTriggerScrollMinimumDistance) {
				mTriggered = true;
				mLastX = x;
				mLastY = y;
				mScrollDetectorListener.onScrollStarted(this, pointerID, dx, dy);
			}
			return true;
		case TouchEvent.ACTION_UP:
		case TouchEvent.ACTION_CANCEL:
			if (pointerID != mPointerID) {
				return false;
			}
			if (mTriggered) {
				mScrollDetectorListener.onScrollFinished(this, pointerID, x - mLastX, y - mLastY);
			}
			mPointerID = -1;
			mTriggered = false;
			return true;
		default:
			return false;
		}
	}

	private void arm(final int pPointerID, final float pX, final float pY) {
		mPointerID = pPointerID;
		mTriggered = false;
		mLastX = pX;
		mLastY = pY;
	}

	public static interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
