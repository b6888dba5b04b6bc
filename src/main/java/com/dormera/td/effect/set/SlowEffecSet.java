/*
 * Keeps all active slows on one enemy and applies only the top one, the effect with the highest
 * scale. Each overlaid effect is registered on the enemy as an update handler and kept in a list
 * until its timer expires. On expiry it is removed, and if it was the top, the highest remaining
 * effect is attached and applied, or the enemy's normal speed is restored.
 */
package com.dormera.td.effect.set;

import com.dormera.td.effect.SlowEffect;
import com.dormera.td.effect.base.BaseEffect;
import com.dormera.td.effect.base.IEffectCallback;
import com.dormera.td.enemy.base.BaseEnemy;

import java.util.ArrayList;

public class SlowEffecSet extends BaseEffectSet {
	private static final String TAG = SlowEffecSet.class.getName();
	private BaseEnemy mEnemy;
	private SlowEffect mTopEffect;
	private ArrayList<SlowEffect> mEffectList;

	public SlowEffecSet(BaseEnemy pEnemy) {
		super();
		mEnemy = pEnemy;
		mEffectList = new ArrayList<SlowEffect>();
	}

	@Override
	public void overlay(BaseEffect overlayEffect) {
		super.overlay(overlayEffect);
		SlowEffect effect = (SlowEffect) overlayEffect;
		// A new effect replaces the top only when its scale is strictly higher. Otherwise it waits
		// in the list, unapplied, as a fallback.
		if (mTopEffect == null || mTopEffect.isLessThan(effect)) {
			if (mTopEffect != null) {
				mTopEffect.getEntity().detachSelf();
			}
			mTopEffect = effect;
			/* 添加上当前效果 */
			mEnemy.attachChild(effect.getEntity());
			effect.effect();
		}

		// Set before registering, because BaseEffect.onUpdate calls the callback without a null
		// check.
		effect.setmTimerCallback(new IEffectCallback() {

			@Override
			public void onTimePassed(BaseEffect pEffect) {
				/* 清除效果的图片 */
				pEffect.getEntity().detachSelf();
				mEnemy.unregisterUpdateHandler(pEffect);
				mEffectList.remove(pEffect);
				/* 如果效果过期是top效果 */
				if (mTopEffect == pEffect) {
					mTopEffect = null;
					pEffect.getEntity().detachSelf();
					// Linear scan for the highest remaining scale. Among equal scales the earliest
					// in the list stays top.
					for (int i = 0; i < mEffectList.size(); i++) {
						if (mTopEffect == null
								|| mTopEffect.isLessThan(mEffectList.get(i))) {
							mTopEffect = mEffectList.get(i);
						}
					}
					/* 如果仍有减速效果 */
					if (mTopEffect != null) {
						mEnemy.attachChild(mTopEffect.getEntity());
						mTopEffect.effect();
					} else {
						// No slow is left, so the expired effect restores the enemy's unscaled
						// speed.
						pEffect.invalid();
					}
				}
			}
		});
		mEnemy.registerUpdateHandler(effect);
		mEffectList.add(effect);
	}
}
