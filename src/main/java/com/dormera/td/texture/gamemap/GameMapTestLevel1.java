/*
 * A single id, LEVEL_1_ID, with value 0, the same as GameLevelTest.LEVEL_1_ID.
 */
package com.dormera.td.texture.gamemap;

public interface GameMapTestLevel1 {
	/** 测试关卡1 */
	public static final int LEVEL_1_ID = 0;
}
