/*
 * Level ids 0 through 3 that reuse the other level interfaces' names, so a class implementing two
 * of them must qualify these names.
 */
package com.dormera.td.texture.gamelevel;

public interface GameLevelTest {
	/** 测试关卡1 */
	public static final int LEVEL_1_ID = 0;
	/** 测试关卡2 */
	public static final int LEVEL_2_ID = 1;
	/** 测试关卡3 */
	public static final int LEVEL_3_ID = 2;
	/** 测试关卡4 */
	public static final int LEVEL_4_ID = 3;
}
