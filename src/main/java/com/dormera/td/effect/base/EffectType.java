/*
 * Effect kinds, each with an index and a duration in seconds, which BaseEffect requires to be
 * positive.
 */
package com.dormera.td.effect.base;

public enum EffectType {
	SLOW_EFFECT(0, 2.2f), BURN_EFFECT(1, 1.0f);

	public int index;
	// 持续时间
	public float mDuration;

	private EffectType(int pIndex, float pDuration) {
		this.index = pIndex;
		this.mDuration = pDuration;
	}
}
