/*
 * Describes one enemy health multiplier for a single ThemeDifficulty over an inclusive range of
 * waves, read from a HardModifier element. The constructor upper-cases the difficulty text before
 * ThemeDifficulty.valueOf, so the file may use any letter case, but a name matching no constant
 * throws IllegalArgumentException. DifficultyModifiers compares mThemeDifficulty and the two wave
 * bounds to choose mHealthModifier.
 */
package com.dormera.td.level;

import com.dormera.td.theme.ThemeDifficulty;

import org.andengine.entity.Entity;

/**
 * 针对各个难度进行游戏难度指数修改
 * @TODO HardModifier中各个数据类型需要再次考虑
 */
public class HardModifier extends Entity {
	private static final String TAG = HardModifier.class.getName();
	public static final String TAG_HARDMODIFIER = "HardModifier";
	public static final String TAG_STARTWAVE = "startWave";
	public static final String TAG_ENDWAVE = "endWave";
	public static final String TAG_HEALTHMODIFIER = "healthModifier";
	public static final String TAG_DIFFICULTY = "difficulty";
	
	public int mStartWave;
	public int mEndWave;
	public float mHealthModifier;
	public String mDifficultyStr;
	public ThemeDifficulty mThemeDifficulty;
	
	
	public HardModifier(int StartWave, int EndWave, float healthModifier, String difficultyStr) {
		mStartWave = StartWave;
		mEndWave = EndWave;
		mHealthModifier = healthModifier;
		mDifficultyStr = difficultyStr;
		
		mThemeDifficulty = ThemeDifficulty.valueOf(difficultyStr.toUpperCase());
		
	}
	
}
