/*
 * Keeps which weapon types the player can use and how many weapon slots are unlocked, loading both
 * from SharedPreferences once and committing each change as it is made. Availability is held in an
 * array indexed by typeNo, with a running count kept in step. getAvailableWeaponList turns the
 * enabled entries into a ThemeWeaponList, and the slot queries compare the unlocked slot count
 * with a slot's position.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.gold.SlotItemType;
import com.dormera.td.theme.ThemeWeaponList;
import com.dormera.td.weapon.WeaponType;

public class TowersRecord {
	private static final String TAG = TowersRecord.class.getName();
	private SharedPreferences mPrefereneces;//配置文件
	private static final String PREFERENCES_UNLOCK_WEAPON_SLOT_COUNT = "preferences_weapon_slot_unlock_count";//记录已解锁武器栏位个数
	private WeaponType[] mWeaponTypeArr;//武器类型枚举数组
	private int mUnlockWeaponSlotCount;//已经解锁的武器栏位数

	private boolean[] mWeaponEnableArr;//武器类型枚举值是否可用数组
	private int mUnlockWeaponCount;//已经解锁的武器数量

	public TowersRecord(SharedPreferences pPreferences) {
		mPrefereneces = pPreferences;
		// Three weapon slots are unlocked when nothing is stored.
		mUnlockWeaponSlotCount = pPreferences.getInt(PREFERENCES_UNLOCK_WEAPON_SLOT_COUNT, 3);
		WeaponType[] weaponTypes = WeaponType.values();
		mWeaponTypeArr = new WeaponType[weaponTypes.length];
		mWeaponEnableArr = new boolean[weaponTypes.length];
		for (int i = 0; i < weaponTypes.length; i++) {
			mWeaponTypeArr[weaponTypes[i].typeNo] = weaponTypes[i];
		}

		// GATLING, GOO and MISSILE start enabled and counted without reading preferences. The loop
		// then reads stored flags only for typeNo 3 and up.
		mUnlockWeaponCount = 3;
		mWeaponEnableArr[WeaponType.GATLING.typeNo] = true;
		mWeaponEnableArr[WeaponType.GOO.typeNo] = true;
		mWeaponEnableArr[WeaponType.MISSILE.typeNo] = true;
		for (int i = 3; i < mWeaponTypeArr.length; i++) {
			String key = mWeaponTypeArr[i].name();
			mWeaponEnableArr[i] = mPrefereneces.getBoolean(key, false);
			if (mWeaponEnableArr[i]) {
				mUnlockWeaponCount ++;
			}
		}
	}


	public int getUnlockSlotCount(){
		return mUnlockWeaponSlotCount;
	}

	public int getUnlockWeaponCount(){
		return mUnlockWeaponCount;
	}

	public boolean isAvailableTower(WeaponType pWeaponType){
		return mWeaponEnableArr[pWeaponType.typeNo];
	}

	/** 设置指定武器类型为可用*/
	public void setTowerAvailable(WeaponType pWeaponType){
		// The count rises only on the first enable, so enabling the same type twice keeps it
		// correct.
		if (!mWeaponEnableArr[pWeaponType.typeNo]) {
			mUnlockWeaponCount ++;
		}
		mWeaponEnableArr[pWeaponType.typeNo] = true;
		mPrefereneces.edit().putBoolean(pWeaponType.name(), true).commit();
	}

	/** 获取可用武器列表*/
	public ThemeWeaponList getAvailableWeaponList(){
		int count = 0;
		// The first pass sizes the array and the second fills it in typeNo order. With indices 0,
		// 1, 2 and 5 enabled, the list holds those four types in that order.
		for (int i = 0; i < mWeaponEnableArr.length; i++) {
			if (mWeaponEnableArr[i]) {
				count ++;
			}
		}
		WeaponType[] types = new WeaponType[count];
		count = 0;
		for (int i = 0; i < mWeaponEnableArr.length; i++) {
			if (mWeaponEnableArr[i]) {
				types[count] = mWeaponTypeArr[i];
				count++;
			}
		}
		return new ThemeWeaponList(types);
	}

	/** 设置已经解锁的武器栏位数量*/
	public void setUnlockWeaponSlotCount(int pUnlockSlotCount){
		mUnlockWeaponSlotCount = pUnlockSlotCount;
		mPrefereneces.edit().putInt(PREFERENCES_UNLOCK_WEAPON_SLOT_COUNT, pUnlockSlotCount).commit();
	}


	/**  返回栏位的前一栏位是否已解锁*/
	public boolean isUnlcokLastSlot(SlotItemType type){
		boolean rBoolean = false;
		switch (type) {
		case TOWER_SLOT_4://第4武器栏位
			if (mUnlockWeaponSlotCount >= 3) {
				rBoolean = true;
			}
			break;
		case TOWER_SLOT_5://第5武器栏位
			if (mUnlockWeaponSlotCount >= 4) {
				rBoolean = true;
			}
			break;
		case TOWER_SLOT_6://第6武器栏位
			if (mUnlockWeaponSlotCount >= 5) {
				rBoolean = true;
			}
			break;
		case TOWER_SLOT_7://第7武器栏位
			if (mUnlockWeaponSlotCount >= 6) {
				rBoolean = true;
			}
			break;
		}
		return rBoolean;
	}


	/**  返回栏位是否可用*/
	public boolean isUnlockSlot(SlotItemType type){
		boolean rBoolean = false;
		switch (type) {
		case TOWER_SLOT_4://第4武器栏位
			if (mUnlockWeaponSlotCount >= 4) {
				rBoolean = true;
			}
			break;
		case TOWER_SLOT_5://第5武器栏位
			if (mUnlockWeaponSlotCount >= 5) {
				rBoolean = true;
			}
			break;
		case TOWER_SLOT_6://第6武器栏位
			if (mUnlockWeaponSlotCount >= 6) {
				rBoolean = true;
			}
			break;
		case TOWER_SLOT_7://第7武器栏位
			if (mUnlockWeaponSlotCount >= 7) {
				rBoolean = true;
			}
			break;
		}
		return rBoolean;
	}

}
