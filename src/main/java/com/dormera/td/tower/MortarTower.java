/*
 * Defines a mortar tower on top of ComplexTower whose stats all live in MortarTowerLevel.
 * initModule builds a one-region base and a nine-frame body, then loads LEVEL1. initTowerParam
 * copies a level's values into the inherited fields and keeps towerLevel current, so firing and
 * pricing always read the active level. upgrade lets the superclass decide whether the level rises
 * and then reapplies stats, and shootBullet launches a MortarBullet from an offset muzzle into the
 * shared World.
 */
package com.dormera.td.tower;

import com.dormera.td.bullet.MortarBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.ComplexTower;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;
import com.dormera.td.tower.level.MortarTowerLevel;
import com.dormera.td.world.World;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 炮塔的创建基于四个条件：<br>
 * 1.最小攻击半径<br>
 * 2.最大攻击半径<br>
 * 3.激活角度<br>
 * 4.旋转速度
 * 
 */
public class MortarTower extends ComplexTower {

	private static final String TAG = MortarTower.class.getName();
	private MortarTowerLevel towerLevel;

	public MortarTower(final float pX, final float pY) {
		super(pX, pY, TowerType.MORTAR.width, TowerType.MORTAR.height, TowerType.MORTAR, ResourcesManager.getInstance().mMortarTower);
	}

	@Override
	public void initModule(float pX, float pY) {
		// Body regions 3–11 become tiles 0–8, giving three tiles per tower level.
		base = new TowerModule(0, 0, TowerType.MORTAR.width, TowerType.MORTAR.height, new TiledTextureRegion(ResourcesManager.getInstance().mMortarTowerTexture,
				new ITextureRegion[] { ResourcesManager.getInstance().mMortarTower.get(12) }));
		body = new TowerModule(0, 0, TowerType.MORTAR.width, TowerType.MORTAR.height, new TiledTextureRegion(ResourcesManager.getInstance().mMortarTowerTexture, new ITextureRegion[] {
				ResourcesManager.getInstance().mMortarTower.get(3), ResourcesManager.getInstance().mMortarTower.get(4), ResourcesManager.getInstance().mMortarTower.get(5),
				ResourcesManager.getInstance().mMortarTower.get(6), ResourcesManager.getInstance().mMortarTower.get(7), ResourcesManager.getInstance().mMortarTower.get(8),
				ResourcesManager.getInstance().mMortarTower.get(9), ResourcesManager.getInstance().mMortarTower.get(10),
				ResourcesManager.getInstance().mMortarTower.get(11) }));
		initDegree = 270;
		// 初始化等级
		towerLevel = MortarTowerLevel.LEVEL1;
		initTowerParam(towerLevel);

		// Runs after the stats are set so the body starts looping the frames of its current level.
		setStateAnim(state);
	}

	private void initTowerParam(final MortarTowerLevel level) {
		this.minAttackRadius = level.minAttackRadius;
		this.maxAttackRadius = level.maxAttackRadius;
		this.fieldOfView = level.fieldOfView;
		this.turnSpeed = level.turnSpeed;
		this.credits = level.cost;

		this.coolDown = level.coolDown;
		this.damage = level.damage;

		this.towerLevel = level;
	}

	@Override
	public void setStateAnim(int state) {
		// Frames follow curTowerLevel, not the state argument: level 2 loops tiles 3–5 at 400 ms
		// each, and values outside 1–3 leave the animation as it was.
		switch (curTowerLevel) {
		case 1:
			body.animate(new long[] { 400, 400, 400 }, 0, 2, true);
			break;
		case 2:
			body.animate(new long[] { 400, 400, 400 }, 3, 5, true);
			break;
		case 3:
			body.animate(new long[] { 400, 400, 400 }, 6, 8, true);
			break;
		default: break;
		}
	}

	@Override
	public boolean upgrade() {
		boolean flag = false;
		if (super.upgrade()) {
			flag = true;
			MortarTowerLevel level = MortarTowerLevel.LEVEL1;
			// Maps the level that super.upgrade() has just set to its enum; anything but 2 or 3
			// falls back to LEVEL1.
			switch (curTowerLevel) {
			case 2:
				level = MortarTowerLevel.LEVEL2;
				break;
            case 3:
                level = MortarTowerLevel.LEVEL3;
                break;
            default: break;
			}
			initTowerParam(level);
		}
		
		return flag;
	}

	protected boolean changeState(final int pState) {
		boolean flag = super.changeState(pState);

		return flag;
	}

	public void shootBullet(final BaseEnemy target) {
		// The spawn point sits 22.5 units from the centre along the fire angle; at 180 degrees it
		// is (midX - 22.5, midY).
		float pX = (float) (getMidX() + Math.cos(Math.toRadians(getFireAngles())) * 22.5);
		float pY = (float) (getMidY() + Math.sin(Math.toRadians(getFireAngles())) * 22.5);

		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerMortarAttack01);
		// Passing towerLevel makes the shell follow the tower's current level.
		spriteBullet = new MortarBullet(pX, pY, towerLevel);
		spriteBullet.setTarget(this, target);
		spriteBullet.shoot();
		lastFire = System.currentTimeMillis();

		World.shareWorld().addBullet(spriteBullet);
	}

	public MortarTowerLevel getLevel() {
		return towerLevel;
	}

	@Override
	public int getUpgradePrice() {
		return towerLevel.mUpgradePrice;
	}

	@Override
	public int getSellPrice() {
		// The refund is the level's reparation once mIsUsed is set, otherwise mAccumCost.
		return mIsUsed ? towerLevel.reparation : towerLevel.mAccumCost;
	}
}
