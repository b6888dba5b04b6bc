/*
 * Int constants 0 through 12; the preview PSWORD00_ID comes first at 0, which shifts the base
 * entries to 1 to 3 and the levels to 4 to 12, with no BASE_TOWER_ID.
 */
package com.dormera.td.texture.tower;

public interface Sword {
	public static int PSWORD00_ID = 0;
	public static int SWORD00_ID = 1;
	public static int SWORD01_ID = 2;
	public static int SWORD02_ID = 3;
	public static int SWORD11_ID = 4;		//	Level 1
	public static int SWORD12_ID = 5;
	public static int SWORD13_ID = 6;
	public static int SWORD21_ID = 7;		//	Level 2
	public static int SWORD22_ID = 8;
	public static int SWORD23_ID = 9;
	public static int SWORD31_ID = 10;		//	Level 3
	public static int SWORD32_ID = 11;
	public static int SWORD33_ID = 12;
}
