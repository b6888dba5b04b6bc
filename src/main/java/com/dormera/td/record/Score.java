/*
 * Holds one leaderboard entry: a score, a player name and the round reached, ordered by compareTo.
 */
package com.dormera.td.record;

import org.andengine.entity.Entity;

/**
 * 记录分数和玩家名称
 */
public class Score extends Entity implements Comparable<Score>{
	private static final String TAG = Score.class.getName();
	
	private long mScore;
	private String mPlayerName;
	private int mRound;
	public Score(long score,String pPlayerName,int round){
		mScore = score;
		mPlayerName = pPlayerName;
		mRound = round;
	}
	
	@Override
	public int compareTo(Score lhs) {
		int returnValue =-1 ;
		if (mScore<lhs.mScore) {
			returnValue = -1;
		}else if (mScore > lhs.mScore) {
			returnValue = 1;
		}else if (mRound > lhs.mRound) {
			returnValue = 1;
		}else if (mRound < lhs.mRound) {
			returnValue = -1;
		}else {
			returnValue = 0;
		}
		return returnValue;
	}

	public String getPlayerName() {
		return mPlayerName;
	}

	public void setPlayerName(String playerName) {
		mPlayerName = playerName;
	}

	public long getScore() {
		return mScore;
	}

	public void setScore(int score) {
		mScore = score;
	}

	public int getRound() {
		return mRound;
	}

	public void setRound(int round) {
		mRound = round;
	}
	
}
