/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

/** Runs its modifiers side by side; it ends when the longest one ends. */
public class ParallelModifier<T> extends BaseModifier<T> {
	protected final IModifier<T>[] mModifiers;
	private boolean mStarted;

	@SafeVarargs
	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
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
		float used = 0;
		boolean allFinished = true;
		for (final IModifier<T> modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
		for (final IModifier<T> modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public ParallelModifier<T> deepCopy() throws DeepCopyNotSupportedException {
		return new ParallelModifier<T>(null, SequenceModifier.copyAll(mModifiers));
	}
}
