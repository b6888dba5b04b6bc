/*
 * Told once per timer run that an effect has reached its duration.
 */
package com.dormera.td.effect.base;

public interface IEffectCallback {
	public void onTimePassed(final BaseEffect pBaseEffect);
}
