/*
 * Tracks one game level within a theme: whether the level is unlocked, and a ModeRecord for each
 * of the classic, extended and endless modes. Stars equal the number of passed modes, so the count
 * runs from 0 to 3. The count is worked out in the constructor and again after every
 * addPassRecord. Unlocking a mode also unlocks the level itself.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;

import org.andengine.entity.Entity;

public class LevelRecord extends Entity {
	//===========================================================
	// Constants
	//===========================================================
	private static final String TAG = LevelRecord.class.getName();
	/**
	 * The full key is this prefix, then the theme name, an underscore, and the level name. The
	 * constructor and unlock must build it the same way.
	 */
	private static final String PREFERENCE_IS_UNLOCK_LEVEL = "preference_is_unlock_level_";

	//===========================================================
	// Fields
	//===========================================================
	private ThemeStyle mThemeStyle;
	private GameLevel mGameLevel;
	private SharedPreferences mPrefereneces;

	private ModeRecord mClassModeScoreTop;
	private ModeRecord mExtendModeScoreTop;
	private ModeRecord mEndlessModeScoreTop;
	
	// star count
	private int mStarCount;
	private boolean mIsUnlock;

	//===========================================================
	// Constructors
	//===========================================================
	public LevelRecord(SharedPreferences pPrefereneces, ThemeStyle pThemeStyle, GameLevel pGameLevel) {
		mPrefereneces = pPrefereneces;
		mThemeStyle = pThemeStyle;
		mGameLevel = pGameLevel;
		
		// The first glassland level is always unlocked, and its stored flag is never read.
		if (pThemeStyle == ThemeStyle.THEME_GLASSLAND && pGameLevel == GameLevel.GLASS_LEVEL_1) {
			mIsUnlock = true;
		} else {
			mIsUnlock = pPrefereneces.getBoolean(PREFERENCE_IS_UNLOCK_LEVEL + pThemeStyle.name() + "_" + pGameLevel.name(), false);
		}
		
		mClassModeScoreTop = new ModeRecord(pPrefereneces, pThemeStyle, pGameLevel, ThemeMode.MODE_CLASS);
		mExtendModeScoreTop = new ModeRecord(pPrefereneces, pThemeStyle, pGameLevel, ThemeMode.MODE_EXTENDED);
		mEndlessModeScoreTop = new ModeRecord(pPrefereneces, pThemeStyle, pGameLevel, ThemeMode.MODE_ENDLESS);
		
		mStarCount = 0;
		if (mClassModeScoreTop.isPass()) {
			mStarCount++;
		}
		
		if (mExtendModeScoreTop.isPass()) {
			mStarCount ++;
		}
		
		if (mEndlessModeScoreTop.isPass()) {
			mStarCount ++;
		}
	}

	//===========================================================
	// Getter & Setter
	//===========================================================
	public GameLevel getGameLevel() {
		return mGameLevel;
	}
	
	public void addPassRecord(ThemeStyle pThemeStyle, GameLevel pGameLevel, ThemeMode pThemeMode) {
		switch (pThemeMode) {
		case MODE_CLASS:
			mClassModeScoreTop.addPassRecord(pThemeStyle, pGameLevel, pThemeMode);
			break;

		case MODE_EXTENDED:
			mExtendModeScoreTop.addPassRecord(pThemeStyle, pGameLevel, pThemeMode);
			break;

		case MODE_ENDLESS:
			mEndlessModeScoreTop.addPassRecord(pThemeStyle, pGameLevel, pThemeMode);
			break;

		default:
			break;
		}

		// The count is rebuilt from all three modes rather than incremented. Passing the same mode
		// twice therefore leaves it unchanged.
		mStarCount = 0;
		if (mClassModeScoreTop.isPass()) {
			mStarCount++;
		}
		
		if (mExtendModeScoreTop.isPass()) {
			mStarCount ++;
		}
		
		if (mEndlessModeScoreTop.isPass()) {
			mStarCount ++;
		}
	}
	
	public int getStarCount() {
		return mStarCount;
	}
	
	public boolean isPass() {
		return mStarCount > 0;
	}

	public boolean isUnlock() {
		return mIsUnlock;
	} 
	
	public boolean isUnlock(ThemeMode pThemeMode) {
		// An unrecognised mode falls through to the classic mode's record.
		ModeRecord modeRecord = mClassModeScoreTop;
		switch (pThemeMode) {
		case MODE_CLASS:
			modeRecord = mClassModeScoreTop;
			break;
			
		case MODE_EXTENDED:
			modeRecord = mExtendModeScoreTop;
			break;
			
		case MODE_ENDLESS:
			modeRecord = mEndlessModeScoreTop;
			break;
			
		default:
			break;
		}
		
		return modeRecord.isUnlock();
	}
	
	public boolean unlock(ThemeMode pThemeMode) {
		// The level-wide flag is written only on its first change. After that, the call just picks
		// the mode.
		if (!mIsUnlock) {
			mIsUnlock = true;
			mPrefereneces.edit().putBoolean(PREFERENCE_IS_UNLOCK_LEVEL + mThemeStyle.name() + "_" + mGameLevel.name(), mIsUnlock).commit();
		}

		ModeRecord modeRecord = mClassModeScoreTop;
		switch (pThemeMode) {
		case MODE_CLASS:
			modeRecord = mClassModeScoreTop;
			break;
			
		case MODE_EXTENDED:
			modeRecord = mExtendModeScoreTop;
			break;
			
		case MODE_ENDLESS:
			modeRecord = mEndlessModeScoreTop;
			break;
			
		default:
			break;
		}

		// ModeRecord.unlock always returns true after it runs, so this result is true.
		return modeRecord.unlock();
	}

}
