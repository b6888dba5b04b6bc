/*
 * Builds a tower with a one-tile base and a twelve-tile body animated four frames per upgrade
 * level. initModule builds both modules, sets the start angle to 270 and loads level-one stats.
 * upgrade reloads those stats after the parent accepts. Each shot builds a bullet from the current
 * level and registers it with the shared World, while changeState only delegates to the parent.
 */
package com.dormera.td.tower;

import com.dormera.td.bullet.LightingBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.ComplexTower;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;
import com.dormera.td.tower.level.LightingTowerLevel;
import com.dormera.td.world.World;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class LightingTower extends ComplexTower {
	
	private static final String TAG = LightingTower.class.getName();

	private LightingTowerLevel towerLevel;
	
	public LightingTower(float pX, float pY) {
		super(pX, pY, TowerType.LIGHTING.width, TowerType.LIGHTING.height, 
				TowerType.LIGHTING, ResourcesManager.getInstance().mLightingTower);
	}
	
	@Override
	public void initModule(float pX, float pY) {
		// The base uses index 15 of mLightingTower; the body uses indices 3 to 14, giving body
		// tiles 0 to 11.
		base = new TowerModule(0, 0,TowerType.LIGHTING.width, TowerType.LIGHTING.height,
				new TiledTextureRegion(ResourcesManager.getInstance().mLightingTowerTexture, 
						ResourcesManager.getInstance().mLightingTower.get(15)));
		
		body = new TowerModule(0, 0, TowerType.LIGHTING.width, TowerType.LIGHTING.height, 
				new TiledTextureRegion(ResourcesManager.getInstance().mLightingTowerTexture, 
						ResourcesManager.getInstance().mLightingTower.get(3), ResourcesManager.getInstance().mLightingTower.get(4), 
						ResourcesManager.getInstance().mLightingTower.get(5), ResourcesManager.getInstance().mLightingTower.get(6),
						ResourcesManager.getInstance().mLightingTower.get(7), ResourcesManager.getInstance().mLightingTower.get(8), 
						ResourcesManager.getInstance().mLightingTower.get(9), ResourcesManager.getInstance().mLightingTower.get(10), 
						ResourcesManager.getInstance().mLightingTower.get(11), ResourcesManager.getInstance().mLightingTower.get(12),
						ResourcesManager.getInstance().mLightingTower.get(13), ResourcesManager.getInstance().mLightingTower.get(14)));
		this.initDegree = 270;
		this.towerLevel = LightingTowerLevel.LEVEL1;
		initTowerParam(this.towerLevel);
	}
	
	/**
	 * Sets range, field of view, turn speed, credits (from the level's cost), damage and cooldown
	 * from the level.
	 */
	private void initTowerParam(LightingTowerLevel level) {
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
		// The range runs from (curTowerLevel - 1) * 4 to that plus 3, so level 3 loops tiles 8 to
		// 11 at 300 ms each. The state argument is not used here.
		body.animate(new long[] {300, 300, 300, 300}, (curTowerLevel - 1)*4 + 0, (curTowerLevel - 1)*4 + 3, true);
	}
	
	@Override
	public boolean upgrade() {
		boolean isDowngrade = false;
		if(super.upgrade()) {			
			LightingTowerLevel level = LightingTowerLevel.LEVEL1;
			// curTowerLevel is read after super.upgrade(); values other than 2 or 3 keep LEVEL1.
			switch (curTowerLevel) {
			case 2:
				level = LightingTowerLevel.LEVEL2;
				break;
			case 3:
				level = LightingTowerLevel.LEVEL3;
				break;
			default:
				break;
			}
			initTowerParam(level);
			isDowngrade = true;
		}
		
		// True only if super.upgrade() succeeded.
		return isDowngrade;
	}

	@Override
	protected boolean changeState(int pState) {
		return super.changeState(pState);
	}
	
	@Override
	public void shootBullet(BaseEnemy enemy) {
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerLightingFire);
		this.spriteBullet = new LightingBullet(getMidX(), getMidY(), this.towerLevel);
		this.spriteBullet.setTarget(this, enemy);
		this.spriteBullet.shoot();
		// Records the shot time in wall-clock milliseconds.
		this.lastFire = System.currentTimeMillis();
		World.shareWorld().addBullet(spriteBullet);
		
	}

	@Override
	public int getUpgradePrice() {
		return towerLevel.mUpgradePrice;
	}

	@Override
	public int getSellPrice() {
		// Returns reparation when mIsUsed is set and mAccumCost otherwise, both taken from the
		// current level.
		return mIsUsed ? towerLevel.reparation : towerLevel.mAccumCost;
	}
}
