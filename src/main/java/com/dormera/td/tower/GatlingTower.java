/*
 * Builds a tower with a one-tile base and a nine-tile animated body whose frame range is computed
 * from the upgrade level. initModule sets the start angle to 270 and loads level-one stats.
 * upgrade swaps in the next level's stats once the parent allows it. changeState restarts the
 * animation after a successful change to state 0 or 1. Each shot creates a bullet from the current
 * level and hands it to the shared World.
 */
package com.dormera.td.tower;

import com.dormera.td.bullet.GatlingBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.ComplexTower;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;
import com.dormera.td.tower.level.GatlingTowerLevel;
import com.dormera.td.world.World;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class GatlingTower extends ComplexTower {
	private static final String TAG = GatlingTower.class.getName();
	/**
	 * Level stat table read by the bullet and the price getters and replaced by initTowerParam.
	 */
	private GatlingTowerLevel towerLevel;
	private ArrayList<Entity> mSearchTile;
	
	public GatlingTower(float pX, float pY) {
		super(pX, pY, TowerType.GATLING.width, TowerType.GATLING.height,
				TowerType.GATLING, ResourcesManager.getInstance().mGatlingTower);
	}
	
	@Override
	public void initModule(float pX, float pY) {
		base = new TowerModule(0, 0,TowerType.GATLING.width, TowerType.GATLING.height, 
				new TiledTextureRegion(ResourcesManager.getInstance().mGatlingTowerTexture, 
						ResourcesManager.getInstance().mGatlingTower.get(12)));
		
		// Tiles 3 to 11 of mGatlingTower become body frames 0 to 8, three per level.
		body = new TowerModule(0,0, TowerType.GATLING.width, TowerType.GATLING.height,
				new TiledTextureRegion(ResourcesManager.getInstance().mGatlingTowerTexture, 
						ResourcesManager.getInstance().mGatlingTower.get(3), ResourcesManager.getInstance().mGatlingTower.get(4), 
						ResourcesManager.getInstance().mGatlingTower.get(5), ResourcesManager.getInstance().mGatlingTower.get(6),
						ResourcesManager.getInstance().mGatlingTower.get(7), ResourcesManager.getInstance().mGatlingTower.get(8), 
						ResourcesManager.getInstance().mGatlingTower.get(9), ResourcesManager.getInstance().mGatlingTower.get(10), 
						ResourcesManager.getInstance().mGatlingTower.get(11)));
		this.initDegree = 270;
		this.towerLevel = GatlingTowerLevel.LEVEL1;
		initTowerParam(this.towerLevel);
	}
	
	/**
	 * Overwrites the inherited combat and cost fields with the level's values, then records the
	 * level.
	 */
	private void initTowerParam(GatlingTowerLevel level) {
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
		// The start frame is (curTowerLevel - 1) * 3 and the end frame is that plus 2, so level 2
		// gives 3 to 5, looped at 300 ms a frame. The state argument is not read.
		body.animate(new long[] {300, 300, 300}, (curTowerLevel - 1)*3 + 0, (curTowerLevel - 1)*3 + 2, true);
	}
	
	@Override
	public boolean upgrade() {
		boolean isDowngrade = false;
		if(super.upgrade()) {			
			GatlingTowerLevel level = GatlingTowerLevel.LEVEL1;
			// Uses curTowerLevel as super.upgrade() left it; values other than 2 or 3 fall back to
			// LEVEL1.
			switch (curTowerLevel) {
			case 2:
				level = GatlingTowerLevel.LEVEL2;
				break;
			case 3:
				level = GatlingTowerLevel.LEVEL3;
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
		boolean isDowngrade = false;
		// The result mirrors super.changeState; the animation restarts only when that call
		// succeeds and pState is 0 or 1.
		if(super.changeState(pState)) {
			isDowngrade = true;
			if(pState == 0) {
				setStateAnim(0);
			} else if(pState == 1) {
				setStateAnim(1);
			}
		}

		return isDowngrade;
	}
	
	@Override
	public void shootBullet(BaseEnemy enemy) {
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerGatlingFireLoop01);
		this.spriteBullet = new GatlingBullet(getMidX(), getMidY(), this.towerLevel);
		this.spriteBullet.setTarget(this, enemy);
		this.spriteBullet.shoot();
		// Time of this shot in milliseconds since the epoch.
		this.lastFire = System.currentTimeMillis();
		World.shareWorld().addBullet(spriteBullet);
	}

	@Override
	public int getUpgradePrice() {
		return towerLevel.mUpgradePrice;
	}

	@Override
	public int getSellPrice() {
		return mIsUsed ? towerLevel.reparation : towerLevel.mAccumCost;
	}
	
}
