/*
 * Implements a shotgun blast that does not fly. It shows an animated muzzle sprite, damages once
 * every alive enemy that the firing tower reports in its field of view, and removes itself after
 * DELAY. The constructor registers two update handlers: collision runs on the first update and
 * then unregisters itself, and the timer later calls unregister. collision reads source and
 * damage, so setTarget must be called before that first update.
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.level.ShotgunTowerLevel;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 霰弹枪型炮塔的子弹类 NOTE：这种子弹是不需要飞行的，只需要在炮口爆炸后立即判定对扇形范围内的怪的伤害
 * 
 * 
 */
public class ShotGunBullet extends AbstractBullet {
	/**
	 * 子弹显示一段时间后才移除
	 */
	private static final float DELAY = 0.5f;
	private static final String TAG = ShotGunBullet.class.getName();
	/**
	 * 子弹的图片
	 */
	private TiledTextureRegion mBulletRegion;
	/**
	 * 移除子弹的计时器
	 */
	private IUpdateHandler unregisterHandler;
	private IUpdateHandler collisionHandler;

	/**
	 * 子弹的纹理在创建时按炮塔等级一次性给定
	 * 
	 * @param pX
	 * @param pY
	 */
	public ShotGunBullet(float pX, float pY, ShotgunTowerLevel pTowerLevel) {// 起点应该是炮塔的中心
		// There is no centring: pX, pY stays the entity origin at the muzzle point.
		super(pX, pY, BulletType.SHOTGUN_BULLET);
		mBulletRegion = getBulletRegion(pTowerLevel);
		body = new AnimatedSprite(0, 0, mBulletRegion, resourcesManager.vbom);
		// The sprite sits left of the origin, centred vertically on it, with its rotation centre
		// at its right-middle edge, so setTarget's rotation pivots it around the muzzle.
		body.setPosition(-mBulletRegion.getWidth(), -mBulletRegion.getHeight()
				* 0.5f);
		body.setRotationCenter(mBulletRegion.getWidth(),
				mBulletRegion.getHeight() * 0.5f);
		body.animate(100, true);
		attachChild(body);

		// After DELAY seconds, unregister removes the bullet, regardless of what collision did.
		unregisterHandler = new TimerHandler(DELAY, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregister();
			}
		});
		registerUpdateHandler(unregisterHandler);

		// 下一帧判定一次伤害
		collisionHandler = new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Runs once: after collision the handler unregisters itself, so damage is applied
				// only on the first frame.
				collision();
				unregisterUpdateHandler(collisionHandler);
			}
		};
		registerUpdateHandler(collisionHandler);
	}

	/**
	 * Three looping frames per level; levels other than LEVEL2 and LEVEL3 keep the default.
	 */
	private TiledTextureRegion getBulletRegion(ShotgunTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture, new ITextureRegion[] {
						resourcesManager.mBullet.get(0),
						resourcesManager.mBullet.get(1),
						resourcesManager.mBullet.get(2), });
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(3),
							resourcesManager.mBullet.get(4),
							resourcesManager.mBullet.get(5), });
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(6),
							resourcesManager.mBullet.get(7),
							resourcesManager.mBullet.get(8), });
			break;
		}
		return textureRegion;
	}

	/**
	 * shot gun 覆盖此方法为空实现
	 */
	@Override
	public void shoot() {
	}

	/**
	 * 设置目标
	 * 
	 */
	@Override
	public void setTarget(AbstractTower pTower, BaseEnemy pEnemy) {
		super.setTarget(pTower, pEnemy);
		// Adding 180 turns the left-pointing sprite to face along the tower's fire angle.
		this.body.setRotation((float) pTower.getFireAngles() + 180);
	}

	/**
	 * 在扇形范围内的怪都要削
	 */
	protected void collision() {
		World world = World.shareWorld();
		BaseEnemy enemy = null;
		int enemySize = world.getAliveEnemySize();
		for (int j = enemySize - 1; j >= 0; j--) {
			enemy = world.getAliveEnemy(j);
			// 范围及其判定
			if (source.isInFeildOfView(enemy)) {
				// Every enemy that the tower's isInFeildOfView accepts takes the bullet's damage
				// field; the target given to setTarget plays no part.
				if (enemy.takeDamage(damage, null) < 1) {
					// The isAlive check pays credits, score and gold once per enemy; removeEnemy
					// is called whenever the result is below 1.
					if (enemy.isAlive) {
						enemy.death();
						enemy.isAlive = false;
						world.addCredits(enemy.getResources());
						world.addScore( enemy.getScore());
						if(enemy.isHaveGold())
						{
							mGoldRecord.addGoldCount( enemy.getGoldCount());
						}
					}
					World.shareWorld().removeEnemy(enemy);
				}
			}
		}
	}

	/**
	 * 只销毁子弹
	 */
	public void unregister() {
		// Unregisters the timer so it cannot fire again, then asks the World to remove the bullet.
		unregisterUpdateHandler(unregisterHandler);
		World.shareWorld().removeBullet(this);
	}

}
