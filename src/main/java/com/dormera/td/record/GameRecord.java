/*
 * Records which themes, levels and modes are unlocked, passed and paid for, and keeps a running
 * star total across all themes. The constructor builds one ThemeRecord per ThemeStyle in enum
 * order, reading each one's saved state from the shared preferences, and sums their stars. Callers
 * forward pass events through addPassRecord, which recomputes the total and may unlock the next
 * theme. Queries are answered by finding the ThemeRecord whose style matches and delegating to it.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.manager.SettingsManager;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class GameRecord extends Entity {
	//===========================================================
	// Constants
	//===========================================================
	private static final String TAG = GameRecord.class.getName();
	private static final String PREFERENCE_IS_PAID = "preference_is_paid";

	//===========================================================
	// Fields
	//===========================================================
	private ArrayList<ThemeRecord> mThemeRecordList;
	private SharedPreferences mPrefereneces;
	
	/**
	 * Loaded from preferences, but the test setting forces it to true in memory only, so nothing
	 * is written until payForGame runs.
	 */
	private boolean mIsPaid;
	/**
	 * Cached sum of every ThemeRecord's stars, rebuilt from scratch in addPassRecord rather than
	 * incremented.
	 */
	private int mStarCount = 0;

	//===========================================================
	// Constructors
	//===========================================================
	public GameRecord(SharedPreferences pPrefereneces) {
		mPrefereneces = pPrefereneces;
		mThemeRecordList = new ArrayList<ThemeRecord>();
		
		mIsPaid = pPrefereneces.getBoolean(PREFERENCE_IS_PAID, false);
		if (SettingsManager.getInstance().mIsPaidInTest) {
			mIsPaid = true;
		}
		
		ThemeStyle[] items = ThemeStyle.values();
		for (int i = 0; i < items.length; i++) {
			// The list keeps enum order, and addPassRecord relies on that order to find the theme
			// that follows the current one.
			ThemeRecord themeRecord = new ThemeRecord(pPrefereneces, items[i]);
			mThemeRecordList.add(themeRecord);
			mStarCount += themeRecord.getStarCount();
		}
	}

	//===========================================================
	// Getter & Setter
	//===========================================================

	// 星星个数
	public int getStarCount() {
		return mStarCount;
	}

	public int getStarCount(ThemeStyle pThemeStyle) {
		if (mThemeRecordList == null || mThemeRecordList.size() < 1) {
			return 0;
		}
		
		for (ThemeRecord item : mThemeRecordList) {
			if (item.getThemeStyle() == pThemeStyle) {
				return item.getStarCount();
			}
		}

		return 0;
	}

	public int getStarCount(ThemeStyle pThemeStyle, GameLevel pGameLevel) {
		if (mThemeRecordList == null || mThemeRecordList.size() < 1) {
			return 0;
		}
		
		for (ThemeRecord item : mThemeRecordList) {
			if (item.getThemeStyle() == pThemeStyle) {
				// Returns the first match's answer, or 0 when no record has this style.
				return item.getStarCount(pThemeStyle, pGameLevel);
			}
		}

		return 0;
	}
	
	public void addPassRecord(ThemeStyle pThemeStyle, GameLevel pGameLevel, ThemeMode pThemeMode) {
		if (mThemeRecordList == null || mThemeRecordList.size() < 1) {
			return;
		}
		// The total is reset here and rebuilt inside the loop. Because the matching theme is
		// updated before its stars are added on the same iteration, the new pass is counted.
		this.mStarCount = 0;
		ThemeRecord tempThemeRecord = null;
		ThemeRecord nextRecord = null;
		for (int i = 0; i < mThemeRecordList.size(); i++) {
			if (mThemeRecordList.get(i).getThemeStyle() == pThemeStyle) {
				tempThemeRecord = mThemeRecordList.get(i);
				tempThemeRecord.addPassRecord(pThemeStyle, pGameLevel, pThemeMode);
				// The last theme in the list has no successor, so nextRecord stays null and
				// nothing further is unlocked.
				if (i + 1 < mThemeRecordList.size()) {
					nextRecord = mThemeRecordList.get(i + 1);
				}
			}
			this.mStarCount += mThemeRecordList.get(i).getStarCount();
		}
		
		// 6颗星解锁下一主题的第一关
		if (tempThemeRecord != null && nextRecord != null && tempThemeRecord.getStarCount() >= 6) {
			nextRecord.unlock(nextRecord.getThemeStyle().getGameLevelList().get(0), pThemeMode);
		}
	}

	// is paid
	public boolean isGamePaid() {
		return mIsPaid;
	}
	
	/**
	 * The paid flag covers the whole game. THEME_GLASSLAND is always playable, whether or not the
	 * game has been paid for.
	 */
	public boolean isPaid(ThemeStyle pThemeStyle) {
		// THEME_GLASSLAND, 已经支付
		if (pThemeStyle == ThemeStyle.THEME_GLASSLAND) {
			return true;
		} 
		
		return mIsPaid;
	}

	/**
	 * Only the first glassland level is free at this level of detail. Every other level follows
	 * the game-wide paid flag.
	 */
	public boolean isPaid(ThemeStyle pThemeStyle, GameLevel pGameLevel) {
		// THEME_GLASSLAND第一关, 已经支付
		if (pThemeStyle == ThemeStyle.THEME_GLASSLAND && pGameLevel == GameLevel.GLASS_LEVEL_1) {
			return true;
		}
		
		return mIsPaid;
	}
	
	/**
	 * Only the classic mode of the first glassland level is free. For example, GLASS_LEVEL_1 in
	 * MODE_EXTENDED returns mIsPaid.
	 */
	public boolean isPaid(ThemeStyle pThemeStyle, GameLevel pGameLevel, ThemeMode pThemeMode) {
		// THEME_GLASSLAND第一关class模式, 已经支付
		if (pThemeStyle == ThemeStyle.THEME_GLASSLAND && pGameLevel == GameLevel.GLASS_LEVEL_1 && pThemeMode == ThemeMode.MODE_CLASS) {
			return true;
		}
		
		return mIsPaid;
	}
	
	public void payForGame() {
		mIsPaid = true;
		// Persists the flag synchronously with commit, so it survives a restart.
		mPrefereneces.edit().putBoolean(PREFERENCE_IS_PAID, mIsPaid).commit();
	}
	
	// unlocked
	public boolean isUnlock(ThemeStyle pThemeStyle) {
		// The jump-level setting bypasses all stored unlock state, even when no theme records
		// exist.
		if (SettingsManager.getInstance().mAllowJumpLevel) {
			return true;
		}
		
		if (mThemeRecordList == null || mThemeRecordList.size() < 1) {
			return false; 
		}

		for (ThemeRecord item : mThemeRecordList) {
			if (item.getThemeStyle() == pThemeStyle) {
				return item.isUnlock();
			}
		}

		// A style that is not in the list counts as locked.
		return false;
	}

	public boolean isUnlock(ThemeStyle pThemeStyle, GameLevel pGameLevel) {
		if (SettingsManager.getInstance().mAllowJumpLevel) {
			return true;
		}
		
		if (mThemeRecordList == null || mThemeRecordList.size() < 1) {
			return false;
		}
		
		for (ThemeRecord item : mThemeRecordList) {
			if (item.getThemeStyle() == pThemeStyle) {
				return item.isUnlock(pGameLevel);
			}
		}

		return false;
	}
	
	public boolean isUnlock(ThemeStyle pThemeStyle, GameLevel pGameLevel, ThemeMode pThemeMode) {
		if (SettingsManager.getInstance().mAllowJumpLevel) {
			return true;
		}
		
		if (mThemeRecordList == null || mThemeRecordList.size() < 1) {
			return false; 
		}

		for (ThemeRecord item : mThemeRecordList) {
			if (item.getThemeStyle() == pThemeStyle) {
				return item.isUnlock(pGameLevel, pThemeMode);
			}
		}

		return false;
	}
	
	public void unlock(ThemeStyle pThemeStyle) {
	}

	public void unlock(ThemeStyle pThemeStyle, GameLevel pGameLevel) {
	}
	
	public void unlock(ThemeStyle pThemeStyle, GameLevel pGameLevel, ThemeMode pThemeMode) {
	}

	// 是否过关
	public boolean isPass(ThemeStyle pThemeStyle, GameLevel pGameLevel) {
		if (mThemeRecordList == null || mThemeRecordList.size() < 1) {
			return false;
		}
		
		for (ThemeRecord item : mThemeRecordList) {
			if (item.getThemeStyle() == pThemeStyle) {
				// The theme's own answer is returned, and an unknown style counts as not passed.
				return item.isPass(pThemeStyle, pGameLevel);
			}
		}

		return false;
	}

}
