/*
 * Numbers tower ball textures with consecutive int IDs, each one more than the one before it, so
 * all the constants form one dense range starting at 0.
 */
package com.dormera.td.tower.texture;

/**
 * 炮塔（球）
 */
public interface Ball {
	/**
	 * Plain IDs run from BALL00_ID = 0 to BALL34_ID = 13. Inserting or reordering a constant
	 * shifts every ID after it.
	 */
	public static final int BALL00_ID = 0;
	public static final int BALL01_ID = BALL00_ID + 1;
	public static final int BALL11_ID = BALL01_ID + 1;
	public static final int BALL12_ID = BALL11_ID + 1;
	public static final int BALL13_ID = BALL12_ID + 1;
	public static final int BALL14_ID = BALL13_ID + 1;
	public static final int BALL21_ID = BALL14_ID + 1;
	public static final int BALL22_ID = BALL21_ID + 1;
	public static final int BALL23_ID = BALL22_ID + 1;
	public static final int BALL24_ID = BALL23_ID + 1;
	public static final int BALL31_ID = BALL24_ID + 1;
	public static final int BALL32_ID = BALL31_ID + 1;
	public static final int BALL33_ID = BALL32_ID + 1;
	public static final int BALL34_ID = BALL33_ID + 1;
	
	/**
	 * P-prefixed IDs continue the same sequence, so PBALL01_ID = 14 and PBALL34_ID = 27, with no
	 * gap or overlap with the plain IDs.
	 */
	public static final int PBALL01_ID = BALL34_ID + 1;
	public static final int PBALL02_ID = PBALL01_ID + 1;
	public static final int PBALL11_ID = PBALL02_ID + 1;
	public static final int PBALL12_ID = PBALL11_ID + 1;
	public static final int PBALL13_ID = PBALL12_ID + 1;
	public static final int PBALL14_ID = PBALL13_ID + 1;
	public static final int PBALL21_ID = PBALL14_ID + 1;
	public static final int PBALL22_ID = PBALL21_ID + 1;
	public static final int PBALL23_ID = PBALL22_ID + 1;
	public static final int PBALL24_ID = PBALL23_ID + 1;
	public static final int PBALL31_ID = PBALL24_ID + 1;
	public static final int PBALL32_ID = PBALL31_ID + 1;
	public static final int PBALL33_ID = PBALL32_ID + 1;
	public static final int PBALL34_ID = PBALL33_ID + 1;
}
