/*
 * Int constants 0 through 17 with no gaps; the levels are uneven, with four entries at level 1 (3
 * to 6), five at level 2 (7 to 11) and four at level 3 (12 to 15), so the preview lands at 16 and
 * BASE_TOWER_ID at 17.
 */
package com.dormera.td.texture.tower;

public interface Corn {
	public static int CORN00_ID = 0;
	public static int CORN01_ID = 1;
	public static int CORN02_ID = 2;
	public static int CORN11_ID = 3;		//	Level 1
	public static int CORN12_ID = 4;
	public static int CORN13_ID = 5;
	public static int CORN14_ID = 6;
	public static int CORN21_ID = 7;		//	Level 2
	public static int CORN22_ID = 8;
	public static int CORN23_ID = 9;
	public static int CORN24_ID = 10;
	public static int CORN25_ID = 11;
	public static int CORN31_ID = 12;		//	Level 3
	public static int CORN32_ID = 13;
	public static int CORN33_ID = 14;
	public static int CORN34_ID = 15;
	public static int PCORN11_ID = 16;		//	Preview
	
	public static int BASE_TOWER_ID = 17;
}
