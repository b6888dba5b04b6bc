/*
 * Declares consecutive int constants 0 through 13 with no gaps; interface fields are implicitly
 * final, so each is a compile-time constant. Each level has three entries, followed by the preview
 * and BASE_TOWER_ID.
 */
package com.dormera.td.texture.tower;

public interface Bellflower {
	public static int BELLFOWER00_ID = 0;
	public static int BELLFOWER01_ID = 1;
	public static int BELLFOWER02_ID = 2;
	public static int BELLFOWER11_ID = 3;		//	Level 1
	public static int BELLFOWER12_ID = 4;
	public static int BELLFOWER13_ID = 5;
	public static int BELLFOWER21_ID = 6;		//	Level 2
	public static int BELLFOWER22_ID = 7;
	public static int BELLFOWER23_ID = 8;
	public static int BELLFOWER31_ID = 9;		//	Level 3
	public static int BELLFOWER32_ID = 10;
	public static int BELLFOWER33_ID = 11;
	public static int PBELLFOWER11_ID = 12;		//	Preview
	
	public static int BASE_TOWER_ID = 13;
}
