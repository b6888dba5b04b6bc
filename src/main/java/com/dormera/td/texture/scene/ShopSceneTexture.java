/*
 * Thirty-two int ids, 0 through 31, with no gaps or repeats; ENDLESSLOGO_ID leads at 0 and the
 * rest follow from 1. Because these are compile-time constants, their values are copied into the
 * code that reads them, so any renumbering also requires rebuilding that code.
 */
package com.dormera.td.texture.scene;

public interface ShopSceneTexture {
	/**
	 * Holds 0 ahead of the BTN_ group, even though its name would not sort first.
	 */
	public static final int ENDLESSLOGO_ID=0;
	public static final int BTN_BUY_ENDLESS_PROP_KEYDOWN_ID=1;
	public static final int BTN_BUY_ENDLESS_PROP_NORMAL_ID=2;
	public static final int BTN_CLOSE_NORMAL_ID=3;
	public static final int BTN_CLOSE_PRESS_ID=4;
	public static final int BTN_COIN_PAGE_NORMAL_ID=5;
	public static final int BTN_COIN_PAGE_SELECTED_ID=6;
	public static final int BTN_DISABLE_ID=7;
	public static final int BTN_FRAME_NORMAL_ID=8;
	public static final int BTN_FRAME_PRESS_ID=9;
	public static final int BTN_NORMAL_ID=10;
	public static final int BTN_PRESS_ID=11;
	public static final int BTN_PROP_PAGE_NORMAL_ID=12;
	public static final int BTN_PROP_PAGE_SELECTED_ID=13;
	public static final int BTN_TOWER_PAGE_NORMAL_ID=14;
	public static final int BTN_TOWER_PAGE_SELECTED_ID=15;
	public static final int BTN_WEAPONSLOT_NORMAL_ID=16;
	public static final int BTN_WEAPONSLOT_SELECTED_ID=17;
	public static final int COIN_FLAG_ID=18;
	public static final int FRAME_BIG_ID=19;
	public static final int ITEM_CARD_FRAME_ID=20;
	public static final int ITEM_FRAM_DISABLE_ID=21;
	public static final int ITEM_FRAME_LOCK_ID=22;
	public static final int ITEM_FRAME_SELECTED_ID=23;
	public static final int PAGE_BG_ID=24;
	public static final int PROP_SLOT_BG_ID=25;
	/**
	 * Four SELLITEM ids, 26 to 29, numbered 1 to 4 in their names, so each value is that number
	 * plus 25.
	 */
	public static final int SELLITEM_1_ID=26;
	public static final int SELLITEM_2_ID=27;
	public static final int SELLITEM_3_ID=28;
	public static final int SELLITEM_4_ID=29;
	public static final int SHOP_BG_ID=30;
	public static final int TOWER_SLOT_BG_ID=31;
}
