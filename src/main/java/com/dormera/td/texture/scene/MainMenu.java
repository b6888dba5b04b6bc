/*
 * Twenty int ids, 0 through 19, assigned in alphabetical order of name, so unrelated entries
 * interleave: the generic BTN_NORMAL and BTN_PRESS ids sit between the button pairs.
 */
package com.dormera.td.texture.scene;

public interface MainMenu {
	public static final int BTN_HELP_NORMAL_ID = 0;
	public static final int BTN_HELP_PRESS_ID = 1;
	public static final int BTN_MORE_NORMAL_ID = 2;
	public static final int BTN_MORE_PRESS_ID = 3;
	/**
	 * Value 4 falls between the MORE and PLAY pairs because that is where this name sorts.
	 */
	public static final int BTN_NORMAL_ID = 4;
	public static final int BTN_PLAY_NORMAL_ID = 5;
	public static final int BTN_PLAY_PRESS_ID = 6;
	public static final int BTN_PRESS_ID = 7;
	public static final int CLOUD_1_ID = 8;
	public static final int CLOUD_2_ID = 9;
	public static final int CLOUD_3_ID = 10;
	public static final int CONE_ID = 11;
	public static final int CORE_ID = 12;
	public static final int ENMEY_1_ID = 13;
	public static final int ENMEY_2_ID = 14;
	public static final int ENMEY_3_ID = 15;
	public static final int GRANARY_ID = 16;
	public static final int MENU_BACKGROUND_ID = 17;
	public static final int MENU_BTN_DISABLE_ID = 18;
	public static final int TITLE_ID = 19;
}
