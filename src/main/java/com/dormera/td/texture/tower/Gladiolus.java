/*
 * Int constants 0 through 16 with no gaps; each level has four entries (3 to 6, 7 to 10, 11 to
 * 14), which pushes the preview to 15 and BASE_TOWER_ID to 16. Interface fields are implicitly
 * public static final.
 */
package com.dormera.td.texture.tower;

public interface Gladiolus {
	public static int GLADIOLUS00_ID = 0;
	public static int GLADIOLUS01_ID = 1;
	public static int GLADIOLUS02_ID = 2;
	public static int GLADIOLUS11_ID = 3;		//	Level 1
	public static int GLADIOLUS12_ID = 4;
	public static int GLADIOLUS13_ID = 5;
	public static int GLADIOLUS14_ID = 6;
	public static int GLADIOLUS21_ID = 7;		//	Level 2
	public static int GLADIOLUS22_ID = 8;
	public static int GLADIOLUS23_ID = 9;
	public static int GLADIOLUS24_ID = 10;
	public static int GLADIOLUS31_ID = 11;		//	Level 3
	public static int GLADIOLUS32_ID = 12;
	public static int GLADIOLUS33_ID = 13;
	public static int GLADIOLUS34_ID = 14;
	public static int PGLADIOLUS11_ID = 15;		//	Preview
	
	public static int BASE_TOWER_ID = 16;
}
