/*
 * Lists the tower kinds with their size, display radius, range image id, sprite id and
 * description. Each description is read from string resources through ResourcesManager's activity
 * when the enum is first loaded, so that activity must be available before any TowerType is used.
 * AbstractTower uses mSpriteID for its texture, and mRadius and mRangeId for the range overlay.
 */
package com.dormera.td.tower.base;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.manager.ResourcesManager;

public enum TowerType {
	GATLING(0, 45, 45, 72, 39, 13,ResourcesManager.getInstance().activity.getString(R.string.weapon_type_gatling)), 
	GOO(1, 45, 45, 90, 39, 6,ResourcesManager.getInstance().activity.getString(R.string.weapon_type_goo)), 
	MISSILE(2, 45, 45, 120, 39, 17,ResourcesManager.getInstance().activity.getString(R.string.weapon_type_goo)), 
	FLAME(3, 45, 45, 72, 39, 13,ResourcesManager.getInstance().activity
			.getString(R.string.weapon_type_cannon)),
	SHOTGUN(4, 45, 45, 90,39, 13,ResourcesManager.getInstance().activity
			.getString(R.string.weapon_type_shotgun)),
	LIGHTING(5, 45, 45, 90,39, 16,ResourcesManager.getInstance().activity
			.getString(R.string.weapon_type_goo)),
	MORTAR(6, 45, 45, 145,40, 13,ResourcesManager.getInstance().activity
			.getString(R.string.weapon_type_goo));

	public int	typeNo;
	public float width;
	public float height;
	public int	mRangeId;
	public int mSpriteID;
	public float	mRadius;
	
	public String desc;

	/**
	 * The argument order differs from the field order: the fourth value is mRadius. For example,
	 * MISSILE has radius 120, range id 39 and sprite id 17.
	 */
	private TowerType(int typeNo, float width, float height, float mRadius, int mRangeId, int pSpriteID, String desc) {
		this.typeNo = typeNo;
		this.width = width;
		this.height = height;
		this.mRadius = mRadius;

		this.mRangeId = mRangeId;
		this.mSpriteID = pSpriteID;
		
		this.desc = desc;
	}
}
