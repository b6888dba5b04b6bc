/*
 * Each of five themes takes an even number for its image and the next odd number for its THUMB
 * entry, running 0 to 9.
 */
package com.dormera.td.texture;

/**
 * 
 * 记录主题风格部分的图片 
 * 
 */
public interface ThemeStyleTexture
{
    int THEME_DESERT_ID = 0;
    
    int THEME_DESERT_THUMB_ID = 1;
    
    int THEME_GLASSLAND_ID = 2;
    
    int THEME_GLASSLAND_THUMB_ID = 3;
    
    int THEME_SANDYBEACH_ID = 4;
    
    int THEME_SANDYBEACH_THUMB_ID = 5;
    
    int THEME_SNOW_ID = 6;
    
    int THEME_SNOW_THUMB_ID = 7;
    
    int THEME_TEST_ID = 8;
    
    int THEME_TEST_THUMB_ID = 9;
}
