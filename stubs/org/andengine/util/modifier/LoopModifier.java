/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

/** Repeats its modifier a number of times, or for ever with LOOP_CONTINUOUS. */
public class LoopModifier<T> extends BaseModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	protected final IModifier<T> mModifier;
	private final int mLoopCount;
	private int mLoop;
	private boolean mStarted;

	public LoopModifier(final IModifier<T> pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopModifier(final IModifier<T> pModifier, final int pLoopCount) {
		this(pModifier, pLoopCount, null);
	}

	/**
	 * Takes only a plain listener; AndEngine's LoopModifier also accepts a listener that is told
	 * as each loop starts and ends.
	 */
	public LoopModifier(final IModifier<T> pModifier, final int pLoopCount, final IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	public int getLoopCount() {
		return mLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		while (remaining > 0 && !mFinished) {
			final float used = mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (mModifier.isFinished()) {
				mLoop++;
				if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
					mFinished = true;
					onModifierFinished(pItem);
				} else {
					mModifier.reset();
				}
			}
			if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
		mLoop = 0;
		mModifier.reset();
	}

	@Override
	public LoopModifier<T> deepCopy() throws DeepCopyNotSupportedException {
		return new LoopModifier<T>(mModifier.deepCopy(), mLoopCount);
	}
}
