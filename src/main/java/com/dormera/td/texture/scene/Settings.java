/*
 * A single id, SETTING_BG_ID, with value 0.
 */
package com.dormera.td.texture.scene;

public interface Settings {
	public static final int SETTING_BG_ID=0;
}
