/*
 * Two ids, 0 and 1, assigned in alphabetical order of name.
 */
package com.dormera.td.texture.scene;

public interface Splash {
	public static final int LOGO_CLOUR_HEART_ID=0;
	public static final int OPERATORS_ID=1;
}
