/*
 * LEVEL_3_ID here is 0, whereas GameLevelGlassland.LEVEL_3_ID is 2.
 */
package com.dormera.td.texture.gamemap;

public interface GameMapGlasslandLevel3 {
	/** 翠之谷关卡3 */
	public static final int LEVEL_3_ID = 0;
}
