package com.dormera.td.texture;

/**
 * save the texture ID of dialogs
 *
 */
public interface DialogTexture{
    
    /**
     * These values differ from the same names in Dialog, so use constants from the matching
     * interface.
     */
    int BTN_CLOSE_NORMAL_ID = 0;
    
    int BTN_CLOSE_PRESS_ID = 1;
    
    int BTN_NORMAL_ID = 2;
    
    int BTN_PRESS_ID = 3;
    
    int DIALOG_ID = 4;
    
    int GAME_DIALOG_ID = 5;
}
