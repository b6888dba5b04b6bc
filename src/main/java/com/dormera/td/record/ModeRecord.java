/*
 * Stores the per-mode state of one theme, level and mode: the unlocked and passed flags, read once
 * from preferences. All keys start with the theme, level and mode names joined by underscores, so
 * every combination has its own entries. addPassRecord and unlock update the in-memory flag and
 * then commit it.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.EventStatistics;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;

import java.util.HashMap;

import org.andengine.entity.Entity;

public class ModeRecord extends Entity {
	//===========================================================
	// Constants
	//===========================================================
	private static final String TAG = ModeRecord.class.getName();
	private static final String PREFERENCE_IS_PASS_KEY = "preference_is_pass_mode_";
	private static final String PREFERENCE_IS_UNLOCK_MODE_KEY = "preference_is_unlock_mode_";
	//===========================================================
	// Fields
	//===========================================================
	private ThemeMode mThemeMode;
	private ThemeStyle mThemeStyle;
	private GameLevel mGameLevel;
	private SharedPreferences mPrefereneces;

	private final String mPayKey;
	private final String mPassKey;
	// pay flag
	private boolean mPayFlag;
	private boolean mPassFlag;
	private boolean mIsUnlock;

	//===========================================================
	// Constructors
	//===========================================================
	public ModeRecord(SharedPreferences pPrefereneces, ThemeStyle pThemeStyle, 
			GameLevel pGameLevel, ThemeMode pThemeMode) {
		mThemeMode = pThemeMode;
		mThemeStyle = pThemeStyle;
		mGameLevel = pGameLevel;
		mPrefereneces = pPrefereneces;

		// For example, this gives THEME_GLASSLAND_GLASS_LEVEL_1_MODE_CLASS_, which then ends in
		// "pay", "pass" or the unlock prefix.
		String baseKey = pThemeStyle.name() + "_" + pGameLevel.name() + "_" + pThemeMode.name() + "_";
		
		// Only the classic mode of the first glassland level starts unlocked, and nothing is read
		// for it.
		if (pThemeStyle == ThemeStyle.THEME_GLASSLAND && pGameLevel == GameLevel.GLASS_LEVEL_1 
				&& pThemeMode == ThemeMode.MODE_CLASS) {
			mIsUnlock = true;
		} else {
			mIsUnlock = pPrefereneces.getBoolean(
				PREFERENCE_IS_UNLOCK_MODE_KEY + "_" + baseKey, false);
		}
		
		mPayKey = baseKey + "pay";
		mPassKey = baseKey + "pass";
		
		mPayFlag = pPrefereneces.getBoolean(mPayKey, false);
		mPassFlag = pPrefereneces.getBoolean(mPassKey, false);
	}

	//===========================================================
	// Getter & Setter
	//===========================================================
	public void addPassRecord(ThemeStyle pThemeStyle, GameLevel pGameLevel, ThemeMode pThemeMode) {
		// A statistics event is sent only on the first pass. Later passes just rewrite the flag.
		if (!mPassFlag) {
			HashMap<String, String> event_map = new HashMap<String, String>();
			event_map.put("Channel", Integer.toString(ResourcesManager.getInstance().activity.getProjectId()));
			event_map.put("Theme", pThemeStyle.name());
			// The theme number is shifted by one in the label, so a theme with mThemeNo 0 is
			// reported as 1.
			event_map.put("Level", String.format("%s_%s_%s", pThemeStyle.mThemeNo + 1, pGameLevel.mLevelNo, pThemeMode.mThemeModeDesc));
			EventStatistics.onEventStatistics(
					ResourcesManager.getInstance().activity, "PassLevel", event_map);
		}
		
		mPassFlag = true;
		mPrefereneces.edit().putBoolean(mPassKey, mPassFlag).commit();
	}
	
	public boolean isPass() {
		return mPassFlag;
	}
	
	// 是否已解锁
	public boolean isUnlock() {
		return mIsUnlock;
	} 
	
	public boolean unlock() {
		// Repeat calls skip the write, and the method still returns true.
		if (!mIsUnlock) {
			mIsUnlock = true;
			String baseKey = mThemeStyle.name() + "_" + mGameLevel.name() + "_" + mThemeMode.name() + "_";
			mPrefereneces.edit().putBoolean(PREFERENCE_IS_UNLOCK_MODE_KEY + "_" + baseKey, mIsUnlock).commit();
		}

		return mIsUnlock;
	}

}
