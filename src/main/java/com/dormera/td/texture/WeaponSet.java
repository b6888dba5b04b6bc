/*
 * Seven weapon groups take three consecutive int constants each, suffixed 00 to 02; the group at
 * position n in declaration order, counting from zero, starts at 3n, so GOURD, sixth, starts at
 * 15.
 */
package com.dormera.td.texture;

/**
 * recorde weapon slot resource 
 *
 */
public interface WeaponSet
{
    //铃铛草
    int BELLFOWER00_ID = 0;
    
    int BELLFOWER01_ID = 1;
    
    int BELLFOWER02_ID = 2;
    
    //矢车菊
    int BLUEBOTTLE00_ID = 3;
    
    int BLUEBOTTLE01_ID = 4;
    
    int BLUEBOTTLE02_ID = 5;
    
    int CONE00_ID = 6;
    
    int CONE01_ID = 7;
    
    int CONE02_ID = 8;
    
    //玉米
    int CORN00_ID = 9;
    
    int CORN01_ID = 10;
    
    int CORN02_ID = 11;
    
    //剑兰
    int GLADIOLUS00_ID = 12;
    
    int GLADIOLUS01_ID = 13;
    
    int GLADIOLUS02_ID = 14;
    
    //葫芦
    int GOURD00_ID = 15;
    
    int GOURD01_ID = 16;
    
    int GOURD02_ID = 17;
    
    /**
     * Declared between GOURD and SNOW but numbered 21, after SNOW's 20.
     */
    int LABLE_ID = 21;
    
    //雪莲
    int SNOW00_ID = 18;
    
    int SNOW01_ID = 19;
    
    int SNOW02_ID = 20;
}
