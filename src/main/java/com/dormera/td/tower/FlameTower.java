/*
 * Builds a tower from a still base sprite and an animated body whose frames step with the upgrade
 * level. initModule creates both modules, sets the start angle to 270 and loads level-one stats
 * into the inherited fields through initTowerParam. upgrade reloads those stats once the parent
 * accepts the upgrade. shootBullet spawns a bullet built from the same towerLevel, so bullet
 * strength follows the level.
 */
package com.dormera.td.tower;

import com.dormera.td.bullet.FlameBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.ComplexTower;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;
import com.dormera.td.tower.level.FlameTowerLevel;
import com.dormera.td.world.World;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class FlameTower extends ComplexTower {
	
	private static final String TAG = FlameTower.class.getName();

	/**
	 * Current level's stat table; the bullet and both price getters read it, so it has to change
	 * together with curTowerLevel.
	 */
	private FlameTowerLevel towerLevel;
	
	public FlameTower(float pX, float pY) {
		super(pX, pY, TowerType.FLAME.width, TowerType.FLAME.height,
				TowerType.FLAME, ResourcesManager.getInstance().mFlameTower);
	}
	
	@Override
	public void initModule(float pX, float pY) {
		// The base uses the single region at index 12 of mFlameTower; the body gets indices 3 to
		// 11, which become its own tiles 0 to 8.
		base = new TowerModule(0, 0,TowerType.FLAME.width, TowerType.FLAME.height,
				new TiledTextureRegion(ResourcesManager.getInstance().mFlameTowerTexture, 
						ResourcesManager.getInstance().mFlameTower.get(12)));
		
		body = new TowerModule(0, 0, TowerType.FLAME.width, TowerType.FLAME.height, 
				new TiledTextureRegion(ResourcesManager.getInstance().mFlameTowerTexture, 
						ResourcesManager.getInstance().mFlameTower.get(3), ResourcesManager.getInstance().mFlameTower.get(4), 
						ResourcesManager.getInstance().mFlameTower.get(5), ResourcesManager.getInstance().mFlameTower.get(6),
						ResourcesManager.getInstance().mFlameTower.get(7), ResourcesManager.getInstance().mFlameTower.get(8), 
						ResourcesManager.getInstance().mFlameTower.get(9), ResourcesManager.getInstance().mFlameTower.get(10), 
						ResourcesManager.getInstance().mFlameTower.get(11)));
		this.initDegree = 270;
		towerLevel = FlameTowerLevel.LEVEL1;
		initTowerParam(towerLevel);
		setStateAnim(state);
	}
	
	/**
	 * Copies every combat and cost value of the level into the inherited fields; credits takes the
	 * level's cost.
	 */
	private void initTowerParam(FlameTowerLevel level) {
		this.towerLevel = level;
		this.minAttackRadius = level.minAttackRadius;
		this.maxAttackRadius = level.maxAttackRadius;
		this.fieldOfView = level.fieldOfView;
		this.turnSpeed = level.turnSpeed;
		this.credits = level.cost;
		this.damage = level.damage;
		this.coolDown = level.coolDown;
	}

	@Override
	public void setStateAnim(int state) {
		// Frames come from curTowerLevel alone and the state argument is not read: level 2 loops
		// tiles 3 to 5 at 400 ms each, and a level outside 1 to 3 leaves the animation as it is.
		switch (curTowerLevel) {
		case 1:			
			body.animate(new long[] {400, 400, 400}, 0, 2, true);
			break;
		case 2:
			body.animate(new long[] {400, 400, 400}, 3, 5, true);
			break;
		case 3:
			body.animate(new long[] {400, 400, 400}, 6, 8, true);
			break;
		}
	}
	
	@Override
	public boolean upgrade() {
		boolean isDowngrade = false;
		if(super.upgrade()) {			
			FlameTowerLevel level = FlameTowerLevel.LEVEL1;
			// curTowerLevel is read after super.upgrade() has returned; any value but 2 or 3 maps
			// to LEVEL1.
			switch (curTowerLevel) {
			case 2:
				level = FlameTowerLevel.LEVEL2;
				break;
			case 3:
				level = FlameTowerLevel.LEVEL3;
				break;
			default:
				break;
			}
			initTowerParam(level);
			isDowngrade = true;
		}
		
		// True only when super.upgrade() returned true.
		return isDowngrade;
	}

	@Override
	protected boolean changeState(int pState) {
		return super.changeState(pState);
	}

	@Override
	public void shootBullet(BaseEnemy enemy) {
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerFlamethrowerAttackLoop01);
		this.spriteBullet = new FlameBullet(getMidX(), getMidY(), this.towerLevel);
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
		// The level's reparation when mIsUsed is set, otherwise its mAccumCost.
		return mIsUsed ? towerLevel.reparation : towerLevel.mAccumCost;
	}
	
}
