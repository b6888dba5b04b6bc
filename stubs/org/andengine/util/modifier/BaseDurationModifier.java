/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

/** A modifier that runs for a fixed duration; the time it is given past the end is left over. */
public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	protected float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;

	public BaseDurationModifier(final float pDuration) {
		mDuration = pDuration;
	}

	public BaseDurationModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		mDuration = pDuration;
	}

	public float getSecondsElapsed() {
		return mSecondsElapsed;
	}

	public float getDuration() {
		return mDuration;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onManagedInitialize(pItem);
			onModifierStarted(pItem);
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += used;
		onManagedUpdate(used, pItem);
		if (mSecondsElapsed >= mDuration) {
			mSecondsElapsed = mDuration;
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
		mSecondsElapsed = 0;
	}

	protected abstract void onManagedInitialize(T pItem);

	protected abstract void onManagedUpdate(float pSecondsElapsed, T pItem);
}
