/*
 * LEVEL_2_ID is 0 here but 1 in GameLevelSandyBeach.
 */
package com.dormera.td.texture.gamemap;

public interface GameMapSandyBeachLevel2 {
	public static final int LEVEL_2_ID=0;
}
