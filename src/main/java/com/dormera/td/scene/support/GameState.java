/*
 * Lists the game's states, each carrying a fixed int rate set at construction: Running carries 1,
 * and every other state, including CountDown and Paused, carries 0.
 */
package com.dormera.td.scene.support;

public enum GameState {
	Ready(0), 
	CountDown(0), 
	Running(1), 
	Paused(0), 
	Victory(0), 
	Failure(0),
	Record(0);
	

	// ===========================================================
	// Fields
	// ===========================================================
	
	public int mGameRunningRate;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	private GameState(int pGameRunningRate) {
		mGameRunningRate = pGameRunningRate;
	}
}
