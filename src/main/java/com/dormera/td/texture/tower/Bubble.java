/*
 * Int constants 0 through 9 with no gaps; each level has two entries, the preview is 9, and unlike
 * most sets here there is no BASE_TOWER_ID.
 */
package com.dormera.td.texture.tower;

public interface Bubble {
	public static int BUBBLE00_ID = 0;
	public static int BUBBLE01_ID = 1;
	public static int BUBBLE02_ID = 2;
	public static int BUBBLE11_ID = 3;		//	Level 1
	public static int BUBBLE12_ID = 4;
	public static int BUBBLE21_ID = 5;		//	Level 2
	public static int BUBBLE22_ID = 6;
	public static int BUBBLE31_ID = 7;		//	Level 3
	public static int BUBBLE32_ID = 8;
	public static int PBUBBLE11_ID = 9;		//	Preview
}
