/*
 * Shows a lightning bolt from the bullet's centre to its target for half a second and deals one
 * full-damage hit. Three handlers share the work: a one-shot 0.01-second timer runs collision
 * once, a per-frame handler keeps the bolt aimed at the target through the tower's calcAngle, and
 * a one-shot 0.5-second timer removes the bullet. shoot does nothing, and the hit does not end the
 * bolt early.
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.level.LightingTowerLevel;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class LightingBullet extends AbstractBullet {

	private static final float DELAY = 0.5f;
	private static final String TAG = LightingBullet.class.getName();

	private TiledTextureRegion mBulletRegion;

	private IUpdateHandler rotationHandler;

	private IUpdateHandler unregisterHandler;
	private IUpdateHandler collisionHandler;
	private IUpdateHandler displayHandler;

	public LightingBullet(float pX, float pY, LightingTowerLevel pTowerLevel) {
		super(pX - BulletType.LIGHTING_BULLET.width * 0.5f, pY
				- BulletType.LIGHTING_BULLET.height * 0.5f,
				BulletType.LIGHTING_BULLET);

		mBulletRegion = getBulletRegion(pTowerLevel);
		body = new AnimatedSprite(0, 0, mBulletRegion, resourcesManager.vbom);
		// Puts the sprite's bottom-centre at the bullet's centre and rotates about that point, so
		// the bolt swings around the bullet's centre toward the target.
		body.setPosition(getWidth() * 0.5f - mBulletRegion.getWidth() * 0.5f,
				getHeight() * 0.5f - mBulletRegion.getHeight());
		body.setRotationCenter(mBulletRegion.getWidth() * 0.5f,
				mBulletRegion.getHeight());
		body.animate(200, true);

		attachChild(body);

		// Lifetime timer: after DELAY the bolt is removed whether or not the hit killed anything.
		unregisterHandler = new TimerHandler(DELAY, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregister();
			}
		});
		registerUpdateHandler(unregisterHandler);

		collisionHandler = new TimerHandler(0.01f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				collision();
				// Removes itself after one call, so the target is hit once per bolt, not every
				// frame.
				unregisterUpdateHandler(collisionHandler);
			}

		});
		registerUpdateHandler(collisionHandler);

		displayHandler = new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (source != null) {
					body.setRotation(source.calcAngle(target));
				}
			}
		};
		registerUpdateHandler(displayHandler);
	}

	/**
	 * Two frames per level; LEVEL1 and unlisted values keep the first pair.
	 */
	private TiledTextureRegion getBulletRegion(LightingTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture,
				resourcesManager.mBullet.get(50),
				resourcesManager.mBullet.get(51));
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture,
					resourcesManager.mBullet.get(52),
					resourcesManager.mBullet.get(53));
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture,
					resourcesManager.mBullet.get(54),
					resourcesManager.mBullet.get(55));
			break;
		default:
			break;
		}
		return textureRegion;
	}

	@Override
	public void setTarget(AbstractTower t, BaseEnemy e) {
		super.setTarget(t, e);
		// Aims at once so the first frame is drawn pointing at the enemy, before displayHandler
		// runs.
		body.setRotation(t.calcAngle(e));
	}

	@Override
	public void shoot() {
	}

	public void unregister() {
		unregisterUpdateHandler(unregisterHandler);
		World.shareWorld().removeBullet(this);
	}

	protected void collision() {
		World world = World.shareWorld();
		if (world.isAliveEnemy(target) && source.isInAttackRange(target)) {
			// Full damage lands in one hit, and a result below 1 counts as a kill. The isAlive
			// guard pays credits, score and gold only once. The bullet itself stays until the
			// lifetime timer removes it.
			if (target.takeDamage(damage, null) < 1) {

				if (target.isAlive) {
					target.isAlive = false;
					target.death();
					world.addCredits(target.getResources());
					world.addScore(target.getScore());
					if (target.isHaveGold()) {
						mGoldRecord.addGoldCount(target.getGoldCount());
					}
				}

				World.shareWorld().removeEnemy(target);
			}
		}
	}
}
