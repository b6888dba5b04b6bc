/*
 * Numbers star textures with one dense run of int IDs from 0 to 25, each constant one more than
 * the one it follows. Interface fields are implicitly public static final, so these are constants
 * even without the final modifier.
 */
package com.dormera.td.tower.texture;

/**
 * 星星
 */
public interface Star {
	public static int PSTAR_11_ID = 0;
	public static int PSTAR_12_ID = PSTAR_11_ID + 1;
	public static int PSTAR_13_ID = PSTAR_12_ID + 1;
	public static int PSTAR_14_ID = PSTAR_13_ID + 1;
	public static int PSTAR_15_ID = PSTAR_14_ID + 1;
	public static int PSTAR_16_ID = PSTAR_15_ID + 1;
	
	/**
	 * PSTAR01_ID follows PSTAR_16_ID = 5, so it is 6, and PSTAR31_ID is 10.
	 */
	public static int PSTAR01_ID = PSTAR_16_ID + 1;
	public static int PSTAR02_ID = PSTAR01_ID + 1;
	public static int PSTAR11_ID = PSTAR02_ID + 1;
	public static int PSTAR21_ID = PSTAR11_ID + 1;
	public static int PSTAR31_ID = PSTAR21_ID + 1;
	
	/**
	 * The STAR group continues at 11. STAR00_ID is 14 and STAR33_ID is 25.
	 */
	public static int STAR_11_ID = PSTAR31_ID + 1;
	public static int STAR_12_ID = STAR_11_ID + 1;
	public static int STAR_13_ID = STAR_12_ID + 1;
	public static int STAR00_ID = STAR_13_ID + 1;
	public static int STAR01_ID = STAR00_ID + 1;
	public static int STAR02_ID = STAR01_ID + 1;
	public static int STAR11_ID = STAR02_ID + 1;
	public static int STAR12_ID = STAR11_ID + 1;
	public static int STAR13_ID = STAR12_ID + 1;
	public static int STAR21_ID = STAR13_ID + 1;
	public static int STAR22_ID = STAR21_ID + 1;
	public static int STAR23_ID = STAR22_ID + 1;
	public static int STAR31_ID = STAR23_ID + 1;
	public static int STAR32_ID = STAR31_ID + 1;
	public static int STAR33_ID = STAR32_ID + 1;
}
