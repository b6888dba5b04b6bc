/*
 * LEVEL_3_ID is 0 here but 2 in GameLevelSandyBeach.
 */
package com.dormera.td.texture.gamemap;

public interface GameMapSandyBeachLevel3 {
	public static final int LEVEL_3_ID=0;
}
