/*
 * Declares a class in the bullet package that has no members.
 */
package com.dormera.td.bullet;

public class BulletFactory {
	
}
