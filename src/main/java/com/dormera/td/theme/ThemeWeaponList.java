/*
 * Holds a fixed, non-empty sequence of weapon types, kept in the order given; an empty argument
 * list throws IllegalArgumentException.
 */
package com.dormera.td.theme;

import com.dormera.td.weapon.WeaponType;

public class ThemeWeaponList {

	private static final String TAG = ThemeWeaponList.class.getName();
	private WeaponType[] mWeaponType;

	public ThemeWeaponList(WeaponType... pWeaponTypeArr) {
		if (pWeaponTypeArr.length == 0) {
			throw new IllegalArgumentException(
					"pWeaponTypeArr must not be empty!");
		}
		mWeaponType = pWeaponTypeArr;
	}

	public int size() {
		return mWeaponType.length;
	}

	public WeaponType get(int index) {
		// Any index outside 0 to size-1, negatives included, returns null instead of throwing.
		return index > -1 && index < mWeaponType.length ? mWeaponType[index]
				: null;
	}
}
