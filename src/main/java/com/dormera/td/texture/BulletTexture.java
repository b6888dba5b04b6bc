/*
 * Holds bullet texture numbers as int constants, which an interface makes public, static and
 * final; as compile-time constants their values are copied into each class that reads them, so a
 * renumbering needs those classes rebuilt. Seven groups take the values 0 to 84 back to back, in
 * declaration order, with no gaps.
 */
package com.dormera.td.texture;

public interface BulletTexture{
    /**
     * Equals 85, one past the highest group value 84, so it also equals the number of group
     * constants.
     */
    int BASE_BULLET_ID = 85;
    
    /**
     * Each name ends in two digits, row then column; here three rows of three give 0 to 8.
     */
    int PBELLFOWER_11_ID = 0;
    int PBELLFOWER_12_ID = 1;
    int PBELLFOWER_13_ID = 2;
    int PBELLFOWER_21_ID = 3;
    int PBELLFOWER_22_ID = 4;
    int PBELLFOWER_23_ID = 5;
    int PBELLFOWER_31_ID = 6;
    int PBELLFOWER_32_ID = 7;
    int PBELLFOWER_33_ID = 8;
    
    int PBLUEBOTTLE_11_ID = 9;
    int PBLUEBOTTLE_12_ID = 10;
    int PBLUEBOTTLE_13_ID = 11;
    int PBLUEBOTTLE_21_ID = 12;
    int PBLUEBOTTLE_22_ID = 13;
    int PBLUEBOTTLE_23_ID = 14;
    int PBLUEBOTTLE_31_ID = 15;
    int PBLUEBOTTLE_32_ID = 16;
    int PBLUEBOTTLE_33_ID = 17;
    
    /**
     * Rows of five: row 1 takes 18 to 22, row 2 takes 23 to 27, row 3 takes 28 to 32.
     */
    int PCONE_11_ID = 18;
    int PCONE_12_ID = 19;
    int PCONE_13_ID = 20;
    int PCONE_14_ID = 21;
    int PCONE_15_ID = 22;
    int PCONE_21_ID = 23;
    int PCONE_22_ID = 24;
    int PCONE_23_ID = 25;
    int PCONE_24_ID = 26;
    int PCONE_25_ID = 27;
    int PCONE_31_ID = 28;
    int PCONE_32_ID = 29;
    int PCONE_33_ID = 30;
    int PCONE_34_ID = 31;
    int PCONE_35_ID = 32;
    
    /**
     * Rows are uneven, five then six then six, so row 2 starts at 38 and row 3 at 44.
     */
    int PCORN_11_ID = 33;
    int PCORN_12_ID = 34;
    int PCORN_13_ID = 35;
    int PCORN_14_ID = 36;
    int PCORN_15_ID = 37;
    int PCORN_21_ID = 38;
    int PCORN_22_ID = 39;
    int PCORN_23_ID = 40;
    int PCORN_24_ID = 41;
    int PCORN_25_ID = 42;
    int PCORN_26_ID = 43;
    int PCORN_31_ID = 44;
    int PCORN_32_ID = 45;
    int PCORN_33_ID = 46;
    int PCORN_34_ID = 47;
    int PCORN_35_ID = 48;
    int PCORN_36_ID = 49;
    
    int PGLADIOLUS_11_ID = 50;
    int PGLADIOLUS_12_ID = 51;
    int PGLADIOLUS_21_ID = 52;
    int PGLADIOLUS_22_ID = 53;
    int PGLADIOLUS_31_ID = 54;
    int PGLADIOLUS_32_ID = 55;
    
    /**
     * Rows of five, seven and five give 56 to 60, 61 to 67 and 68 to 72.
     */
    int PGOURD_11_ID = 56;
    int PGOURD_12_ID = 57;
    int PGOURD_13_ID = 58;
    int PGOURD_14_ID = 59;
    int PGOURD_15_ID = 60;
    int PGOURD_21_ID = 61;
    int PGOURD_22_ID = 62;
    int PGOURD_23_ID = 63;
    int PGOURD_24_ID = 64;
    int PGOURD_25_ID = 65;
    int PGOURD_26_ID = 66;
    int PGOURD_27_ID = 67;
    int PGOURD_31_ID = 68;
    int PGOURD_32_ID = 69;
    int PGOURD_33_ID = 70;
    int PGOURD_34_ID = 71;
    int PGOURD_35_ID = 72;
    
    /**
     * Three rows of four end the sequence at 84.
     */
    int PSNOW_11_ID = 73;
    int PSNOW_12_ID = 74;
    int PSNOW_13_ID = 75;
    int PSNOW_14_ID = 76;
    int PSNOW_21_ID = 77;
    int PSNOW_22_ID = 78;
    int PSNOW_23_ID = 79;
    int PSNOW_24_ID = 80;
    int PSNOW_31_ID = 81;
    int PSNOW_32_ID = 82;
    int PSNOW_33_ID = 83;
    int PSNOW_34_ID = 84;
}
