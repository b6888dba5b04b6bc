/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

/** Changes two values by total amounts, spread evenly over the duration. */
public abstract class BaseDoubleValueChangeModifier<T> extends BaseDurationModifier<T> {
	protected final float mValueChangeA;
	protected final float mValueChangeB;

	public BaseDoubleValueChangeModifier(final float pDuration, final float pValueChangeA, final float pValueChangeB,
			final IModifierListener<T> pModifierListener) {
		super(pDuration, pModifierListener);
		mValueChangeA = pValueChangeA;
		mValueChangeB = pValueChangeB;
	}

	public float getValueChangeA() {
		return mValueChangeA;
	}

	public float getValueChangeB() {
		return mValueChangeB;
	}

	protected abstract void onChangeValues(float pSecondsElapsed, T pItem, float pValueA, float pValueB);

	@Override
	protected void onManagedInitialize(final T pItem) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float ratio = mDuration <= 0 ? 1 : pSecondsElapsed / mDuration;
		onChangeValues(pSecondsElapsed, pItem, mValueChangeA * ratio, mValueChangeB * ratio);
	}
}
