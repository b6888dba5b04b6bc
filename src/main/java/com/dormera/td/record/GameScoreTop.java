/*
 * Holds the leaderboards, with one ThemeScoreTop per ThemeStyle, each created from the shared
 * preferences. Each call routes a score or a lookup to the entry whose style matches the theme.
 * That entry then picks the mode-level ModeScoreTop.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.utils.LogUtils;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class GameScoreTop extends Entity {
	//===========================================================
	// Constants
	//===========================================================
	private static final String TAG = GameScoreTop.class.getName();
	
	//===========================================================
	// Fields
	//===========================================================
	private ArrayList<ThemeScoreTop> mThemeScoreTopList;
	private SharedPreferences mPrefereneces;

	//===========================================================
	// Constructors
	//===========================================================
	public GameScoreTop(SharedPreferences pPrefereneces) {
		mPrefereneces = pPrefereneces;
		mThemeScoreTopList = new ArrayList<ThemeScoreTop>();
		
		ThemeStyle[] items = ThemeStyle.values();
		for (int i = 0; i < items.length; i++) {
			mThemeScoreTopList.add(new ThemeScoreTop(pPrefereneces, items[i]));
		}
	}

	//===========================================================
	// Getter & Setter
	//===========================================================
	public void addScoreRecored(ThemeStyle pThemeStyle, ThemeMode pThemeMode, Score pScoreRecord) {
		// The loop stops at the first matching theme. If no theme matches, the score is silently
		// dropped.
		for (int i = 0; i < mThemeScoreTopList.size(); i++) {
			if (mThemeScoreTopList.get(i).getThemeStyle() == pThemeStyle) {
				mThemeScoreTopList.get(i).addScoreRecored(pThemeMode, pScoreRecord);
				
				break;
			}
		}
	}

	public ModeScoreTop getScoreTop(ThemeStyle pThemeStyle, ThemeMode pThemeMode) {
		ModeScoreTop modeScoreTop = null;
		for (int i = 0; i < mThemeScoreTopList.size(); i++) {
			if (mThemeScoreTopList.get(i).getThemeStyle() == pThemeStyle) {
				// The lookup is forwarded by theme and mode. The board's size is logged each time
				// it is fetched.
				modeScoreTop = mThemeScoreTopList.get(i).getScoreTop(pThemeStyle, pThemeMode);
				LogUtils.i(null, TAG, "获得排行榜 %s %s %s ", 
						pThemeStyle, pThemeMode, modeScoreTop.size());
				
				break;
			} 
		}
		
		// This is null when no theme matches the given style.
		return modeScoreTop;
	}

}
