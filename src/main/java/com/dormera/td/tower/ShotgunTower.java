/*
 * Defines a shotgun tower built the same way as the mortar tower. initModule builds a one-region
 * base and a nine-frame body and starts at level one. initTowerParam copies the level enum's
 * radii, view, turn speed, cost, damage and cool-down into the inherited fields while keeping
 * towerLevel current. upgrade reapplies stats only when the superclass accepts the upgrade.
 * shootBullet launches a ShotGunBullet from the tower centre and adds it to the shared World.
 */
package com.dormera.td.tower;

import com.dormera.td.bullet.ShotGunBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.ComplexTower;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;
import com.dormera.td.tower.level.ShotgunTowerLevel;
import com.dormera.td.world.World;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class ShotgunTower extends ComplexTower {
	private static final String TAG = ShotgunTower.class.getName();
	private ShotgunTowerLevel towerLevel;

	public ShotgunTower(final float pX, final float pY) {
		super(pX, pY, TowerType.SHOTGUN.width, TowerType.SHOTGUN.height, TowerType.SHOTGUN, ResourcesManager.getInstance().mShotgunTower);
	}

	@Override
	public void initModule(float pX, float pY) {
		base = new TowerModule(0, 0, TowerType.SHOTGUN.width, TowerType.SHOTGUN.height, new TiledTextureRegion(ResourcesManager.getInstance().mShotgunTowerTexture,
				new ITextureRegion[] { ResourcesManager.getInstance().mShotgunTower.get(12) }));
		// Regions 3–11 become body tiles 0–8, and each tower level animates its own block of
		// three.
		body = new TowerModule(0, 0, TowerType.SHOTGUN.width, TowerType.SHOTGUN.height, new TiledTextureRegion(ResourcesManager.getInstance().mShotgunTowerTexture,
				new ITextureRegion[] {ResourcesManager.getInstance().mShotgunTower.get(3), ResourcesManager.getInstance().mShotgunTower.get(4),
						ResourcesManager.getInstance().mShotgunTower.get(5),ResourcesManager.getInstance().mShotgunTower.get(6),
						ResourcesManager.getInstance().mShotgunTower.get(7),ResourcesManager.getInstance().mShotgunTower.get(8),
						ResourcesManager.getInstance().mShotgunTower.get(9),ResourcesManager.getInstance().mShotgunTower.get(10),
                        ResourcesManager.getInstance().mShotgunTower.get(11)}));
		initDegree = 270;
		towerLevel = ShotgunTowerLevel.LEVEL1;
		initTowerParam(towerLevel);

		setStateAnim(state);
	}

	private void initTowerParam(final ShotgunTowerLevel level) {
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
		// Frame choice follows curTowerLevel, not the state argument: level 1 loops tiles 0–2 and
		// level 3 loops tiles 6–8, each held 400 ms; other levels keep the current animation.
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
			ShotgunTowerLevel level = ShotgunTowerLevel.LEVEL1;
			// Reads the level the superclass has just raised; any value but 2 or 3 falls back to
			// LEVEL1.
			switch (curTowerLevel) {
			case 2:
				level = ShotgunTowerLevel.LEVEL2;
				break;
            case 3:
                level = ShotgunTowerLevel.LEVEL3;
                break;
            default: break;
			}
			initTowerParam(level);
		}
		
		return flag;
	}

	
	public void shootBullet(final BaseEnemy target) {
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerShotgunFire01);
		// No muzzle offset is applied here, so the bullet spawns at the tower's centre point.
		spriteBullet = new ShotGunBullet(getMidX(), getMidY(), towerLevel);
		spriteBullet.setTarget(this, target);
		spriteBullet.shoot();
		// Wall-clock time of this shot, in milliseconds.
		lastFire = System.currentTimeMillis();

		World.shareWorld().addBullet(spriteBullet);
	}
	
	@Override
	public int getUpgradePrice() {
		return towerLevel.mUpgradePrice;
	}
	
	@Override
	public int getSellPrice() {
		// The refund is the level's reparation once mIsUsed is set, otherwise its accumulated cost
		// mAccumCost.
		return mIsUsed ? towerLevel.reparation : towerLevel.mAccumCost;
	}
}
