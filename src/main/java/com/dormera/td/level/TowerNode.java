/*
 * One tower slot. The constructor resolves the type text once with WeaponType.valueOf without
 * changing its case, so it must match a constant name exactly or it throws.
 */
package com.dormera.td.level;

import com.dormera.td.weapon.WeaponType;

import org.andengine.entity.Entity;

public class TowerNode extends Entity {
	private static final String TAG = TowerNode.class.getName();
	
	public static final String TAG_TOWER = "Tower";
	public static final String TAG_TYPE = "type";
	private String mType;
	private WeaponType mSlotType;
	
	public TowerNode(String type) {
		super();
		mType = type;
		mSlotType = WeaponType.valueOf(type);
	}

	public WeaponType getSlotType() {
		return mSlotType;
	}
	
	
}
