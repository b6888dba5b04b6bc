/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

/** Changes one value by a total amount, spread evenly over the duration. */
public abstract class BaseSingleValueChangeModifier<T> extends BaseDurationModifier<T> {
	protected final float mValueChange;

	public BaseSingleValueChangeModifier(final float pDuration, final float pValueChange,
			final IModifierListener<T> pModifierListener) {
		super(pDuration, pModifierListener);
		mValueChange = pValueChange;
	}

	public float getValueChange() {
		return mValueChange;
	}

	protected abstract void onChangeValue(float pSecondsElapsed, T pItem, float pValue);

	@Override
	protected void onManagedInitialize(final T pItem) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		onChangeValue(pSecondsElapsed, pItem, mDuration <= 0 ? mValueChange : mValueChange * pSecondsElapsed / mDuration);
	}
}
