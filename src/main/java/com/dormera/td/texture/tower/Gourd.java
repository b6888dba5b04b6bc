/*
 * Int constants 0 through 13 with no gaps: three base entries, three per level from 3 to 11, the
 * preview at 12 and BASE_TOWER_ID at 13.
 */
package com.dormera.td.texture.tower;

public interface Gourd {
	public static int GOURD00_ID = 0;
	public static int GOURD01_ID = 1;
	public static int GOURD02_ID = 2;
	public static int GOURD11_ID = 3;		//	Level 1
	public static int GOURD12_ID = 4;
	public static int GOURD13_ID = 5;
	public static int GOURD21_ID = 6;		//	Level 2
	public static int GOURD22_ID = 7;
	public static int GOURD23_ID = 8;
	public static int GOURD31_ID = 9;		//	Level 3
	public static int GOURD32_ID = 10;
	public static int GOURD33_ID = 11;
	public static int PGOURD11_ID = 12;		//	Preview
	
	public static int BASE_TOWER_ID = 13;
}
