/*
 * Fixed catalog of items for sale. Each has an ID, title and description string resources, a
 * texture number, a gold amount, a price and a shortening string resource. Gold packs carry a gold
 * amount and 0 for the shortening string. Prop packs carry 0 gold and a shortening string.
 */
package com.dormera.td.gold;

import com.dormera.granary.defence.ptner.R;

public enum SellItemType {
	SMALL_GOLD_PKG(0, R.string.gold_small_pkg_title, 26, R.string.gold_small_pkg_desc, 10000, 2, 0),
	MIDDLE_GOLD_PKG(1, R.string.gold_middle_pkg_title, 27, R.string.gold_middle_pkg_desc, 30000, 4, 0),
	BIG_GOLD_PKG(2, R.string.gold_big_pkg_title, 28, R.string.gold_big_pkg_desc, 80000, 6, 0),
	PROP_PKG_SNOW(3, R.string.prop_pkg_snow_title, 29, R.string.prop_pkg_snow_desc, 0, 2, R.string.prop_pkg_snow_endless),
	PROP_PKG_BOMB(4, R.string.prop_pkg_bomb_title, 29, R.string.prop_pkg_bomb_desc, 0, 2, R.string.prop_pkg_bomb_endless),
	PROP_PKG_FIRE(5, R.string.prop_pkg_fire_title, 29, R.string.prop_pkg_fire_desc, 0, 2, R.string.prop_pkg_fire_endless),
	PROP_PKG_POISON(6, R.string.prop_pkg_poison_title, 29, R.string.prop_pkg_poison_desc, 0, 2, R.string.prop_pkg_poison_endless),
	PROP_PKG_LANDMINE(7, R.string.prop_pkg_landmine_title, 29, R.string.prop_pkg_landmine_desc, 0, 2, R.string.prop_pkg_landmine_endless);
	/**
	 * Matches the constant's declaration order, 0 through 7.
	 */
	public int ID;
	public int mTitleID;
	public int mTextureId;
	public int mDescID;
	public int mGoldCount;
	/**
	 * Gold packs rise 2, 4, 6 with size. Every prop pack is 2.
	 */
	public int mCrashPrice;
	public int mShorteningID;
	SellItemType(int ID, int pTitleID, int pTextureId, int pDescID, int pGoldCount, int pCrashPrice, int mShorteningID) {
		this.ID = ID;
		this.mTitleID = pTitleID;
		this.mTextureId = pTextureId;
		this.mDescID = pDescID;
		this.mGoldCount = pGoldCount;
		this.mCrashPrice = pCrashPrice;
		this.mShorteningID = mShorteningID;
	}
}
