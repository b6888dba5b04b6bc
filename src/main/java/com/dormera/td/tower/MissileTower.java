/*
 * Builds a tower with a one-tile base and a thirteen-tile body whose animation has a different
 * frame count per level. initModule builds both modules, sets the start angle to 270, loads
 * level-one stats and starts the animation. upgrade reloads stats after the parent accepts. Each
 * shot starts 22.5 units out along the firing angle, carries the current level into the bullet and
 * is registered with the shared World. getLevel exposes the same level table that the bullet and
 * prices use.
 */
package com.dormera.td.tower;

import com.dormera.td.bullet.MissileBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.ComplexTower;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;
import com.dormera.td.tower.level.MissileTowerLevel;
import com.dormera.td.world.World;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MissileTower extends ComplexTower {
	
	private static final String TAG = MissileTower.class.getName();

	private MissileTowerLevel towerLevel;
	
	public MissileTower(float pX, float pY) {
		super(pX, pY, TowerType.MISSILE.width, TowerType.MISSILE.height, 
				TowerType.MISSILE, ResourcesManager.getInstance().mMissileTower);
	}
	
	@Override
	public void initModule(float pX, float pY) {
		// The base takes index 16 of mMissileTower; the body takes indices 3 to 15, which become
		// body tiles 0 to 12.
		base = new TowerModule(0, 0,TowerType.MISSILE.width, TowerType.MISSILE.height,
				new TiledTextureRegion(ResourcesManager.getInstance().mMissileTowerTexture, 
						ResourcesManager.getInstance().mMissileTower.get(16)));
		
		body = new TowerModule(0, 0, TowerType.GATLING.width, TowerType.GATLING.height, 
				new TiledTextureRegion(ResourcesManager.getInstance().mMissileTowerTexture, 
						ResourcesManager.getInstance().mMissileTower.get(3), ResourcesManager.getInstance().mMissileTower.get(4), 
						ResourcesManager.getInstance().mMissileTower.get(5), ResourcesManager.getInstance().mMissileTower.get(6),
						ResourcesManager.getInstance().mMissileTower.get(7), ResourcesManager.getInstance().mMissileTower.get(8), 
						ResourcesManager.getInstance().mMissileTower.get(9), ResourcesManager.getInstance().mMissileTower.get(10), 
						ResourcesManager.getInstance().mMissileTower.get(11), ResourcesManager.getInstance().mMissileTower.get(12),
						ResourcesManager.getInstance().mMissileTower.get(13), 
						ResourcesManager.getInstance().mMissileTower.get(14), ResourcesManager.getInstance().mMissileTower.get(15)));
		this.initDegree = 270;
		this.towerLevel = MissileTowerLevel.LEVEL1;
		initTowerParam(towerLevel);
		setStateAnim(state);
	}
	
	/**
	 * Writes every combat and cost stat of the level into the inherited fields, with credits from
	 * cost, then stores the level.
	 */
	private void initTowerParam(MissileTowerLevel level) {
		this.minAttackRadius = level.minAttackRadius;
		this.maxAttackRadius = level.maxAttackRadius;
		this.fieldOfView = level.fieldOfView;
		this.turnSpeed = level.turnSpeed;
		this.credits = level.cost;
		this.damage = level.damage;
		this.coolDown = level.coolDown;
		this.towerLevel = level;
	}

	@Override
	public void setStateAnim(int state) {
		// The ranges are hand-picked: level 1 loops tiles 0 to 3, level 2 tiles 4 to 8 with five
		// durations to match its five frames, and level 3 tiles 9 to 12, each at 400 ms. Other
		// levels change nothing, and state is not read.
		switch (curTowerLevel) {
		case 1:			
			body.animate(new long[] {400, 400, 400, 400}, 0, 3, true);
			break;
		case 2:
			body.animate(new long[] {400, 400, 400, 400, 400}, 4, 8, true);
			break;
		case 3:
			body.animate(new long[] {400, 400, 400, 400}, 9, 12, true);
			break;
		}
	}
	
	@Override
	public boolean upgrade() {
		boolean isDowngrade = false;
		if(super.upgrade()) {			
			MissileTowerLevel level = MissileTowerLevel.LEVEL1;
			// Reads curTowerLevel after super.upgrade(); anything but 2 or 3 yields LEVEL1.
			switch (curTowerLevel) {
			case 2:
				level = MissileTowerLevel.LEVEL2;
				break;
			case 3:
				level = MissileTowerLevel.LEVEL3;
				break;
			default:
				break;
			}
			initTowerParam(level);
			isDowngrade = true;
		}
		
		return isDowngrade;
	}

	@Override
	protected boolean changeState(int pState) {
		return super.changeState(pState);
	}
	
	@Override
	public void shootBullet(BaseEnemy enemy) {
		// The muzzle point sits 22.5 from the centre along getFireAngles() in degrees; at 0
		// degrees it is (midX + 22.5, midY).
		float firePosX = (float) (getMidX() + (22.5f * Math.cos(Math.toRadians(getFireAngles()))));
		float firePosY = (float) (getMidY() + (22.5f * Math.sin(Math.toRadians(getFireAngles()))));
		
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerRocketFire01);
		this.spriteBullet = new MissileBullet(firePosX, firePosY, towerLevel);
		this.spriteBullet.setTarget(this, enemy);
		this.spriteBullet.shoot();
		this.lastFire = System.currentTimeMillis();
		World.shareWorld().addBullet(spriteBullet);
		
	}

	/**
	 * Returns the stat table currently applied by initTowerParam.
	 */
	public MissileTowerLevel getLevel() {
		return towerLevel;
	}

	@Override
	public int getUpgradePrice() {
		return towerLevel.mUpgradePrice;
	}

	@Override
	public int getSellPrice() {
		// The level's reparation when mIsUsed is set, otherwise its mAccumCost.
		return mIsUsed ? towerLevel.reparation : towerLevel.mAccumCost;
	}
}
