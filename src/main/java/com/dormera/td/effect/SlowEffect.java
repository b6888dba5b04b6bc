/*
 * Slows its target enemy by rebuilding the enemy's path and setting its speed to the type speed
 * times the map tile width times a scale. invalid restores the unscaled speed the same way.
 */
package com.dormera.td.effect;

import com.dormera.td.effect.base.BaseEffect;
import com.dormera.td.effect.base.EffectType;
import com.dormera.td.world.World;

public class SlowEffect extends BaseEffect {
	private static final String TAG = SlowEffect.class.getName();
	private float mSlowScale;

	public SlowEffect(float pSlowScale) {
		super(EffectType.SLOW_EFFECT);
		mSlowScale = pSlowScale;
	}

	@Override
	public void effect() {
		if (mTarget != null) {
			mTarget.stop();
			mTarget.createPath(mTarget.getPathInfo());
			float speed = mTarget.getEnemyType().speed
					* World.shareWorld().getTMXTiledMap().getTileWidth();
			// Example: type speed 2, tile width 32 and scale 0.5 give 2 * 32 * 0.5 = 32.
			speed *= mSlowScale;
			mTarget.setSpeed(speed);
			mTarget.startMoving();
		}
	}

	@Override
	public void invalid() {
		super.invalid();

		if (mTarget != null) {
			mTarget.stop();
			mTarget.createPath(mTarget.getPathInfo());
			float speed = mTarget.getEnemyType().speed
					* World.shareWorld().getTMXTiledMap().getTileWidth();
			mTarget.setSpeed(speed);
			mTarget.startMoving();
		}
	}

	/**
	 * A higher scale ranks above a lower one, and equal scales are not less, so a new effect with
	 * the same scale never replaces the current top in SlowEffecSet.
	 */
	public boolean isLessThan(SlowEffect pSlowEffect) {
		return mSlowScale < pSlowEffect.mSlowScale;
	}
}
