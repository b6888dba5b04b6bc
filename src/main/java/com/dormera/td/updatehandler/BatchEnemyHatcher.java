/*
 * Turns one wave into a set of spawn timers. The constructor makes an EnemyHatcher for each
 * HorizontalStream child of the wave and registers each one with the shared World for updates.
 * Each hatcher removes itself from this batch's list when its timer ends, so getEnemyHatcherSize
 * drops to zero once every stream has finished spawning.
 */
package com.dormera.td.updatehandler;

import com.dormera.td.level.HorizontalStream;
import com.dormera.td.level.Wave;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import java.util.ArrayList;

import org.andengine.entity.Entity;

/**
 * 一波怪物孵化器
 */
public class BatchEnemyHatcher extends Entity {
	private static final String TAG = BatchEnemyHatcher.class.getName();
	
	/**
	 * 怪物波
	 */
	private Wave mWave;
	private ArrayList<EnemyHatcher> mEnemyHatcherList;
	/**
	 * 怪物血量补正
	 */
	private float mWaveHealthModifier;
	
	public BatchEnemyHatcher(Wave wave, float pWaveHealthModifier) {
		super();
		mWave = wave;
		mWaveHealthModifier = pWaveHealthModifier;
		
		mEnemyHatcherList = new ArrayList<EnemyHatcher>();
		// Children are walked from last to first, so the list holds hatchers in reverse child
		// order and child 0 is handled last. Every child must be a HorizontalStream, or the cast
		// throws.
		for (int i = wave.getChildCount() - 1; i >= 0; i--) {
			HorizontalStream hStream = (HorizontalStream) wave.getChildByIndex(i);
			LogUtils.i(null, TAG, "孵化怪物：str %s  type %s", hStream.getStr(), hStream.getEnemyType());
			EnemyHatcher enemyHatcher = new EnemyHatcher(this, hStream, pWaveHealthModifier);
			// 最后一条
			if (i == 0) {
				// 默认设置掉落的金币数
				enemyHatcher.setDropGoldCount(10);
			}
			mEnemyHatcherList.add(enemyHatcher);
			// 加入游戏世界
			World.shareWorld().registerUpdateHandler(enemyHatcher);
		}
	}

	public int getEnemyHatcherSize() {
		return mEnemyHatcherList.size();
	}
	
	/**
	 * Each hatcher calls this from its end callback. A null argument is ignored.
	 */
	public void remove(EnemyHatcher enemyHatcher) {
		if (enemyHatcher != null && mEnemyHatcherList != null) {
			mEnemyHatcherList.remove(enemyHatcher);
		}
	}
}
