/*
 * Three ids, 0 through 2, assigned in alphabetical order of name.
 */
package com.dormera.td.texture.scene;

public interface GameSceneTexture {
	public static final int FAILURE_ID = 0;
	public static final int LIGHTING_ID = 1;
	public static final int SUCCESS_ID = 2;
}
