/*
 * Groups one theme's score tables, one ModeScoreTop per play mode built from the same preferences,
 * and routes score additions and lookups to the table for the given mode.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;

import org.andengine.entity.Entity;

public class ThemeScoreTop extends Entity {
	private static final String TAG = ThemeScoreTop.class.getName();
	private ModeScoreTop mClassModeScoreTop;
	private ModeScoreTop mExtendModeScoreTop;
	private ModeScoreTop mEndlessModeScoreTop;
	private ThemeStyle mThemeStyle;
	private SharedPreferences mPrefereneces;
	public ThemeScoreTop(SharedPreferences pPreferences, ThemeStyle pThemeStyle) {
		mThemeStyle = pThemeStyle;
		mPrefereneces = pPreferences;
		mClassModeScoreTop = new ModeScoreTop(pPreferences, pThemeStyle, ThemeMode.MODE_CLASS);
		mExtendModeScoreTop = new ModeScoreTop(pPreferences, pThemeStyle,ThemeMode.MODE_EXTENDED);
		mEndlessModeScoreTop = new ModeScoreTop(pPreferences, pThemeStyle,ThemeMode.MODE_ENDLESS);
		
	}
	public ThemeStyle getThemeStyle(){
		return mThemeStyle;
	}
	
	public void addScoreRecored(final ThemeMode pThemeMode,final Score pScoreRecord){
		// Switching on a null mode throws NullPointerException, and a mode outside these three
		// adds nothing.
		switch (pThemeMode) {
		case MODE_CLASS:
			mClassModeScoreTop.addScoreRecored(pScoreRecord);
			break;

		case MODE_EXTENDED:
			mExtendModeScoreTop.addScoreRecored(pScoreRecord);
			break;
			
		case MODE_ENDLESS:
			mEndlessModeScoreTop.addScoreRecored(pScoreRecord);
			break;
		}
	}
	
	/**
	 * The theme argument is ignored because this object serves one theme; a mode other than the
	 * three handled returns null.
	 */
	public ModeScoreTop getScoreTop(ThemeStyle pThemeStyle, ThemeMode pThemeMode) {
		ModeScoreTop rModeScoreTop = null;
		switch (pThemeMode) {
		case MODE_CLASS:
			rModeScoreTop = mClassModeScoreTop;
			break;
			
		case MODE_EXTENDED:
			rModeScoreTop = mExtendModeScoreTop;
			break;
		case MODE_ENDLESS:
			rModeScoreTop = mEndlessModeScoreTop;
			break;
		}
		return rModeScoreTop;
	}
}
