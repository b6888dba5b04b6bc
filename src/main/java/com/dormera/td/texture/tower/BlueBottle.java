/*
 * Int constants 0 through 13 with no gaps: three base entries, then three per level from 3 to 11,
 * the preview at 12 and BASE_TOWER_ID one past it at 13.
 */
package com.dormera.td.texture.tower;

public interface BlueBottle {
	public static int BLUEBOTTLE00_ID = 0;
	public static int BLUEBOTTLE01_ID = 1;
	public static int BLUEBOTTLE02_ID = 2;
	public static int BLUEBOTTLE11_ID = 3;		//	Level 1
	public static int BLUEBOTTLE12_ID = 4;
	public static int BLUEBOTTLE13_ID = 5;
	public static int BLUEBOTTLE21_ID = 6;		//	Level 2
	public static int BLUEBOTTLE22_ID = 7;
	public static int BLUEBOTTLE23_ID = 8;
	public static int BLUEBOTTLE31_ID = 9;		//	Level 3
	public static int BLUEBOTTLE32_ID = 10;
	public static int BLUEBOTTLE33_ID = 11;
	public static int PBLUEBOTTLE11_ID = 12;		//	Preview
	
	public static int BASE_TOWER_ID = 13;
}
