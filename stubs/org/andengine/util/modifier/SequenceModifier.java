/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

/** Runs its modifiers one after another, carrying leftover time to the next. */
public class SequenceModifier<T> extends BaseModifier<T> {
	protected final IModifier<T>[] mModifiers;
	private int mCurrentIndex;
	private boolean mStarted;

	/**
	 * No check for an empty list here, unlike AndEngine, which throws IllegalArgumentException in
	 * the constructor; an empty one fails at the first update instead.
	 */
	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		mModifiers = pModifiers;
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
		while (!mFinished) {
			final IModifier<T> current = mModifiers[mCurrentIndex];
			final float used = current.onUpdate(remaining, pItem);
			remaining -= used;
			if (current.isFinished()) {
				mCurrentIndex++;
				if (mCurrentIndex >= mModifiers.length) {
					mCurrentIndex = mModifiers.length - 1;
					mFinished = true;
					onModifierFinished(pItem);
					return pSecondsElapsed - remaining;
				}
			} else if (remaining <= 0 || used <= 0) {
				break;
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
		mCurrentIndex = 0;
		for (final IModifier<T> modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public SequenceModifier<T> deepCopy() throws DeepCopyNotSupportedException {
		return new SequenceModifier<T>(null, copyAll(mModifiers));
	}

	@SuppressWarnings("unchecked")
	public static <T> IModifier<T>[] copyAll(final IModifier<T>[] pModifiers) {
		final IModifier<T>[] copies = (IModifier<T>[]) java.lang.reflect.Array.newInstance(
				pModifiers.getClass().getComponentType(), pModifiers.length);
		for (int i = 0; i < pModifiers.length; i++) {
			copies[i] = pModifiers[i].deepCopy();
		}
		return copies;
	}
}
