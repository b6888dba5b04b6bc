/*
 * Tracks one theme's unlock state and per-level progress, building a LevelRecord for each level in
 * the theme's level list and caching the total star count. Passing a level through addPassRecord
 * opens further levels and modes and recomputes the total, while unlock persists the theme flag
 * and opens one level mode. Lookups match levels by reference and give false or 0 when the level
 * is absent.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.theme.gamelevel.GameLevelList;

import java.util.ArrayList;

import org.andengine.entity.Entity;

/**
 * 主题信息记录类
 */
public class ThemeRecord extends Entity {
	private static final String PREFERENCE_IS_UNLOCK_THEME_STYLE = "preference_is_unlock_";
	private static final String TAG = ThemeRecord.class.getName();
	private ArrayList<LevelRecord> mLevelRecordList;
	private ThemeStyle mThemeStyle;
	private GameLevelList mGameLevelList;
	private boolean mIsUnlock;
	private int mStarCount = 0;
	private SharedPreferences mPrefereneces;

	public ThemeRecord(final SharedPreferences pPreferences,final ThemeStyle pThemeStyle) {
		mThemeStyle = pThemeStyle;
		mPrefereneces = pPreferences;
		mLevelRecordList = new ArrayList<LevelRecord>();
		mGameLevelList = pThemeStyle.getGameLevelList();
		// THEME_GLASSLAND is always unlocked and its preference is never read; other themes
		// default to locked.
		if (pThemeStyle == ThemeStyle.THEME_GLASSLAND) {
			mIsUnlock = true;
		}else {
			String key = PREFERENCE_IS_UNLOCK_THEME_STYLE + pThemeStyle.name();
			mIsUnlock = pPreferences.getBoolean(key, false);
		}
		// A null level list leaves the theme with no level records and zero stars.
		for (int i = 0; mGameLevelList != null && i < mGameLevelList.size(); i++) {
			LevelRecord levelRecord = new LevelRecord(pPreferences,pThemeStyle,mGameLevelList.get(i));
			mLevelRecordList.add(levelRecord);
			mStarCount += levelRecord.getStarCount();
		}
	}

	public ThemeStyle getThemeStyle() {
		return mThemeStyle;
	}

	/**
	 * 添加记录
	 */
	public void addPassRecord(ThemeStyle themeStyle, GameLevel pGameLevel,ThemeMode pThemeMode) {
		// The early return also stops index -1 from matching size()-1 below when the list is
		// empty.
		if (mLevelRecordList == null || mLevelRecordList.size() < 1) {
			return;
		}
		int index = -1 ;
		for (int i = 0; i < mLevelRecordList.size(); i++) {
			if (mLevelRecordList.get(i).getGameLevel() == pGameLevel) {
				index = i;
				mLevelRecordList.get(i).addPassRecord(themeStyle, pGameLevel,pThemeMode);
				mLevelRecordList.get(i).unlock(ThemeMode.MODE_EXTENDED);

				break;
			}
		}
		// Passing a level opens the next one in the same mode. With three levels, passing index 1
		// in MODE_CLASS unlocks index 2 for MODE_CLASS, while passing index 2 unlocks MODE_ENDLESS
		// on that last level instead.
		if (index>-1 && index + 1< mLevelRecordList.size()) {
			mLevelRecordList.get(index+1).unlock(pThemeMode);
		}
		if (index == mLevelRecordList.size()-1) {
			mLevelRecordList.get(index).unlock(ThemeMode.MODE_ENDLESS);
		}
		
		// The total is rebuilt from every level rather than adjusted, so a repeat pass that raises
		// a level's stars is counted only once.
		mStarCount = 0;
		for (int i = 0; mGameLevelList != null && i < mGameLevelList.size(); i++) {
			mStarCount += mLevelRecordList.get(i).getStarCount();
		}
	}

	/**
	 * 获取主题的总的星级
	 */
	public int getStarCount() {
		return mStarCount;
	}

	/**
	 * 获取指定主题风格和指定游戏关卡的星级记录
	 */
	public int getStarCount(ThemeStyle themeStyle, GameLevel pGameLevel) {
		if (mLevelRecordList == null || mLevelRecordList.size() <1) {
			return 0;
		}
		int count = 0;
		for (LevelRecord recordItem : mLevelRecordList) {
			if (recordItem.getGameLevel() != pGameLevel) {
				continue;
			}
			count = recordItem.getStarCount();
			break;
		}
		return count;
	}


	/**
	 * The theme flag is committed before the level mode is unlocked, so the theme stays unlocked
	 * even when no level matches.
	 */
	public void unlock(GameLevel pGameLevel,ThemeMode pThemeMode) {
		mIsUnlock = true;

		mPrefereneces.edit().putBoolean(PREFERENCE_IS_UNLOCK_THEME_STYLE + mThemeStyle.name(), mIsUnlock).commit();

		for (int i = 0; i < mLevelRecordList.size(); i++) {
			if (mLevelRecordList.get(i).getGameLevel() == pGameLevel) {
				mLevelRecordList.get(i).unlock(pThemeMode);
			}
		}
	}

	public boolean isUnlock() {
		return mIsUnlock;
	}

	public boolean isUnlock(GameLevel pGameLevel) {
		boolean result = false;
		if (mLevelRecordList != null || mLevelRecordList.size() >= 1) {
			for (final LevelRecord recordItem : mLevelRecordList) {
				if (recordItem.getGameLevel() == pGameLevel) {
					result = recordItem.isUnlock();
					break;
				}
			}
		}
		return result;
	}

	public boolean isUnlock(GameLevel pGameLevel, ThemeMode pThemeMode) {
		boolean result = false;
		if (mLevelRecordList != null || mLevelRecordList.size() >= 1) {
			for (final LevelRecord recordItem : mLevelRecordList) {
				if (recordItem.getGameLevel() == pGameLevel) {
					result = recordItem.isUnlock(pThemeMode);
					break;
				}
			}
		}
		return result;
	}

	public boolean isPass(ThemeStyle pThemeStyle, GameLevel pGameLevel) {
		boolean result = false;
		if (mLevelRecordList != null || mLevelRecordList.size() >= 1) {
			for (final LevelRecord recordItem : mLevelRecordList) {
				if (recordItem.getGameLevel() == pGameLevel) {
					result = recordItem.isPass();
					break;
				}
			}
		}
		return result;
	}

}
