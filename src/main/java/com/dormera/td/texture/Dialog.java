/*
 * Holds three int constants, numbered 0 to 2 without gaps.
 */
package com.dormera.td.texture;

/**
 * 
 * 对话框的类资源
 */
public interface Dialog
{
    
    int BTN_NORMAL_ID = 0;
    int BTN_PRESS_ID = 1;
    int DIALOG_ID = 2;
}
