/*
 * Fixed catalog of buyable slots, four tower slots and one prop slot. Each has an ID, title and
 * description string resources, a texture number and a gold price.
 */
package com.dormera.td.gold;

import com.dormera.granary.defence.ptner.R;

public enum SlotItemType {
	TOWER_SLOT_4(0, R.string.slot_tower_title_4, 31, R.string.slot_tower_desc_4, 4000),
	TOWER_SLOT_5(1, R.string.slot_tower_title_5, 31, R.string.slot_tower_desc_5, 20000),
	TOWER_SLOT_6(2, R.string.slot_tower_title_6, 31, R.string.slot_tower_desc_6, 50000),
	TOWER_SLOT_7(3, R.string.slot_tower_title_7, 31, R.string.slot_tower_desc_7, 80000),
	PROP_SLOT_2(4, R.string.slot_prop_title_2, 25, R.string.slot_prop_title_2, 4000);
	/**
	 * Equals declaration order, 0 through 4.
	 */
	public int ID;
	public int mTitleID;
	public int mTextureId;
	public int mDescID;
	public int mGoldPrice;
	SlotItemType(int ID, int pTitleID, int pTextureId, int pDescID, int pPrice) {
		this.ID = ID;
		this.mTitleID = pTitleID;
		this.mTextureId = pTextureId;
		this.mDescID = pDescID;
		this.mGoldPrice = pPrice;
	}
}
