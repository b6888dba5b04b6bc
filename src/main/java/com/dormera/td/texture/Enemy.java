/*
 * Maps enemy-related names to int constants that fill 0 to 70 without gaps or repeats. Creature
 * frames use 9 to 68, given out in alphabetical order of the full name, FLY_DRAGON first and
 * SEA_OCTOPUS last, each creature holding three to six consecutive values. Lines are not declared
 * in that order, so check the values, not the neighbouring lines, before adding one.
 */
package com.dormera.td.texture;

/**
 * 敌人类资源 
 * 
 */
public interface Enemy
{
    
    /**
     * Egg frames are 37 to 39, after LAND_DOUBLE_HEAD's 34 to 36, though declared first.
     */
    int LAND_EGG_01_ID = 37;
    int LAND_EGG_02_ID = 38;
    int LAND_EGG_03_ID = 39;
    
    int LAND_SOFT_SWEET_01_ID = 62;
    int LAND_SOFT_SWEET_02_ID = 63;
    int LAND_SOFT_SWEET_03_ID = 64;
    int LAND_SOFT_SWEET_04_ID = 65;

    int LAND_SNAKE_01_ID = 59;
    int LAND_SNAKE_02_ID = 60;
    int LAND_SNAKE_03_ID = 61;
    
    int LAND_CAT_01_ID = 22;
    int LAND_CAT_02_ID = 23;
    int LAND_CAT_03_ID = 24;
    
    int LAND_COW_01_ID = 25;
    int LAND_COW_02_ID = 26;
    int LAND_COW_03_ID = 27;
    
    int LAND_DOG_01_ID = 28;
    int LAND_DOG_02_ID = 29;
    int LAND_DOG_03_ID = 30;
    
    int LAND_PANDA_01_ID = 53;
    int LAND_PANDA_02_ID = 54;
    int LAND_PANDA_03_ID = 55;
    
    int LAND_PIG_01_ID = 56;
    int LAND_PIG_02_ID = 57;
    int LAND_PIG_03_ID = 58;
    
    int LAND_BEAN_01_ID = 18;
    int LAND_BEAN_02_ID = 19;
    int LAND_BEAN_03_ID = 20;
    int LAND_BEAN_04_ID = 21;
    
    int SEA_OCTOPUS_01_ID = 66;
    int SEA_OCTOPUS_02_ID = 67;
    int SEA_OCTOPUS_03_ID = 68;
    
    /**
     * The longest run: six frames, 40 to 45.
     */
    int LAND_EYE_01_ID = 40;
    int LAND_EYE_02_ID = 41;
    int LAND_EYE_03_ID = 42;
    int LAND_EYE_04_ID = 43;
    int LAND_EYE_05_ID = 44;
    int LAND_EYE_06_ID = 45;
    
    int LAND_DOUBLE_EYE_01_ID = 31;
    int LAND_DOUBLE_EYE_02_ID = 32;
    int LAND_DOUBLE_EYE_03_ID = 33;
    
    int LAND_MULTI_EYE_01_ID = 49;
    int LAND_MULTI_EYE_02_ID = 50;
    int LAND_MULTI_EYE_03_ID = 51;
    int LAND_MULTI_EYE_04_ID = 52;
    
    int LAND_FLOWER_01_ID = 46;
    int LAND_FLOWER_02_ID = 47;
    int LAND_FLOWER_03_ID = 48;
    
    int LAND_DOUBLE_HEAD_01_ID = 34;
    int LAND_DOUBLE_HEAD_02_ID = 35;
    int LAND_DOUBLE_HEAD_03_ID = 36;
    
    int FLY_DRAGON_01_ID = 9;
    int FLY_DRAGON_02_ID = 10;
    int FLY_DRAGON_03_ID = 11;
    
    int FLY_GHOST_01_ID = 15;
    int FLY_GHOST_02_ID = 16;
    int FLY_GHOST_03_ID = 17;
    
    int FLY_FARMER_GHOST_01_ID = 12;
    int FLY_FARMER_GHOST_02_ID = 13;
    int FLY_FARMER_GHOST_03_ID = 14;
    
    
    
    /**
     * Sits at 6, between PMELON_11_ID at 5 and the BLOOD pair at 7 and 8.
     */
    int BASE_ENEMY_ID = 6;
    
    int BLOOD_ID = 7;
    int BLOOD_BOX_ID = 8;
    
    /**
     * The five LIGHTING values open the range at 0 to 4.
     */
    int LIGHTING01_ID = 0;
    int LIGHTING02_ID = 1;
    int LIGHTING03_ID = 2;
    int LIGHTING04_ID = 3;
    int LIGHTING05_ID = 4;
    
    int PMELON_11_ID = 5;
    
    /**
     * The two SHADOW values, 69 and 70, close the range.
     */
    int SHADOW_BIG_ID = 69;
    int SHADOW_SMALL_ID = 70;
}
