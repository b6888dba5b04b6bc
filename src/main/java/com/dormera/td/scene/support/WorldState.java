/*
 * Defines the world's states, each with a fixed int speed rate: Ready and Running carry 1, while
 * Pause, Victory and Failure carry 0.
 */
package com.dormera.td.scene.support;

public enum WorldState {
	Ready(1), 
	Running(1), 
	Pause(0), 
	Victory(0), 
	Failure(0);

	// ===========================================================
	// Fields
	// ===========================================================
	
	public int mSpeedRate;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	WorldState(int pSpeedRate) {
		mSpeedRate = pSpeedRate;
	}
}
