/*
 * Keeps one shared SettingsManager holding sound and music switches, a tutorial-done flag, several
 * record objects and in-memory gameplay flags. load() binds it to a SharedPreferences store and
 * reads the saved values, and the three setters write their value back to that store at once. The
 * record objects are all built from the same store.
 */
package com.dormera.td.manager;

import android.content.SharedPreferences;

import com.dormera.td.record.GameRecord;
import com.dormera.td.record.GameScoreTop;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.record.PropsRecord;
import com.dormera.td.record.TowersRecord;

public class SettingsManager
{
	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	private static final String TAG = SettingsManager.class.getName();
	/**
	 * Preference keys; changing one makes previously saved values unreadable under the new name.
	 */
	private static final String PREFERENCE_SOUND_ENABLE = "preference_sound_enable";
	private static final String PREFERENCE_MUSIC_ENABLE = "preference_music_enable";
	private static final String PREFERENCE_IS_TRAININGED = "preference_is_traininged";

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private static final SettingsManager INSTANCE = new SettingsManager();

	public GoldRecord mGoldRecord;
	public GameRecord mGameRecord;
	public GameScoreTop mGameScoreTop;
	public TowersRecord mTowerRecord;
	public PropsRecord mPropsRecord;
	
	/**
	 * Starts at 0 and is not read or written elsewhere in this class.
	 */
	public long mLastLoginDay = 0;
	
	public boolean extendWeaponSlotLock, extendPropSlotLock;
	public int mUnlockExtendWeaponSlotNum, mUnlockExtendPropSlotNum;
	
	private boolean mSoundEnable, mMusicEnable;
	private SharedPreferences mPreferences;

	/**
	 * Each starts false and is held in memory only; none of them is written to preferences.
	 */
	public boolean isTest = false;
	public boolean mFreeWhenPaid = false;
	public boolean mIsPaidInTest = false;
	public boolean mAllowJumpLevel = false;
	public boolean mIsEndlessBlood = false;
	public boolean mIsEndlessGold = false;
	public boolean mOnlyOneBlood = false;
	public boolean mIsTraininged = false;

	// ---------------------------------------------
	// Getter & Setter
	// ---------------------------------------------
	public static SettingsManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Sets in-memory defaults only and leaves preferences untouched; a later load() overrides the
	 * sound and music values.
	 */
	public void init() {
		mSoundEnable = true;
		mMusicEnable = true;
		extendWeaponSlotLock = true;
		extendPropSlotLock = true;
	}
	
	/**
	 * Must run before any setter, because the setters write through mPreferences.
	 */
	public void load(final SharedPreferences pPreferences) {
		mPreferences = pPreferences;
		
		// Missing keys fall back to sound and music on and the tutorial not done.
		mSoundEnable = pPreferences.getBoolean(PREFERENCE_SOUND_ENABLE, true);
		mMusicEnable = pPreferences.getBoolean(PREFERENCE_MUSIC_ENABLE, true);
		mIsTraininged = pPreferences.getBoolean(PREFERENCE_IS_TRAININGED, false);
		mGoldRecord = new GoldRecord(pPreferences);
		mGameRecord = new GameRecord(pPreferences);
		mGameScoreTop = new GameScoreTop(pPreferences);
		mTowerRecord = new TowersRecord(pPreferences);
		mPropsRecord = new PropsRecord(pPreferences);
	}	
	
	public boolean isSoundEnable() {
		return this.mSoundEnable;
	}

	public boolean isMusicEnable() {
		return this.mMusicEnable;
	}

	public void setSoundEnable(boolean pSoundEnable) {
		this.mSoundEnable = pSoundEnable;
		// commit() writes to storage synchronously on the calling thread.
		this.mPreferences.edit().putBoolean(PREFERENCE_SOUND_ENABLE, this.mSoundEnable).commit();
	}

	public void setMusicEnable(boolean pMusicEnable) {
		this.mMusicEnable = pMusicEnable;
		this.mPreferences.edit().putBoolean(PREFERENCE_MUSIC_ENABLE, this.mMusicEnable).commit();
	}

	/**
	 * This can only set the flag to true; no method here clears it.
	 */
	public void setTraininged() {
		this.mIsTraininged = true;
		this.mPreferences.edit().putBoolean(PREFERENCE_IS_TRAININGED, this.mIsTraininged).commit();
	}
}
