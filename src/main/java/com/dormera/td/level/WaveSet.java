/*
 * Marker entity for the Waves element, with no fields of its own.
 */
package com.dormera.td.level;

import org.andengine.entity.Entity;

public class WaveSet extends Entity {
	private static final String TAG = WaveSet.class.getName();
	
	public static final String TAG_WAVESET = "Waves";
	
	
	
	
}
