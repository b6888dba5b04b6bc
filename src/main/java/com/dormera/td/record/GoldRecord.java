/*
 * Holds the player's gold balance, kept in memory and written to preferences on every change.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.manager.SettingsManager;

import org.andengine.entity.Entity;

//金钱记录
public class GoldRecord extends Entity {
	//===========================================================
	// Constants
	//===========================================================
	private static final String TAG = GoldRecord.class.getName();
	private static final String PREFERENCES_GOLD_COUNT = "preferences_gold_count";

	//===========================================================
	// Fields
	//===========================================================
	private SharedPreferences mPrefereneces;
	private int mGoldCount;

	//===========================================================
	// Constructors
	//===========================================================
	public GoldRecord(SharedPreferences pPreferences) {
		mPrefereneces = pPreferences;
		// A fresh install starts with 1000 gold.
		mGoldCount = pPreferences.getInt(PREFERENCES_GOLD_COUNT, 1000);
		
		if (SettingsManager.getInstance().mIsEndlessGold) {
			// The endless-gold setting overrides the balance in memory only. The next set or add
			// call writes this value back to preferences.
			mGoldCount = 990000;
		}
	}

	//===========================================================
	// Getter & Setter
	//===========================================================
	public int getGoldCount() {
		return mGoldCount;
	}
	
	public void setGoldCount(int pGoldCount) {
		mGoldCount = pGoldCount;
		mPrefereneces.edit().putInt(PREFERENCES_GOLD_COUNT, mGoldCount).commit();
	}
	
	public void addGoldCount(int pAddGold) {
		// No bounds are applied, so a negative pAddGold subtracts and can take the balance below
		// zero.
		mGoldCount += pAddGold;
		mPrefereneces.edit().putInt(PREFERENCES_GOLD_COUNT, mGoldCount).commit();
	}

}
