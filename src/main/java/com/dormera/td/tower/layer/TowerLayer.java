/*
 * Keeps one batched sprite group per tower type, each bound to that type's texture. Each tower is
 * filed under the group for its type, so towers that share a texture are drawn together in one
 * batch.
 */
package com.dormera.td.tower.layer;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.base.TowerType;

import org.andengine.entity.Entity;

/**
 * 塔图层 通过附加塔子实体进塔将其归入对应的塔组
 */
public class TowerLayer extends Entity {
	@SuppressWarnings("unused")
	private static final String TAG = TowerLayer.class.getName();

	/** 塔的类型数组 */
	private TowerType[] mTowerTypeArr;
	/** 塔物体组数组 */
	private TowerSpriteGroup[] mTowerGroupArr;

	public TowerLayer() {
		// The group array is indexed by typeNo, so each type's typeNo must be below the number of
		// TowerType values; only the seven types below get a group, and any other slot stays null.
		mTowerTypeArr = TowerType.values();
		mTowerGroupArr = new TowerSpriteGroup[mTowerTypeArr.length];

		mTowerGroupArr[TowerType.GATLING.typeNo] = new TowerSpriteGroup(ResourcesManager.getInstance().mGatlingTowerTexture);
		// Groups are attached in this order, and AndEngine draws children in attach order, so
		// later types draw over earlier ones.
		attachChild(mTowerGroupArr[TowerType.GATLING.typeNo]);

		mTowerGroupArr[TowerType.GOO.typeNo] = new TowerSpriteGroup(ResourcesManager.getInstance().mGooTowerTexture);
		attachChild(mTowerGroupArr[TowerType.GOO.typeNo]);

		mTowerGroupArr[TowerType.MISSILE.typeNo] = new TowerSpriteGroup(ResourcesManager.getInstance().mMissileTowerTexture);
		attachChild(mTowerGroupArr[TowerType.MISSILE.typeNo]);

		mTowerGroupArr[TowerType.FLAME.typeNo] = new TowerSpriteGroup(ResourcesManager.getInstance().mFlameTowerTexture);
		attachChild(mTowerGroupArr[TowerType.FLAME.typeNo]);

		mTowerGroupArr[TowerType.SHOTGUN.typeNo] = new TowerSpriteGroup(ResourcesManager.getInstance().mShotgunTowerTexture);
		attachChild(mTowerGroupArr[TowerType.SHOTGUN.typeNo]);

		mTowerGroupArr[TowerType.LIGHTING.typeNo] = new TowerSpriteGroup(ResourcesManager.getInstance().mLightingTowerTexture);
		attachChild(mTowerGroupArr[TowerType.LIGHTING.typeNo]);

		mTowerGroupArr[TowerType.MORTAR.typeNo] = new TowerSpriteGroup(ResourcesManager.getInstance().mMortarTowerTexture);
		attachChild(mTowerGroupArr[TowerType.MORTAR.typeNo]);
	}

	/**
	 * 将塔附加到图层中对应类型的塔组
	 * 
	 * @param pTower
	 */
	public void attachChildTower(AbstractTower pTower) {
		final TowerType pTowerType = pTower.getTowerType();
		// A type without a group has a null slot, so attaching a tower of that type throws a
		// NullPointerException.
		mTowerGroupArr[pTowerType.typeNo].attachChild(pTower);
	}
}
