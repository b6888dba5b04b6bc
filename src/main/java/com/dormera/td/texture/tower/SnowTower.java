/*
 * Int constants 0 through 6: one entry per level at 3, 4 and 5, no preview, and BASE_TOWER_ID at
 * 6.
 */
package com.dormera.td.texture.tower;

public interface SnowTower {
	public static int SNOW00_ID = 0;
	public static int SNOW01_ID = 1;
	public static int SNOW02_ID = 2;
	public static int SNOW11_ID = 3;		//	Level 1
	public static int SNOW21_ID = 4;		//	Level 2
	public static int SNOW31_ID = 5;		//	Level 3
	
	public static int BASE_TOWER_ID = 6;
}
