/*
 * Three difficulties whose numbers match their declaration order and whose default modifiers rise
 * by 0.25, from 1.0 to 1.5; every description is empty.
 */
package com.dormera.td.theme;

public enum ThemeDifficulty {
	EASY(0, 1.0f, ""),
	MEDIUM(1, 1.25f, ""),
	HARD(2, 1.5f, "");
	
	public int mThemeDifficultyNo;
	public float mDefaultDifficultyModifier;
	public String mThemeDifficultyDesc;
	
	ThemeDifficulty(int pThemeDifficultyNo, float pDefaultDifficultyModifier, String pThemeDifficultyDesc) {
		mThemeDifficultyNo = pThemeDifficultyNo;
		mDefaultDifficultyModifier = pDefaultDifficultyModifier;
		mThemeDifficultyDesc = pThemeDifficultyDesc;
	}
}
