/*
 * Eighteen int ids, 0 through 17, with no gaps: fourteen FIRE entries in groups 0x, 1x and 2x,
 * then four PFIRE entries.
 */
package com.dormera.td.texture.prop;

public interface Fire {
	/** 火焰 */
	public static final int FIRE01_ID = 0;
	public static final int FIRE02_ID = 1;
	public static final int FIRE03_ID = 2;
	public static final int FIRE04_ID = 3;
	/**
	 * The 1x group starts at 4 because the four 0x ids take 0 to 3.
	 */
	public static final int FIRE11_ID = 4;
	public static final int FIRE12_ID = 5;
	public static final int FIRE13_ID = 6;
	public static final int FIRE14_ID = 7;
	public static final int FIRE15_ID = 8;
	public static final int FIRE16_ID = 9;
	public static final int FIRE17_ID = 10;
	public static final int FIRE18_ID = 11;
	public static final int FIRE21_ID = 12;
	public static final int FIRE22_ID = 13;
	/** 火焰粒子01 */
	public static final int PFIRE01_ID = 14;
	public static final int PFIRE02_ID = 15;
	public static final int PFIRE03_ID = 16;
	public static final int PFIRE04_ID = 17;
}
