package com.dormera.td.level;

import com.dormera.td.theme.ThemeDifficulty;

import org.andengine.entity.Entity;

/**
 * 敌人难度修改
 */
public class DifficultyModifiers extends Entity {
	private static final String TAG = DifficultyModifiers.class.getName();
	public static final String TAG_DIFFICULTYMODIFIERS = "DifficultyModifiers";
	
	public DifficultyModifiers() {
		super();
	}

	
	/**
	 * Returns the health modifier of the first child HardModifier matching the difficulty
	 * whose wave range contains the given wave, or the difficulty's default modifier.
	 */
	public float getHealthModifier(int wave, ThemeDifficulty difficulty) {
		// This default is returned when no child matches, and also when there are no children at
		// all.
		float result = difficulty.mDefaultDifficultyModifier;
		
		/**
		 * @TODO  缺陷：没有处理多加区间相同难度的连加的情况 
		 */
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is assumed to be a HardModifier. Any other child type throws
			// ClassCastException.
			HardModifier mod = (HardModifier)getChildByIndex(i);
			if (mod.mThemeDifficulty == difficulty) {
				// Both ends are inclusive: startWave 3 and endWave 5 match waves 3, 4 and 5. A
				// later overlapping entry never applies.
				if (wave >= mod.mStartWave && wave <= mod.mEndWave) {
					result = mod.mHealthModifier;
					break;
				}
			}
		}
		
		return result;
	}
	
}
