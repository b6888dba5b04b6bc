/*
 * Places a timed or proximity-triggered area effect on the map and applies it to nearby enemies.
 * The constructor copies timing and radii from the PropType and computes the centre of the 45-unit
 * tile the prop sits on. It then registers one trigger handler: a timer when the type's delay is
 * positive, otherwise a per-frame isTrigger check. Either handler calls the subclass's trigger(),
 * plays the bomb sound and unregisters itself. work() walks the world's alive enemies and passes
 * each one in range to damageEnemy, the hook subclasses override; invalid() removes the prop from
 * the world.
 */
package com.dormera.td.prop.base;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class BaseProp extends Entity
{
	private 	static final String TAG = BaseProp.class.getName();

	public 		static final float DEFAULT_WIDTH = 60f;// 默认宽度
	public 		static final float DEFAULT_HEIGHT = 60f;// 默认高度
	public 		static final float DEFAULT_WORK_DURATION = 0.05f;// 默认持续时间
	public 		static final float TILE_WIDTH = 45f;// 瓦片的宽
	public 		static final float TILE_HEIGHT = 45f;// 瓦片的高

	protected AnimatedSprite 				mActivatedAnim;// 动画精灵
	protected AnimatedSprite 				mUnActivatedAnim;// 动画精灵
	protected AnimatedSprite 				mWorkAnim;// 动画精灵
	protected PropType 						mPropType;// 道具类型
	protected TimerHandler 					mDisplayHandler;// 计时器
	protected TiledTextureRegion 			mActiveAnimRegion;// 瓦片纹理
	protected TiledTextureRegion 			mUnActivatedAnimRegion;// 瓦片纹理
	protected TiledTextureRegion 			mWorkAnimRegion;// 瓦片纹理

	/**
	 * Centre of the prop's tile, pX/pY plus half of TILE_WIDTH/TILE_HEIGHT; every distance test
	 * measures from this point.
	 */
	protected float mMidX;// 道具中心X轴坐标
	protected float mMidY;// 道具中心Y轴坐标
	protected float mRadius;// 半径
	/**
	 * Cached square of the maximum radius, so isTrigger can compare squared distances without a
	 * square root.
	 */
	protected float mSquareOfRadius;// 半径的平方

	private float delayTime;// 延迟时间
	protected float workTime;// 工作时间
	protected float mMinAttackRadius;// 最小攻击半径
	protected float mMaxAttackRadius;// 最大攻击半径

	protected IUpdateHandler 	workHandler;

	protected IUpdateHandler 	mTriggerHandler;

	public abstract void trigger();

	/**
	 * 构造方法
	 * @param pX
	 * @param pY
	 * @param pPropType
	 */
	public BaseProp(float pX, float pY, PropType pPropType)
	{
		super(pX, pY);
		mPropType = pPropType;
		mMidX = pX + TILE_WIDTH / 2;
		mMidY = pY + TILE_HEIGHT / 2;
		mRadius = mPropType.mMaxAttackRadius;
		mSquareOfRadius = mRadius * mRadius;
		delayTime = mPropType.mDelayTime;
		workTime = mPropType.mWorkTime;
		mMinAttackRadius = mPropType.mMinAttackRadius;
		mMaxAttackRadius = mPropType.mMaxAttackRadius;

		// Only a positive delay selects the timer path; of the listed types only FIRE_PROP has one
		// (1 second), and the rest wait for an enemy to come near.
		if (delayTime > 0)// 延迟时间是否大于0
		{
			mTriggerHandler = new TimerHandler(delayTime, new ITimerCallback()
			{
				@Override
				public void onTimePassed(TimerHandler pTimerHandler)
				{
					trigger();// 开始攻击
					ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mPropBomb);
					unregisterUpdateHandler(mTriggerHandler);
				}
			});
		}
		else
		{
			mTriggerHandler = new IUpdateHandler()
			{
				@Override
				public void reset()
				{
				}

				@Override
				public void onUpdate(float pSecondsElapsed)
				{
					if (isTrigger())// 是否触发
					{
						trigger();// 开始攻击
						ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mPropBomb);
						// Without this removal the check would run every frame and call trigger()
						// again for as long as an enemy stays in range.
						unregisterUpdateHandler(mTriggerHandler);
					}
				}
			};
		}
		registerUpdateHandler(mTriggerHandler);
	}

	/**
	 * 概述：是否触发 
	 * @return
	 */
	public boolean isTrigger()
	{
		World world = World.shareWorld();
		int enemySize = world.getAliveEnemySize();
		for (int i = 0; i < enemySize; i++)
		{
			BaseEnemy enemy = world.getAliveEnemy(i);
			// distance returns a squared value, so it is compared with mSquareOfRadius; the first
			// enemy found in range is enough.
			if (distance(enemy) < mSquareOfRadius)// 距离小于半径的平方,即碰到敌人了
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 从末尾开始遍历存活的敌人，伤害处于攻击范围内的敌人
	 */
	public void work()
	{
		World world = World.shareWorld();// 获取游戏主世界
		int enemySize = world.getAliveEnemySize();
		// Walks from the last index down so that, if damaging an enemy removes it from the alive
		// list, the enemies still to be visited keep their indices.
		for (int i = enemySize - 1; i >= 0; i--)
		{
			BaseEnemy enemy = world.getAliveEnemy(i);
			if (isInAttackRange(enemy))// 是否进入攻击范围
			{
				damageEnemy(enemy);// 伤害敌人
			}
		}
	}

	public void damageEnemy(BaseEnemy pEnemy)
	{
	}

	/** 
	 * 使无效 
	 */
	public void invalid()
	{
		World.shareWorld().removeProp(this);
	}

	/**
	 * 判断进入攻击范围
	 * @param enemy
	 * @return
	 */
	public boolean isInAttackRange(BaseEnemy enemy)
	{
		double distance = distance(enemy);
		// Same threshold as isTrigger, because mRadius is set from the maximum attack radius.
		return (distance < Math.pow(mMaxAttackRadius, 2));
	}

	/**
	 * 概述：道具与敌人的距离的平方
	 * @param pBaseEnemy
	 * @return
	 */
	public double distance(BaseEnemy pBaseEnemy)
	{
		// Clamps the prop centre onto the enemy's 45x45 box, whose corner is the enemy's x/y, to
		// get the nearest point; a centre inside the box gives 0. Example: centre (100,100), enemy
		// at (120,90): x clamps to 120, y stays 100, result 400, below LANDMINE_PROP's 22.5² =
		// 506.25.
		float mX = mMidX;
		float mY = mMidY;
		if (mMidX < pBaseEnemy.getX())
		{
			mX = pBaseEnemy.getX();
		}
		else if (mMidX > pBaseEnemy.getX() + TILE_WIDTH)
		{
			mX = pBaseEnemy.getX() + TILE_WIDTH;
		}
		if (mMidY < pBaseEnemy.getY())
		{
			mY = pBaseEnemy.getY();
		}
		else if (mMidY > pBaseEnemy.getY() + TILE_HEIGHT)
		{
			mY = pBaseEnemy.getY() + TILE_HEIGHT;
		}
		return (Math.pow((mMidX - mX), 2) + Math.pow((mMidY - mY), 2));// 勾股定理
	}
}
