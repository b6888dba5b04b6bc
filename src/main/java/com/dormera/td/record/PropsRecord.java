/*
 * Keeps the player's growth-prop state in memory and mirrors each change into SharedPreferences:
 * the number of unlocked prop slots, a count per prop type and a permanent flag per type. The
 * constructor loads all three once, and each setter updates its array entry and commits the new
 * value at once, so the getters never read storage.
 */
package com.dormera.td.record;

import android.content.SharedPreferences;

import com.dormera.td.gold.SlotItemType;
import com.dormera.td.prop.base.PropType;

import org.andengine.entity.Entity;

public class PropsRecord extends Entity {
	private static final String TAG = PropsRecord.class.getName();
	private SharedPreferences mPrefereneces;
	private static final String PREFERENCES_UNLOCK_PROP_SLOT_COUNT = "preferences_unlock_prop_slot_count";
	private static final String PREFERENCES_ENDLESS_PROP = "preferences_endless_prop";
	
	private static final int DEFAULT_UNLOCK_PROP_SLOT_COUNT = 1;//默认解锁成长道具栏位数
	public static final int PROP_SLOT_COUNT = 2;//成长道具栏位数
	private PropType[] mPropTypeArr;//成长道具类型枚举值数组
	private int[] mPropCountArr;//成长道具数量值数组
	private boolean[] mEndlessPropFlagArr;//成长道具是否一直有效数组
	private int mUnlockPropSlotCount;//已经解锁道具栏位数

	public PropsRecord(final SharedPreferences pPreferences) {
		mPrefereneces = pPreferences;
		// Without a stored value the player starts with one unlocked slot.
		mUnlockPropSlotCount = pPreferences.getInt(PREFERENCES_UNLOCK_PROP_SLOT_COUNT, DEFAULT_UNLOCK_PROP_SLOT_COUNT);
		PropType[] types = PropType.values();
		mPropTypeArr = new PropType[types.length];
		mPropCountArr = new int[types.length];
		mEndlessPropFlagArr = new boolean[types.length];
		// The arrays are indexed by typeNo, not enum order, so each typeNo must be a distinct
		// value from 0 to values().length-1. A larger value throws ArrayIndexOutOfBoundsException,
		// and a gap leaves a null entry that the next loop dereferences.
		for (int i = 0; i < types.length; i++) {
			mPropTypeArr[types[i].typeNo] = types[i];
			mEndlessPropFlagArr[types[i].typeNo] = pPreferences.getBoolean(PREFERENCES_ENDLESS_PROP+"_"+types[i].name(), false);
		}
		for (int i = 0; i < mPropTypeArr.length; i++) {
			String key = mPropTypeArr[i].name();
			// Counts are stored under the bare enum name and read as 0 when nothing is saved.
			mPropCountArr[i] = mPrefereneces.getInt(key, 0);
		}
	}
	
	
	/** 获取指定PropType对应道具持续时效是否为永久 */
	public boolean isEndlessProp(final PropType pPropType){
		return mEndlessPropFlagArr[pPropType.typeNo];
	}
	
	/** 设置指定PropType对应道具持续时效是否为永久 */
	public void setEndlessProp(final PropType pPropType,final boolean pEndlessProp){
		mEndlessPropFlagArr[pPropType.typeNo] = pEndlessProp;
		mPrefereneces.edit().putBoolean(PREFERENCES_ENDLESS_PROP +"_"+pPropType.name(), pEndlessProp).commit();
	}
	
	
	/** 获取已经解锁的道具栏位数量*/
	public int getUnlockPropSlotCount(){
		return mUnlockPropSlotCount;
	}
	/** 设置已经解锁的道具栏位数量 */
	public void setUnlockPropSlotCount(final int pUnlockPropSlotCount){
		mUnlockPropSlotCount = pUnlockPropSlotCount;
		mPrefereneces.edit().putInt(PREFERENCES_UNLOCK_PROP_SLOT_COUNT, mUnlockPropSlotCount).commit();
	}
	
	
	/** 获取指定成长道具类型道具总数 */
	public int getPropCount(final PropType pPropType){
		return mPropCountArr[pPropType.typeNo];
	}
	
	/** 设置指定成长道具类型道具总数 */
	public void setPropCount(final PropType pPropType,int pPropCount){
		mPropCountArr[pPropType.typeNo] = pPropCount;
		mPrefereneces.edit().putInt(pPropType.name(), pPropCount).commit();
	}
	
	
	/**  返回栏位是否可用*/
	public boolean isUnlockSlot(SlotItemType type){
		boolean rBoolean = false;
		switch (type) {
		case PROP_SLOT_2://第2道具栏位
			if (mUnlockPropSlotCount>=2) {
				rBoolean = true;
			}
			break;
		}
		return rBoolean;
	}
}
