/*
 * Fourteen PUMPKIN ids, 0 through 13: three in the 0x group, then eleven running from PUMPKIN11 to
 * PUMPKIN21.
 */
package com.dormera.td.texture.prop;

/** 南瓜 */
public interface Pumpkin {
	public static final int PUMPKIN01_ID = 0;
	public static final int PUMPKIN02_ID = 1;
	public static final int PUMPKIN03_ID = 2;

	/**
	 * PUMPKIN11 takes 3, so each later name's value is its number minus 8; for example, PUMPKIN20
	 * is 12.
	 */
	public static final int PUMPKIN11_ID = 3;
	public static final int PUMPKIN12_ID = 4;
	public static final int PUMPKIN13_ID = 5;
	public static final int PUMPKIN14_ID = 6;
	public static final int PUMPKIN15_ID = 7;
	public static final int PUMPKIN16_ID = 8;
	public static final int PUMPKIN17_ID = 9;
	public static final int PUMPKIN18_ID = 10;
	public static final int PUMPKIN19_ID = 11;
	public static final int PUMPKIN20_ID = 12;
	public static final int PUMPKIN21_ID = 13;
}
