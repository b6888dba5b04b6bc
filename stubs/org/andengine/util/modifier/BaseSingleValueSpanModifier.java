/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves one value from a start to an end over the duration, through an ease function. */
public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected float mFromValue;
	protected float mValueSpan;
	protected final IEaseFunction mEaseFunction;

	public BaseSingleValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		mFromValue = pFromValue;
		mValueSpan = pToValue - pFromValue;
		mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	protected abstract void onSetInitialValue(T pItem, float pValue);

	protected abstract void onSetValue(T pItem, float pPercentageDone, float pValue);

	@Override
	protected void onManagedInitialize(final T pItem) {
		onSetInitialValue(pItem, mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float percentage = mDuration <= 0 ? 1 : mEaseFunction.getPercentage(getSecondsElapsed(), mDuration);
		onSetValue(pItem, percentage, mFromValue + percentage * mValueSpan);
	}

	public void reset(final float pDuration, final float pFromValue, final float pToValue) {
		mDuration = pDuration;
		mFromValue = pFromValue;
		mValueSpan = pToValue - pFromValue;
		reset();
	}
}
