/*
 * Eight int ids, 0 through 7, assigned in alphabetical order of name with no gaps or repeats.
 */
package com.dormera.td.texture.scene;

public interface HighScore {
	public static final int CLOSE_BTN_NORMAL_ID=0;
	public static final int CLOSE_BTN_PRESS_ID=1;
	public static final int HIGH_SCORE_BG_ID=2;
	public static final int HIGH_SCORE_BG_TOP_ID=3;
	public static final int ITEMS_ID=4;
	public static final int MODE_BTN_NORMAL_ID=5;
	public static final int MODE_BTN_PRESS_ID=6;
	public static final int THEME_GRASSLAND_ID=7;
}
