/*
 * One id, LOADING_BG_3_ID, equal to 0 despite the 3 in its name.
 */
package com.dormera.td.texture.scene;

public interface Loading {
	public static final int LOADING_BG_3_ID = 0;
}
