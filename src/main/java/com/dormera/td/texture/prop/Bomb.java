/*
 * Nine int ids, 0 through 8, with no gaps or repeats: six PSTAR_1x entries come first, then
 * STAR01, STAR02 and STAR11.
 */
package com.dormera.td.texture.prop;

public interface Bomb {
	/** 炸弹粒子01 */
	public static final int PSTAR_11_ID = 0;
	public static final int PSTAR_12_ID = 1;
	public static final int PSTAR_13_ID = 2;
	public static final int PSTAR_14_ID = 3;
	public static final int PSTAR_15_ID = 4;
	public static final int PSTAR_16_ID = 5;
	public static final int STAR01_ID = 6;
	public static final int STAR02_ID = 7;
	public static final int STAR11_ID = 8;
}
