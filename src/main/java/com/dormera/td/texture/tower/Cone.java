/*
 * Int constants 0 through 13 with no gaps: three base entries, three per level, the preview at 12
 * and BASE_TOWER_ID at 13, all implicitly final.
 */
package com.dormera.td.texture.tower;

public interface Cone {
	public static int CONE00_ID = 0;
	public static int CONE01_ID = 1;
	public static int CONE02_ID = 2;
	public static int CONE11_ID = 3;		//	Level 1
	public static int CONE12_ID = 4;
	public static int CONE13_ID = 5;
	public static int CONE21_ID = 6;		//	Level 2
	public static int CONE22_ID = 7;
	public static int CONE23_ID = 8;
	public static int CONE31_ID = 9;		//	Level 3
	public static int CONE32_ID = 10;
	public static int CONE33_ID = 11;
	public static int PCONE11_ID = 12;		//	Preview
	
	public static int BASE_TOWER_ID = 13;
}
