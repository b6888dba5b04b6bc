/*
 * Gives 17 prop slot numbers, 0 to 16: each of five items takes three consecutive values suffixed
 * 00 to 02, and the two PROP_COUNT entries take 15 and 16.
 */
package com.dormera.td.texture;

/**
 * save the texture ID of prop slot icons
 *
 */
public interface PropSlotTexture{
    
    int FIRECHILI00_ID = 0;
    
    int FIRECHILI01_ID = 1;
    
    int FIRECHILI02_ID = 2;
    
    int LANDMINE00_ID = 12;
    
    int LANDMINE01_ID = 13;
    
    int LANDMINE02_ID = 14;
    
    int MELON00_ID = 3;
    
    int MELON01_ID = 4;
    
    int MELON02_ID = 5;
    
    int ONION00_ID = 6;
    
    int ONION01_ID = 7;
    
    int ONION02_ID = 8;
    
    int PROP_COUNT_DISABLE_ID = 15;
    
    int PROP_COUNT_NORMAL_ID = 16;
    
    int PUMPKIN00_ID = 9;
    
    int PUMPKIN01_ID = 10;
    
    int PUMPKIN02_ID = 11;
}
