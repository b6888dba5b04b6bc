/*
 * Gives 41 toolbar resource numbers as int constants covering 0 to 40 with no gap or repeat;
 * related names share neighbouring values, such as the five AIR entries at 0 to 4.
 */
package com.dormera.td.texture;

/**
 * 公工具栏类资源 
 *
 */
public interface Common
{
    
    int AIR01_ID = 0;
    int AIR02_ID = 1;
    int AIR03_ID = 2;
    int AIR04_ID = 3;
    int AIR05_ID = 4;
    
    int ARROW_DOWN_ID = 5;
    int ARROW_UP_ID = 6;
    int BLOOD_ID = 7;
    int BTN_CLOSE_NORMAL_ID = 8;
    int BTN_CLOSE_PRESS_ID = 9;
    int BTN_MUSIC_DISABLE_ID = 10;
    int BTN_MUSIC_NORMAL_ID = 11;
    int BTN_NORMAL_ID = 12;
    int BTN_PRESS_ID = 13;
    int BULLET_ID = 14;
    int EXIT_NORMAL_ID = 15;
    int EXIT_PRESS_ID = 16;
    int FAST_DOWN_ID = 17;
    /**
     * Value order differs from line order here: FAST_UP_ID is 18 and FAST_UP_1_ID is 19.
     */
    int FAST_UP_1_ID = 19;
    int FAST_UP_ID = 18;
    int GOLD_ID = 20;
    int ICON_SELL_ID = 21;
    int ICON_SELL_PRESS_ID = 22;
    /**
     * Likewise ICON_UPGRADE_ID is 23 and the disabled variant is 24, between it and the pressed
     * 25.
     */
    int ICON_UPGRADE_DISABLED_ID = 24;
    int ICON_UPGRADE_ID = 23;
    int ICON_UPGRADE_PRESS_ID = 25;
    int LOAD_PREGRESS_BAR_BG_ID = 26;
    int LOAD_PROGRESS_BAR_ID = 27;
    int OPTION_SCENE_CLOSE_BTN_NORMAL_ID = 28;
    int OPTION_SCENE_CLOSE_BTN_PRESS_ID = 29;
    int PAUSE_ID = 30;
    int PAUSE_PRESS_ID = 31;
    int PLAY_ID = 32;
    int PLAY_PRESS_ID = 33;
    int SETTINGS_NORMAL_ID = 34;
    int SETTINGS_PRESS_ID = 35;
    int STAR_ID = 36;
    
    int TOWERRANGEBAD_ID = 37;
    int TOWERRANGEBAD_2_ID = 38;
    
    int TOWERRANGEGOOD_ID = 39;
    int TOWERRANGEGOOD_2_ID = 40;
}
