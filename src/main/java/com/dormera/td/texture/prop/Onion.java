/*
 * Eleven ONION ids, 0 through 10, in three groups of three, five and three.
 */
package com.dormera.td.texture.prop;

public interface Onion {
	/** 洋葱01 */
	public static final int ONION01_ID = 0;
	public static final int ONION02_ID = 1;
	public static final int ONION03_ID = 2;
	/** 洋葱11 */
	public static final int ONION11_ID = 3;
	public static final int ONION12_ID = 4;
	public static final int ONION13_ID = 5;
	public static final int ONION14_ID = 6;
	public static final int ONION15_ID = 7;

	/**
	 * The blank line only separates groups, and the numbering carries on from 7 to 8.
	 */
	public static final int ONION21_ID = 8;
	public static final int ONION22_ID = 9;
	public static final int ONION23_ID = 10;
}
