/*
 * Holds six int ids, 0 through 5, one per MORTARBULLET name, numbered in declaration order.
 */
package com.dormera.td.texture.bullet;

public interface BMortarBullet {
	public static final int MORTARBULLET11_ID = 0;
	public static final int MORTARBULLET12_ID = 1;
	public static final int MORTARBULLET21_ID = 2;
	public static final int MORTARBULLET22_ID = 3;
	public static final int MORTARBULLET31_ID = 4;
	public static final int MORTARBULLET32_ID = 5;
}
