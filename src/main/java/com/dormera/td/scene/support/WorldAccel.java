/*
 * Defines two acceleration levels, each holding a fixed int rate: NORMAL_ACCEL carries 1 and
 * FAST_ACCEL carries 2, twice the normal rate.
 */
package com.dormera.td.scene.support;

public enum WorldAccel {
	NORMAL_ACCEL(1), FAST_ACCEL(2);

	// ===========================================================
	// Fields
	// ===========================================================
	
	public int mAccelRate;

	// ===========================================================
	// Constructors
	// ===========================================================
	
	WorldAccel(int pAccelRate) {
		mAccelRate = pAccelRate;
	}
}
