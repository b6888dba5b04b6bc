/*
 * Lists the five prop types and the fixed settings each carries: use count, price, trigger delay,
 * work time, attack radii, texture indices, string resources and shop item. BaseProp reads the
 * delay, work time and radii. PropSlot reads the count and button textures, and PropContent the
 * content and range textures and the maximum radius.
 */
package com.dormera.td.prop.base;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.gold.SellItemType;

/**
 * Constructor arguments in order: typeNo, count, gold price, delay, work time, min radius, max
 * radius, button textures, content texture, good and bad range textures, name and description
 * strings, shop item, description text.
 */
public enum PropType
{

	/**
	 * 冰冻道具
	 */
	SNOW_PROP(0, 5, 500, 0, 2.5f, 0, 100, 3, 4, 5, 39, 37, R.string.prop_snow_name, R.string.prop_snow_declare, SellItemType.PROP_PKG_SNOW,""),

	/**
	 * 炸弹
	 */
	BOMB_PROP(1, 5, 500, 0, 1, 0, 100, 9, 10, 11, 39, 37, R.string.prop_bomb_name, R.string.prop_bomb_declare, SellItemType.PROP_PKG_BOMB,""),

	/**
	 * 火焰
	 */
	FIRE_PROP(2, 5, 500, 1, 1.5f, 0, 100, 0, 1, 2, 39, 37, R.string.prop_fire_name, R.string.prop_fire_declare, SellItemType.PROP_PKG_FIRE,""),

	/**
	 * 毒气弹
	 */
	POISON_PROP(3, 5, 500, 0, 2.5f, 0, 80, 6, 7, 8, 39, 37, R.string.prop_poison_name, R.string.prop_poison_declare, SellItemType.PROP_PKG_POISON,""),

	/**
	 * 地雷
	 */
	LANDMINE_PROP(4, 5, 30, 0, 1, 0, 22.5f, 12, 13, 14, 39, 37, R.string.prop_landmine_name, R.string.prop_landmine_declare, SellItemType.PROP_PKG_LANDMINE,""),

	;

	// ===========================================================
	// Fields
	// ===========================================================
	public int typeNo;
	/**
	 * Uses per slot; PropSlot disables its button once this many props have been made.
	 */
	public int count;
	public int mGoldPrice;
	/**
	 * Seconds before triggering when positive; zero makes BaseProp trigger on enemy proximity
	 * instead.
	 */
	public float mDelayTime;// 延迟时间
	public float mWorkTime;// 工作时间
	public float mMinAttackRadius;// 最小攻击半径
	/**
	 * Also sets the size of the range preview, since PropContent draws a square of twice this
	 * value.
	 */
	public float mMaxAttackRadius;// 最大攻击半径
	public int mBtnNormalTextureID;// 正常按钮瓦片
	public int mBtnDisableTextureID;// 无效按钮瓦片
	public int mContentTextureID;
	public int mRangeGoodTextureID;
	public int mRangeBadTextureID;
	public int mNameStrID;// 道具名称
	public int mDeclareStrID;// 使用说明
	public SellItemType mSellItemType;
	public String desc;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	private PropType(int typeNo,int count, int pGoldPrice, float pDelayTime, float pWorkTime, float pMinAttackRadius, float pMaxAttackRadius, int pBtnDisableTextureID,
			int pBtnNormalTextureID, int pContentTextureID, int pRangeGoodTextureID, int pRangeBadTextureID, int pNameStrID, int pDeclareStrID, SellItemType pSellItemType,String desc)
	{
		this.typeNo = typeNo;
		this.count = count;
		mGoldPrice = pGoldPrice;
		mDelayTime = pDelayTime;
		mWorkTime = pWorkTime;
		mMinAttackRadius = pMinAttackRadius;
		mMaxAttackRadius = pMaxAttackRadius;
		// The parameter order puts the disabled texture ID before the normal one, so SNOW_PROP's
		// 3, 4 mean disabled 3 and normal 4.
		mBtnNormalTextureID = pBtnNormalTextureID;
		mBtnDisableTextureID = pBtnDisableTextureID;
		mContentTextureID = pContentTextureID;
		mRangeGoodTextureID = pRangeGoodTextureID;
		mRangeBadTextureID = pRangeBadTextureID;
		mNameStrID = pNameStrID;
		mDeclareStrID = pDeclareStrID;
		mSellItemType = pSellItemType;
		this.desc = desc;
	}
}
