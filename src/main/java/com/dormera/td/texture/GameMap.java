/*
 * Seven int constants fill 0 to 6: four map names, then three THEME names.
 */
package com.dormera.td.texture;

public interface GameMap
{
    
    int GLASSLAND_ID = 0;
    int MARS_ID = 1;
    int SANDYBEACH_ID = 2;
    int SNOW_ID = 3;
    int THEME_GRASSLAND_ID = 4;
    int THEME_MARS_ID = 5;
    int THEME_SNOW_ID = 6;
    
}
