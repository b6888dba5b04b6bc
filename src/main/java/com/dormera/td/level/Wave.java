/*
 * One enemy wave, carrying a resource reward and a health multiplier. The constructor sets the
 * multiplier to 1.0. The loader sets only the reward, which defaults to 0 when the attribute is
 * missing.
 */
package com.dormera.td.level;

import org.andengine.entity.Entity;

public class Wave extends Entity {
	private static final String TAG = Wave.class.getName();
	public static final String TAG_WAVE = "Wave";
	
	public static final String TAG_REWARD = "resourceReward";
	
	/**
	 * 奖励金币。
	 * 完成一波波数出现奖励。
	 */
	private int resourceReward;
	private float mWaveHealthModifier;
	
	
	public Wave() {
		super();
		mWaveHealthModifier = 1.0f;
	}

	public int getResourceReward() {
		return resourceReward;
	}


	public void setResourceReward(int resourceReward) {
		this.resourceReward = resourceReward;
	}


	public float getWaveHealthModifier() {
		return mWaveHealthModifier;
	}

	public void setWaveHealthModifier(float waveHealthModifier) {
		this.mWaveHealthModifier = waveHealthModifier;
	}
	
	
}
