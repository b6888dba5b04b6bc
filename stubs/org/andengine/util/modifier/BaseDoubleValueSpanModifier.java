/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves two values, each from a start to an end, over the duration. */
public abstract class BaseDoubleValueSpanModifier<T> extends BaseSingleValueSpanModifier<T> {
	protected float mFromValueB;
	protected float mValueSpanB;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA,
			final float pFromValueB, final float pToValueB, final IModifierListener<T> pModifierListener,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValueA, pToValueA, pModifierListener, pEaseFunction);
		mFromValueB = pFromValueB;
		mValueSpanB = pToValueB - pFromValueB;
	}

	protected abstract void onSetInitialValues(T pItem, float pValueA, float pValueB);

	protected abstract void onSetValues(T pItem, float pPercentageDone, float pValueA, float pValueB);

	@Override
	protected void onSetInitialValue(final T pItem, final float pValueA) {
		onSetInitialValues(pItem, pValueA, mFromValueB);
	}

	@Override
	protected void onSetValue(final T pItem, final float pPercentageDone, final float pValueA) {
		onSetValues(pItem, pPercentageDone, pValueA, mFromValueB + pPercentageDone * mValueSpanB);
	}

	public void reset(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB,
			final float pToValueB) {
		mFromValueB = pFromValueB;
		mValueSpanB = pToValueB - pFromValueB;
		reset(pDuration, pFromValueA, pToValueA);
	}
}
