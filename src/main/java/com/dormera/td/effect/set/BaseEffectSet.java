/*
 * An entity that gathers effects of one type on an enemy. overlay does nothing here, and factory
 * builds the subclass for a given effect type.
 */
package com.dormera.td.effect.set;

import com.dormera.td.effect.base.BaseEffect;
import com.dormera.td.effect.base.EffectType;
import com.dormera.td.enemy.base.BaseEnemy;

import org.andengine.entity.Entity;

public class BaseEffectSet extends Entity {
	private static final String TAG = BaseEffectSet.class.getName();

	public BaseEffectSet() {
		super();
	}

	public BaseEffectSet(float pX, float pY) {
		super(pX, pY);
	}

	public void overlay(BaseEffect overlayEffect) {
	}

	/**
	 * Every type, including the default branch, yields a new SlowEffecSet bound to the given
	 * enemy.
	 */
	public static BaseEffectSet factory(EffectType pEffectType, BaseEnemy pEnemy) {
		BaseEffectSet effectSet = new SlowEffecSet(pEnemy);
		switch (pEffectType) {
		case SLOW_EFFECT:
			effectSet = new SlowEffecSet(pEnemy);
			break;

		default:
			break;
		}
		return effectSet;
	}
}
