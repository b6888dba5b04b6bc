/*
 * Builds a tower with no base module, only a body whose three tiles show one still image per
 * upgrade level. initModule loads level-one stats and picks the tile. upgrade reloads stats from
 * the level table after the parent accepts. changeState picks the tile again. Shots leave from a
 * point 22.5 units out along the firing angle, not from the centre.
 */
package com.dormera.td.tower;

import com.dormera.td.bullet.GooBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.ComplexTower;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;
import com.dormera.td.tower.level.GooTowerLevel;
import com.dormera.td.world.World;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class GooTower extends ComplexTower {
	
	private static final String TAG = GooTower.class.getName();

	private GooTowerLevel towerLevel;
	
	public GooTower(float pX, float pY) {
		super(pX, pY, TowerType.GOO.width, TowerType.GOO.height,
				TowerType.GOO, ResourcesManager.getInstance().mGooTower);
	}
	
	@Override
	public void initModule(float pX, float pY) {

		// Indices 3 to 5 of mGooTower become body tiles 0 to 2.
		this.body = new TowerModule(0, 0,TowerType.GATLING.width, TowerType.GATLING.height,
				new TiledTextureRegion(ResourcesManager.getInstance().mGooTowerTexture, 
						ResourcesManager.getInstance().mGooTower.get(3), ResourcesManager.getInstance().mGooTower.get(4), 
						ResourcesManager.getInstance().mGooTower.get(5)));
		this.initDegree = 270;
		this.towerLevel = GooTowerLevel.LEVEL1;
		initTowerParam(towerLevel);
		setStateAnim(state);
	}
	
	/**
	 * Copies the level's combat and cost values into the inherited fields, then records the level.
	 */
	private void initTowerParam(GooTowerLevel level) {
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
		// Shows a fixed tile per level, level 1 on tile 0 up to level 3 on tile 2; state is not
		// read, and other levels keep the current tile.
		switch (curTowerLevel) {
		case 1:			
			body.setCurrentTileIndex(0);
			break;
		case 2:
			body.setCurrentTileIndex(1);
			break;
		case 3:
			body.setCurrentTileIndex(2);
			break;
		}
	}
	
	@Override
	public boolean upgrade() {
		boolean isDowngrade = false;
		if(super.upgrade()) {			
			GooTowerLevel level = GooTowerLevel.LEVEL1;
			// Any curTowerLevel other than 2 or 3 after super.upgrade() maps to LEVEL1.
			switch (curTowerLevel) {
			case 2:
				level = GooTowerLevel.LEVEL2;
				break;
			case 3:
				level = GooTowerLevel.LEVEL3;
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
		// On success the tile is refreshed for any pState; on failure only a request for state 0
		// still refreshes it.
		if(super.changeState(pState)) {
			isDowngrade = true;
			setStateAnim(pState);
		} else {
			if(pState == 0) {
				setStateAnim(pState);
			}
		}
		
		return isDowngrade;
	}
	
	@Override
	public void shootBullet(BaseEnemy enemy) {
		// The offset of 22.5 runs along getFireAngles() in degrees: at 270 the cosine is about 0
		// and the sine is -1, so the bullet starts near (midX, midY - 22.5).
		float firePosX = (float) (getMidX() + (22.5f * Math.cos(Math.toRadians(getFireAngles()))));
		float firePosY = (float) (getMidY() + (22.5f * Math.sin(Math.toRadians(getFireAngles()))));
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerGooFire);
		this.spriteBullet = new GooBullet(firePosX, firePosY, towerLevel);
		this.spriteBullet.setTarget(this, enemy);
		this.spriteBullet.shoot();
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
