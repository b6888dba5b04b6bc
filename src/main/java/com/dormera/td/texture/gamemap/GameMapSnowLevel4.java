/*
 * LEVEL_4_ID is 0 here but 3 in GameLevelSnow.
 */
package com.dormera.td.texture.gamemap;

public interface GameMapSnowLevel4 {
	/** 冰之谷关卡4 */
	public static final int LEVEL_4_ID = 0;
}
