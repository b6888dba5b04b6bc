/*
 * Carries the settings for one group of enemies in a wave: which enemy, how many, on which path,
 * the spawn rate, the start delay and a health multiplier. The loader builds one for each
 * HorizontalStream or VerticalStream element and fills it through the setters. Only setEnemyFile
 * does more than store a value, because it also derives enemyType from the name.
 */
package com.dormera.td.level;

import com.dormera.td.enemy.base.EnemyType;

import org.andengine.entity.Entity;

//TODO 待修改，如果作为VerticalStream与HorizontalStream
public class HorizontalStream extends Entity {
	private static final String TAG = HorizontalStream.class.getName();
	
	public static final String TAG_HORIZONTALSTREAM = "HorizontalStream";
	
	public static final String TAG_ENEMYFILE = "enemyFile";
	public static final String TAG_COUNT = "count";
	public static final String TAG_PATH = "path";
	public static final String TAG_SPAWNRATE = "spawnRate";
	public static final String TAG_DELAYSTART = "delayStart";
	public static final String TAG_HEALTHMODIFIER = "healthModifier";
	
	
	/**
	 * The loader maps this tag to this same class, so a vertical stream is also a HorizontalStream
	 * object.
	 */
	public static final String TAG_VERTICALSTREAM = "VerticalStream";
	
	
	
	
	private EnemyType enemyType;
	private String enemyFile;
	private int count;
	private String path;
	private float spawnRate;
	private float delayStart;
	private float healthModifier;
	
	
	public EnemyType getEnemyType() {
		return enemyType;
	}
	
	/**
	 * Returns the enemy name exactly as given, before the upper-casing used to find enemyType.
	 */
	public String getStr() {
		return enemyFile;
	}
	
	/**
	 * The name is stored first and then upper-cased for EnemyType.valueOf, so a name that matches
	 * no constant throws after enemyFile has already changed, and enemyType keeps its old value.
	 */
	public void setEnemyFile(String enemyFile) {
		this.enemyFile = enemyFile;
		enemyType = EnemyType.valueOf(enemyFile.toUpperCase());
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public float getSpawnRate() {
		return spawnRate;
	}
	public void setSpawnRate(float spawnRate) {
		this.spawnRate = spawnRate;
	}
	public float getHealthModifier() {
		return healthModifier;
	}
	public void setHealthModifier(float healthModifier) {
		this.healthModifier = healthModifier;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}

	public float getDelayStart() {
		return delayStart;
	}

	public void setDelayStart(float delayStart) {
		this.delayStart = delayStart;
	}
	
}
