/*
 * Base for timed effects on an enemy, each driven as an AndEngine update handler. Every tick adds
 * elapsed seconds, and once the total reaches the type's duration the callback fires a single time
 * until reset clears the timer. Subclasses apply the effect in effect() and undo it in invalid().
 * A sprite is created at construction so that an effect set can attach it to the enemy.
 */
package com.dormera.td.effect.base;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public abstract class BaseEffect implements IUpdateHandler {
	private static final String TAG = BaseEffect.class.getName();
	private float mTimerSeconds;
	private float mTimerSecondsElapsed;
	private IEffectCallback mTimerCallback;
	private boolean mTimerCallbackTriggered;
	protected EffectType mType;
	protected BaseEnemy mTarget;
	private Sprite mEntity;

	public BaseEffect(EffectType pEffectType) {
		this.mType = pEffectType;
		// The duration is checked before the timer is stored, so a zero or negative duration fails
		// at construction rather than firing on the first tick.
		if (pEffectType.mDuration <= 0) {
			throw new IllegalStateException("pTimerSeconds must be > 0!");
		}
		mEntity = new Sprite(0, 0,
				ResourcesManager.getInstance().mEnemy.get(6),
				ResourcesManager.getInstance().vbom);
		this.mTimerSeconds = pEffectType.mDuration;
		this.mTimerCallbackTriggered = false;
	}

	public BaseEnemy getTarget() {
		return this.mTarget;
	}

	public void setTarget(BaseEnemy pTarget) {
		this.mTarget = pTarget;
	}

	public IEffectCallback getmTimerCallback() {
		return mTimerCallback;
	}

	public void setmTimerCallback(IEffectCallback pTimerCallback) {
		this.mTimerCallback = pTimerCallback;
	}

	public EffectType getEffectType() {
		return mType;
	}

	public Entity getEntity() {
		return mEntity;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The flag makes expiry fire once: with the 2.2 s slow and 0.5 s ticks the total reaches
		// 2.5 on the fifth tick, the callback runs there, and later ticks add nothing.
		if (!mTimerCallbackTriggered) {
			mTimerSecondsElapsed += pSecondsElapsed;
			if (mTimerSecondsElapsed >= mTimerSeconds) {
				mTimerCallbackTriggered = true;
				// A callback must be set before the duration is reached, since it is called
				// without a null check.
				mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		mTimerCallbackTriggered = false;
		mTimerSecondsElapsed = 0;
	}

	/**
	 * Only replaces the sprite that getEntity returns; it does not attach anything to a scene.
	 */
	public void attachChild(Sprite pEntity) {
		this.mEntity = pEntity;
	}

	public void invalid() {
	}

	public abstract void effect();
}
