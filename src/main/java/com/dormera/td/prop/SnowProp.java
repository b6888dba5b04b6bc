/*
 * A freezing trap with the same three-stage cycle as the poison prop: an idle loop, an activation
 * animation timed by a one-shot timer from trigger(), then a looping work animation. During the
 * work stage, a repeating timer calls work() for workTime seconds, and invalid() ends the prop.
 * Instead of dealing damage, damageEnemy() builds a slow effect carrying a small icon sprite and
 * hands it to the enemy with zero damage. The idle and activation sprites are sized to the prop
 * type's attack diameter, while the work sprite keeps its frame size.
 */
package com.dormera.td.prop;

import com.dormera.td.effect.SlowEffect;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.prop.base.BaseProp;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.updatehandler.FixedTimerHandler;
import com.dormera.td.updatehandler.IFixedTimerCallback;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 冰冻道具
 * 
 */
public class SnowProp extends BaseProp {
	private static final String TAG = SnowProp.class.getName();
	/**
	 * A single-tile region, frame 5 of the enemy texture library, shown on each slowed enemy; it
	 * is built once and shared by every effect sprite this prop creates.
	 */
	private TiledTextureRegion mEffectRegion;
	
	public SnowProp(float pX, float pY) {
		super(pX, pY, PropType.SNOW_PROP);
		
		// 未激活动画
		mUnActivatedAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mSnowPropTexture,
				ResourcesManager.getInstance().mSnowProp.get(0), ResourcesManager.getInstance().mSnowProp.get(1),
				ResourcesManager.getInstance().mSnowProp.get(2), ResourcesManager.getInstance().mSnowProp.get(3),
				ResourcesManager.getInstance().mSnowProp.get(4), ResourcesManager.getInstance().mSnowProp.get(5),
				ResourcesManager.getInstance().mSnowProp.get(6));
				
		// 激活到工作状态动画
		mActiveAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mSnowPropTexture,
				ResourcesManager.getInstance().mSnowProp.get(7), ResourcesManager.getInstance().mSnowProp.get(8),
				ResourcesManager.getInstance().mSnowProp.get(9), ResourcesManager.getInstance().mSnowProp.get(10),
				ResourcesManager.getInstance().mSnowProp.get(11), ResourcesManager.getInstance().mSnowProp.get(12));

		// 工作到结束的状态动画
		mWorkAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mSnowPropTexture,
				ResourcesManager.getInstance().mSnowProp.get(13), ResourcesManager.getInstance().mSnowProp.get(14),
				ResourcesManager.getInstance().mSnowProp.get(15));
		
		// 减速效果图
		mEffectRegion = new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
				ResourcesManager.getInstance().mEnemy.get(5));

		// 未激活动画
		mUnActivatedAnim = new AnimatedSprite(0, 0, mUnActivatedAnimRegion, ResourcesManager.getInstance().vbom);
		mUnActivatedAnim.animate(100L);
		mUnActivatedAnim.setSize(2 * mPropType.mMaxAttackRadius, 2 * mPropType.mMaxAttackRadius);
		// The sprite is sized to twice mMaxAttackRadius, so with radius r it sits at (45 - 2r) / 2
		// on each axis, centred over a 45-unit square.
		mUnActivatedAnim.setPosition((45 - mUnActivatedAnim.getWidth()) * 0.5f,
			(45 - mUnActivatedAnim.getHeight()) * 0.5f);
		this.attachChild(mUnActivatedAnim);
		
		// 激活到工作状态
		mActivatedAnim = new AnimatedSprite((45 - mActiveAnimRegion.getWidth()) / 2, (45 - mActiveAnimRegion.getHeight()) / 2,
				mActiveAnimRegion, ResourcesManager.getInstance().vbom);
		// The constructor position uses the region's own size, so after resizing to the attack
		// diameter the position must be recomputed to stay centred.
		mActivatedAnim.setSize(2 * mPropType.mMaxAttackRadius, 2 * mPropType.mMaxAttackRadius);
		mActivatedAnim.setPosition((45 - mActivatedAnim.getWidth()) * 0.5f,
				(45 - mActivatedAnim.getHeight()) * 0.5f);
		mActivatedAnim.animate(100L);

		// 创建工作动画
		mWorkAnim = new AnimatedSprite((45 - mWorkAnimRegion.getWidth()) / 2,
				(45 - mWorkAnimRegion.getHeight()) / 2, mWorkAnimRegion, ResourcesManager.getInstance().vbom);
		// The work sprite is not resized, so it keeps its region size and the centring from its
		// constructor still holds.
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
				// Runs after one pass of the six activation tiles: 6 * 0.1 s = 0.6 s.
				changeAnimated();
				// Removing the one-shot timer keeps the switch from being handled again.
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
		
		// Uses the same tick scheme as the poison prop: work() every 0.05 s, (int)(workTime /
		// 0.05) times, then invalid().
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
		// A new slow effect is made on each call, so each enemy gets its own effect and icon; the
		// value 0.1f is passed straight to SlowEffect.
		SlowEffect slowEffect = new SlowEffect(0.1f);
		TiledSprite mEffectSprite = new TiledSprite(7.5f, 15.0f,
				mEffectRegion, ResourcesManager.getInstance().vbom);
		slowEffect.attachChild(mEffectSprite);
		slowEffect.setTarget(pEnemy);
		// Zero damage is dealt, so only the slow effect, already targeted at this enemy, reaches
		// it.
		pEnemy.takeDamage(0, slowEffect);
	}
	
	/**
	 * 道具失效
	 */
	@Override
	public void invalid() {
		super.invalid();
		detachChild(mActivatedAnim);
		
	}
	
}
