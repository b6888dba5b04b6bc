/*
 * Root of a loaded level, holding the starting resources and health plus references to the path,
 * tower and wave sets and the difficulty modifiers. The loader fills these in as it meets their
 * elements. addPathNode and addTowerNode forward to the current sets, so those sets must be
 * assigned first.
 */
package com.dormera.td.level;

import org.andengine.entity.Entity;

public class Level extends Entity {
	private static final String TAG = Level.class.getName();
	public static final String TAG_LEVEL = "Level";
	
	public static final String TAG_STARTING_RESOURCES = "startingResources";
	public static final String TAG_STARTING_HEALTH = "startingHealth";
	
	/**
	 * 起始拥有的资源
	 */
	public int mStartingResource;
	
	/**
	 * 起始的血量
	 */
	public int mStartingHealth; 
	
	public PathSet mPathSet;
	public TowerSet mTowerSet;
	public WaveSet mWaveSet;
	
	/**
	 * 敌人hp系数。
	 */
	public DifficultyModifiers mDifficultyModifier;
	
	
	
	public void addPathNode(PathNode pathNode) {
		mPathSet.addPathNode(pathNode);
	}
	
	
	
	public void addTowerNode(TowerNode towerNode) {
		mTowerSet.addTowerNode(towerNode);
	}
	
	public PathSet getPathSet() {
		return mPathSet;
	}
	public void setPathSet(PathSet pathSet) {
		this.mPathSet = pathSet;
	}
	public TowerSet getTowerSet() {
		return mTowerSet;
	}
	public void setTowerSet(TowerSet towerSet) {
		this.mTowerSet = towerSet;
	}
	public WaveSet getWaveSet() {
		return mWaveSet;
	}
	public void setWaveSet(WaveSet waveSet) {
		this.mWaveSet = waveSet;
	}
	
	
	/**
	 * When no modifiers were set, this creates an empty DifficultyModifiers and attaches it, so
	 * getHealthModifier then returns each difficulty's default. setDifficultyModifier only stores
	 * the reference and attaches nothing.
	 */
	public DifficultyModifiers getDifficultyModifier() {
		if (mDifficultyModifier == null) {
			mDifficultyModifier = new DifficultyModifiers();
			attachChild(mDifficultyModifier);
		}
		return mDifficultyModifier;
	}
	public void setDifficultyModifier(DifficultyModifiers difficultyModifier) {
		this.mDifficultyModifier = difficultyModifier;
	}
}
