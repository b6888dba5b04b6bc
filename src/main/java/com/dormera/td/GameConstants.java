/*
 * Constants shared through GameActivity: the 800x480 camera size, bitmap font files and sizes, the
 * player's starting credits and lives, tile ids for clear and blocked map tiles, and the tower
 * size in pixels.
 */
package com.dormera.td;

/**
 * 游戏常量
 * 
 *
 */
public interface GameConstants {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	public static final int FONT_COMMON_SIZE = 31;
	public static final int FONT_TRAINING_SIZE = 38;
	public static final int FONT_ABOUT_SIZE = 28;
	
    // 各种字体标识
    public static final String FONT_COMMON_FILE = "font/font_common.fnt";
    public static final String FONT_TRAINING_FILE = "font/font_training.fnt";
    public static final String FONT_ABOUT_FILE = "font/font_about.fnt";

    // 玩家初始值
    public static final long INITIAL_CREDITS = 3000L;
	public static final long INITIAL_LIVES = 30L;

	/**
	 * Clear and blocked tiles use different ids, 2 and 1.
	 */
	public static final int TILEID_CLEAR = 2;
	public static final int TILEID_BLOCKED = 1;

	public static final int TOWER_WIDTH = 60;
	public static final int TOWER_HEIGHT = 60;
}
