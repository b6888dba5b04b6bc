/*
 * Four level ids, 0 to 3, with LEVEL_n_ID equal to n minus 1.
 */
package com.dormera.td.texture.gamelevel;

public interface GameLevelSandyBeach {
	public static final int LEVEL_1_ID = 0;
	public static final int LEVEL_2_ID = 1;
	public static final int LEVEL_3_ID = 2;
	public static final int LEVEL_4_ID = 3;
}
