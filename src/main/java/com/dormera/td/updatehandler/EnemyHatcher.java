/*
 * Spawns the enemies of one HorizontalStream on a fixed timer. The stream's delay, spawn rate and
 * count drive FixedTimerHandler, and each tick adds one enemy to the World using the stream's type
 * and path, with its health modifier multiplied by the wave's. One randomly chosen enemy of the
 * stream can carry the gold set through setDropGoldCount. When the count is reached, the hatcher
 * unregisters itself from the World and leaves its parent batch.
 */
package com.dormera.td.updatehandler;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.level.HorizontalStream;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

/**
 * 怪物孵化器
 */
public class EnemyHatcher extends FixedTimerHandler {
	private static final String TAG = EnemyHatcher.class.getName();
	
	private float mHealthModifier;
	
	private BatchEnemyHatcher mParent;
	private FixedTimerHandler mHatcher;
	private HorizontalStream mEnemyStream;
	private int mDropGoldCount;
	private int mEnemyIndex;
	
	private EnemyHatcher mInstance = this;
	
	public EnemyHatcher(BatchEnemyHatcher parent, HorizontalStream hStream, float pWaveHealthModifier) {
		// The callback casts the handler back to EnemyHatcher. This holds because
		// FixedTimerHandler passes this object itself.
		super(hStream.getSpawnRate(), hStream.getDelayStart(), hStream.getCount(), new IFixedTimerCallback() {

			@Override
			public void onTimePassed(final FixedTimerHandler pTimerHandler) {
				((EnemyHatcher) pTimerHandler).hatchEnemy();
			}

			@Override
			public void onEnd(FixedTimerHandler pTimerHandler) {
				((EnemyHatcher) pTimerHandler).onEndHatch();
			}
		});
		mParent = parent;
		// -1 matches no spawn, because mCallCount is already at least 1 when hatchEnemy runs.
		// Without a call to setDropGoldCount, every enemy drops 0 gold.
		mEnemyIndex = -1;
		mEnemyStream = hStream;
		// Example: a stream modifier of 1.5 and a wave modifier of 2 give a modifier of 3.0, which
		// is passed to addEnemy for every enemy.
		mHealthModifier = mEnemyStream.getHealthModifier() * pWaveHealthModifier;
	}
	
	/**
	 * 孵化怪物
	 */
	private void hatchEnemy() {
		BaseEnemy enemy = World.shareWorld().addEnemy(mEnemyStream.getEnemyType(), mEnemyStream.getPath(), mHealthModifier);
		// 预设掉落金币为0
		enemy.setGoldCount(0);
		LogUtils.i(null, TAG, " mCall %s index %s", mCallCount, mEnemyIndex);
		// 掉落金币数
		if (mCallCount == mEnemyIndex) {
			enemy.setGoldCount(mDropGoldCount);
		}
	}
	
	private void onEndHatch() {
		World.shareWorld().unregisterUpdateHandler(mInstance);
		mParent.remove(mInstance);
	}
	
	/**
	 * 获取掉落的金币数
	 * @return
	 */
	public int getDropGoldCount() {
		return mDropGoldCount;
	}

	/**
	 * 设置掉落的金币数，并随机抽取一只怪掉落金币数
	 * 
	 * @param mDropGoldCount
	 */
	public void setDropGoldCount(int mDropGoldCount) {
		this.mDropGoldCount = mDropGoldCount;
		
		// 掉落金币的怪物
		mEnemyIndex = (int) Math.floor((Math.random() * mEnemyStream.getCount()) + 1);
	}
}
