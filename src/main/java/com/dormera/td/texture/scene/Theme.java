/*
 * Twenty-eight int ids, 0 through 27, assigned in alphabetical order of name with no gaps or
 * repeats. As a result, related entries split apart: the MEDAL_n pairs precede MEDAL_BG_n, and the
 * generic BTN_NORMAL and BTN_PRESS sit among the directional button pairs.
 */
package com.dormera.td.texture.scene;

public interface Theme {
	public static final int BTN_LEFT_NORMAL_ID=0;
	public static final int BTN_LEFT_PRESS_ID=1;
	public static final int BTN_NORMAL_ID=2;
	public static final int BTN_PLAY_NORMAL_ID=3;
	public static final int BTN_PLAY_PRESS_ID=4;
	public static final int BTN_PRESS_ID=5;
	public static final int BTN_RIGHT_NORMAL_ID=6;
	public static final int BTN_RIGHT_PRESS_ID=7;
	public static final int GAME_LEVEL_LOCK_ID=8;
	public static final int GOLD_BG_ID=9;
	/**
	 * Each medal has a DISABLE id one below its NORMAL id; for example, MEDAL_2 uses 12 and 13.
	 */
	public static final int MEDAL_1_DISABLE_ID=10;
	public static final int MEDAL_1_NORMAL_ID=11;
	public static final int MEDAL_2_DISABLE_ID=12;
	public static final int MEDAL_2_NORMAL_ID=13;
	public static final int MEDAL_3_DISABLE_ID=14;
	public static final int MEDAL_3_NORMAL_ID=15;
	public static final int MEDAL_BG_1_ID=16;
	public static final int MEDAL_BG_2_ID=17;
	public static final int MEDAL_BG_3_ID=18;
	public static final int MENU_BACKGROUND_ID=19;
	public static final int MENU_ITEM_NORMAL_ID=20;
	public static final int MENU_ITEM_PRESS_ID=21;
	public static final int THEME_BG_1_ID=22;
	/**
	 * THEME_CLOUD_n_ID equals n plus 22, so THEME_CLOUD_4_ID is 26.
	 */
	public static final int THEME_CLOUD_1_ID=23;
	public static final int THEME_CLOUD_2_ID=24;
	public static final int THEME_CLOUD_3_ID=25;
	public static final int THEME_CLOUD_4_ID=26;
	public static final int THEME_LOCK_ID=27;
}
