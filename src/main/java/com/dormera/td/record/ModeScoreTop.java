/*
 * Keeps the top-ten score list for one theme and mode. The list is loaded from numbered preference
 * slots, 0 through 9. addScoreRecored inserts each new score by its compareTo order and trims the
 * list back to ten. save rewrites every slot after each insert.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class ModeScoreTop extends Entity{
	//===========================================================
	// Constants
	//===========================================================
	private static final String TAG = ModeScoreTop.class.getName();
	//===========================================================
	// Fields
	//===========================================================
	private ThemeMode mThemeMode;
	private ThemeStyle mThemeStyle;
	private SharedPreferences mPrefereneces;
	
	private ArrayList<Score> mScoreRecordList;
	
	//===========================================================
	// Constructors
	//===========================================================
	public ModeScoreTop(SharedPreferences pPrefereneces, ThemeStyle pThemeStyle, ThemeMode pThemeMode) {
		mThemeMode = pThemeMode;
		mThemeStyle = pThemeStyle;
		mPrefereneces = pPrefereneces;
		
		mScoreRecordList = new ArrayList<Score>();
		
		// The mode is added through its string form, and save builds the same prefix. Load and
		// save must keep matching.
		String baseKey = pThemeStyle.name() + "_" + pThemeMode + "_";
		String scoreKey = baseKey + "score_";
		String roundKey = baseKey + "round_";
		String playerKey = baseKey + "play_";
		
		for (int i = 0; i < 10; i++) {
			int round = pPrefereneces.getInt(roundKey + i, -1);
			// Loading stops at the first slot that is missing either its round or its score.
			// Entries after a gap are never read.
			if (round < 0) {
				break;
			}
			
			long score = pPrefereneces.getLong(scoreKey + i, -1);
			if (score < 0) {
				break;
			}
			
			String play = pPrefereneces.getString(playerKey+i, "");
			
			mScoreRecordList.add(new Score(score, play, round));
		}
	}

	//===========================================================
	// Getter & Setter
	//===========================================================
	public boolean addScoreRecored(Score pScoreRecord) {
		int insertIndex = mScoreRecordList.size();
		
		// insert
		for (int i = 0; i < mScoreRecordList.size(); i++) {
			// The new score goes just before the first entry that compares lower than it. An entry
			// that ties stays ahead of the newcomer.
			if (mScoreRecordList.get(i).compareTo(pScoreRecord) < 0) {
				insertIndex = i;
				break;
			}
		}
		
		// add
		mScoreRecordList.add(insertIndex, pScoreRecord);
		
		// adjust size
		if (mScoreRecordList.size() > 10) {
			// Once the list exceeds ten, the lowest entry is dropped. If the new score was
			// appended at index 10, it is the entry removed.
			mScoreRecordList.remove(mScoreRecordList.size() - 1);
		}
		save();
	
		// For example, with ten entries and a score lower than all of them, insertIndex is 10 and
		// this returns false, meaning the score did not make the board.
		return insertIndex <= 9; // 增加到排行榜
	}
	
	public int size() {
		return mScoreRecordList.size();
	}
	
	public Score get(int index) {
		// An out-of-range index returns null instead of throwing.
		if (index > -1 && index < mScoreRecordList.size()) {
			return mScoreRecordList.get(index);
		}
		
		return null;
	}
	
	/**
	 * addScoreRecored calls this after each add. All current entries are rewritten in one commit.
	 */
	public void save() {
		String baseKey = mThemeStyle.name() + "_" + mThemeMode + "_";
		String scoreKey = baseKey + "score_";
		String roundKey = baseKey + "round_";
		String playerKey = baseKey + "play_";

		SharedPreferences.Editor editor = mPrefereneces.edit();
		// Only the current slots are written. Since the list never grows past ten, slot indices
		// stay within 0 to 9.
		for (int i = 0; i < mScoreRecordList.size(); i++) {
			Score score = mScoreRecordList.get(i);
			editor.putLong(scoreKey+i, score.getScore());
			editor.putInt(roundKey+i, score.getRound());
			editor.putString(playerKey+i, score.getPlayerName());
		}
		
		editor.commit();
	}

}
