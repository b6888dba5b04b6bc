/*
 * A poison trap that runs three animations in turn: an idle loop until trigger() is called, an
 * activation animation, then a looping work animation. While the work animation runs, a repeating
 * timer calls work() for workTime seconds, and invalid() then ends the prop. trigger() swaps the
 * idle sprite for the activation sprite and schedules changeAnimated() for when one pass of the
 * activation frames finishes. changeAnimated() swaps in the work sprite and starts the tick timer.
 * damageEnemy() applies damage equal to the enemy's starting health and grants rewards once if the
 * enemy drops below 1 health.
 */
package com.dormera.td.prop;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.BaseProp;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.updatehandler.FixedTimerHandler;
import com.dormera.td.updatehandler.IFixedTimerCallback;
import com.dormera.td.world.World;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 毒气道具
 * 
 */
public class PoisonProp extends BaseProp {
	
	/**
	 * Frames 0–2, 3–7 and 8–10 of the poison library become the idle, activation and work regions;
	 * PropFactory.facotryIntroSprite shows the same eleven frames as one sequence.
	 */
	public PoisonProp(float pX, float pY) {
		super(pX, pY, PropType.POISON_PROP);
		
		// 未激活动画
		mUnActivatedAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mPoisonPropTexture,
			ResourcesManager.getInstance().mPoisonProp.get(0),
			ResourcesManager.getInstance().mPoisonProp.get(1),
			ResourcesManager.getInstance().mPoisonProp.get(2));
		
		// 激活到工作状态动画
		mActiveAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mPoisonPropTexture,
			ResourcesManager.getInstance().mPoisonProp.get(3),
			ResourcesManager.getInstance().mPoisonProp.get(4),
			ResourcesManager.getInstance().mPoisonProp.get(5),
			ResourcesManager.getInstance().mPoisonProp.get(6),
			ResourcesManager.getInstance().mPoisonProp.get(7));
		
		// 工作状态动画
		mWorkAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mPoisonPropTexture,
			ResourcesManager.getInstance().mPoisonProp.get(8),
			ResourcesManager.getInstance().mPoisonProp.get(9),
			ResourcesManager.getInstance().mPoisonProp.get(10));
		
		
		// Every sprite is sized 200 by 200 and centred over a 45-unit square at the prop's origin:
		// (45 - 200) * 0.5 = -77.5 on each axis.
		float superPosition = 45;
		
		// 未激活状态
		mUnActivatedAnim = new AnimatedSprite(0, 0, mUnActivatedAnimRegion, ResourcesManager.getInstance().vbom);
		mUnActivatedAnim.animate(100L);
		mUnActivatedAnim.setSize(200, 200);
		mUnActivatedAnim.setPosition((superPosition - mUnActivatedAnim.getWidth()) * 0.5f,
			(superPosition - mUnActivatedAnim.getHeight()) * 0.5f);
		this.attachChild(mUnActivatedAnim);

		// 激活到工作状态
		mActivatedAnim = new AnimatedSprite(0, 0, 2 * mPropType.mMaxAttackRadius, 2 * mPropType.mMaxAttackRadius, mActiveAnimRegion,
				ResourcesManager.getInstance().vbom);
		// This replaces the attack-diameter size passed to the constructor, so the drawn size does
		// not follow the prop type's radius.
		mActivatedAnim.setSize(200, 200);
		mActivatedAnim.setPosition((superPosition - mActivatedAnim.getWidth()) * 0.5f,
				(superPosition - mActivatedAnim.getHeight()) * 0.5f);
		mActivatedAnim.animate(100L);
		
		// 工作状态
		mWorkAnim = new AnimatedSprite(0, 0, 2 * mPropType.mMaxAttackRadius, 2 * mPropType.mMaxAttackRadius, mWorkAnimRegion,
				ResourcesManager.getInstance().vbom);
		mWorkAnim.setSize(200, 200);
		mWorkAnim.setPosition((superPosition - mWorkAnim.getWidth()) * 0.5f,
			(superPosition - mWorkAnim.getHeight()) * 0.5f);
		// At 100 ms per frame, one pass of an animation takes tileCount * 0.1 seconds, which is
		// the delay trigger() waits before switching sprites.
		mWorkAnim.animate(100, true);

	}
	
	/**
	 * 触发道具开始工作
	 */
	@Override
	public void trigger() {
		//播放激活动画
		detachChild(mUnActivatedAnim);
		attachChild(mActivatedAnim);
		
		// 2) 设置定时器，表示什么时候激活动画结束
		mDisplayHandler = new TimerHandler(mActiveAnimRegion.getTileCount() * 0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Fires after one pass of the five activation tiles: 5 * 0.1 s = 0.5 s.
				changeAnimated();
				// Removing the timer from the prop's update list stops the switch from being
				// handled again.
				unregisterUpdateHandler(mDisplayHandler);
			}
		});
		registerUpdateHandler(mDisplayHandler);
	}
	
	/**
	 * 切换动画
	 */
	public void changeAnimated() {
		// 1) 切换至道具工作状态
		detachChild(mActivatedAnim);
		attachChild(mWorkAnim);
		
		// Ticks every 0.05 s and calls work() on each tick, (int)(workTime / 0.05) times; for
		// example, a workTime of 3 gives 60 ticks. onEnd hands over to invalid().
		workHandler = new FixedTimerHandler(0.05f, 0, (int) (workTime / 0.05f), new IFixedTimerCallback() {
				@Override
				public void onTimePassed(FixedTimerHandler pTimerHandler) {
					work();
				}
				@Override
				public void onEnd(FixedTimerHandler pTimerHandler) {
					invalid();
				}
			});
		registerUpdateHandler(workHandler);
	}
	
	/**
	 * 对敌人造成的伤害
	 * @param pEnemy
	 */
	@Override
	public void damageEnemy(final BaseEnemy pEnemy) {
		// The damage equals the enemy's full starting health, and no effect is attached.
		float finalhealth = pEnemy.takeDamage(pEnemy.getInitHealth() * 1.0f, null);
		//计算受了伤害后是否死亡
		if (finalhealth < 1.0f) {
			// Clearing isAlive before the rewards means a later hit on an already dead enemy skips
			// death(), credits, score and gold, while removeEnemy below still runs.
			if (pEnemy.isAlive) {
				// 已死亡标志
				pEnemy.isAlive = false;
				//处理怪物死亡后，应该有的处理
				pEnemy.death();
				//死亡后给奖励
				World.shareWorld().addCredits(pEnemy.getResources());
				//增加积分
				World.shareWorld().addScore(pEnemy.getScore());
				//增加金币掉落
				if ( pEnemy.isHaveGold() ) {
					SettingsManager.getInstance().mGoldRecord.addGoldCount(pEnemy.getGoldCount());
				}
			}
			World.shareWorld().removeEnemy(pEnemy);
		}
	}
	
	/**
	 * 无效
	 */
	@Override
	public void invalid() {
		super.invalid();
		detachChild(mActivatedAnim);
	}

}
