/*
 * Lists the buildable tower types with their prices, sizes, range radius and the texture and
 * string resource IDs that the slot and preview sprites read. Each constant's desc is fetched from
 * the activity when the enum is first loaded, so ResourcesManager must already hold an activity by
 * then.
 */
package com.dormera.td.weapon;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.level.FlameTowerLevel;
import com.dormera.td.tower.level.GatlingTowerLevel;
import com.dormera.td.tower.level.GooTowerLevel;
import com.dormera.td.tower.level.LightingTowerLevel;
import com.dormera.td.tower.level.MissileTowerLevel;
import com.dormera.td.tower.level.MortarTowerLevel;
import com.dormera.td.tower.level.ShotgunTowerLevel;

public enum WeaponType {
    /** 加特林 */
    GATLING(0, GatlingTowerLevel.LEVEL1.cost, 1000,
            45, 45, 72,
            16, 15, 17, 39, 37, R.string.tower_gatling_name, R.string.tower_gatling_declare, ResourcesManager.getInstance().activity.getString(R.string.weapon_type_gatling)),

    /** 粘弹枪 */
    GOO(1, GooTowerLevel.LEVEL1.cost, 2000,
            45, 45, 90,
            19, 18, 20, 39, 37, R.string.tower_goo_name, R.string.tower_goo_declare, ResourcesManager.getInstance().activity.getString(R.string.weapon_type_goo)),

    /** 瓶子 */
    MISSILE(2, MissileTowerLevel.LEVEL1.cost, 3000,
            45, 45, 120,
            10, 9, 11, 39, 37, R.string.tower_missle_name, R.string.tower_missle_declare, ResourcesManager.getInstance().activity.getString(R.string.weapon_type_bottle)),

    /** 火焰 */
    FLAME(3, FlameTowerLevel.LEVEL1.cost, 4000,
            45, 45, 72,
            4, 3, 5, 39, 37, R.string.tower_flame_name, R.string.tower_flame_declare, ResourcesManager.getInstance().activity.getString(R.string.weapon_type_gatling)),

    /** 散弹 */
    SHOTGUN(4, ShotgunTowerLevel.LEVEL1.cost, 5000,
            45, 45, 90,
            1, 0, 2, 39, 37, R.string.tower_shotgun_name, R.string.tower_shotgun_declare, ResourcesManager.getInstance().activity.getString(R.string.weapon_type_gatling)),

    /** 闪电 */
    LIGHTING(5, LightingTowerLevel.LEVEL1.cost, 20000,
            45, 45, 90,
            13, 12, 14, 39, 37, R.string.tower_lighting_name, R.string.tower_lighting_declare, ResourcesManager.getInstance().activity.getString(R.string.weapon_type_gatling)),

    /** 电磁炮 */
    MORTAR(6, MortarTowerLevel.LEVEL1.cost, 50000,
            45, 45, 145,
            7, 6, 8, 40, 38, R.string.tower_mortar_name, R.string.tower_mortar_declare, ResourcesManager.getInstance().activity.getString(R.string.weapon_type_gatling));

    public int typeNo;

    /**
     * Cost of the tower's first level, shown as the slot's price.
     */
    public int unitPrice;

    public int mGoldPrice;

    public float width;

    public float height;

    /**
     * Range radius in pixels; Weapon sizes its range ring to twice this, 144 for GATLING.
     */
    public float mRadius;

    /**
     * Used with the next field as WeaponSlot's tile 0 and tile 1.
     */
    public int mWeaponSlotNormalTextureID;

    public int mWeaponSlotDisableTextureID;

    /**
     * Image for both the preview sprite and its tower image in Weapon.
     */
    public int mWeaponTextureID;

    /**
     * Used with the next field as the range ring's tiles 0 and 1, matching Weapon.State NORMAL and
     * DISABLED.
     */
    public int mRangeNormalTextureID;

    public int mRangeDisableTextureID;

    /**
     * Android string resource ID for the tower's name; mDeclareID holds the one for its
     * description.
     */
    public int mNameStrID;

    public int mDeclareID;

    /**
     * Already resolved text, not a resource ID.
     */
    public String desc;

    /**
     * Arguments map one-to-one onto the fields in declaration order; the fields are public and not
     * final, so a change made anywhere is seen by every user of the constant.
     */
    private WeaponType(int typeNo, int unitPrice, int pGoldPrice,
            float width, float height, float pRadius,
            int mWeaponSlotNormalTextureID, int mWeaponSlotDisableTextureID, int mWeaponTextureID, int mRangeNormalTextureID,
            int mRangeDisableTextureID, int pNameStrID, int pDeclareID, String desc) {
        this.typeNo = typeNo;
        this.unitPrice = unitPrice;
        this.mGoldPrice = pGoldPrice;
        this.width = width;
        this.height = height;
        this.mRadius = pRadius;
        this.mWeaponSlotNormalTextureID = mWeaponSlotNormalTextureID;
        this.mWeaponSlotDisableTextureID = mWeaponSlotDisableTextureID;
        this.mWeaponTextureID = mWeaponTextureID;
        this.mRangeNormalTextureID = mRangeNormalTextureID;
        this.mRangeDisableTextureID = mRangeDisableTextureID;
        this.mNameStrID = pNameStrID;
        this.mDeclareID = pDeclareID;
        this.desc = desc;
    }
}
