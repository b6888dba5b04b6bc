/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>(2);

	public BaseModifier() {
	}

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return mModifierListeners.remove(pModifierListener);
	}

	@Override
	public abstract IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

	protected void onModifierStarted(final T pItem) {
		// Listeners run in the order they were added, here and in onModifierFinished; AndEngine's
		// BaseModifier calls them from the last added to the first.
		for (final Object listener : mModifierListeners.toArray()) {
			@SuppressWarnings("unchecked")
			final IModifierListener<T> l = (IModifierListener<T>) listener;
			l.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		for (final Object listener : mModifierListeners.toArray()) {
			@SuppressWarnings("unchecked")
			final IModifierListener<T> l = (IModifierListener<T>) listener;
			l.onModifierFinished(this, pItem);
		}
	}
}
