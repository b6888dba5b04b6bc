/*
 * Four int level ids, 0 through 3, where LEVEL_n_ID always equals n minus 1.
 */
package com.dormera.td.texture.gamelevel;

public interface GameLevelDesert {
	/** 沙之谷关卡1 */
	public static final int LEVEL_1_ID = 0;
	/** 沙之谷关卡2 */
	public static final int LEVEL_2_ID = 1;
	/** 沙之谷关卡3 */
	public static final int LEVEL_3_ID = 2;
	/** 沙之谷关卡4 */
	public static final int LEVEL_4_ID = 3;
}
