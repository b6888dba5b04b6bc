/*
 * One id, LEVEL_1_ID, equal to 0 as the first and only entry.
 */
package com.dormera.td.texture.gamemap;

public interface GameMapGlasslandLevel1 {
	/** 翠之谷关卡1 */
	public static final int LEVEL_1_ID = 0;
}
