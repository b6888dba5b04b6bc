/*
 * Draws a gatling tower's shot as an animated beam that stays at the bullet's position and
 * stretches toward its target, dealing damage in small repeated ticks instead of travelling. A
 * repeating 0.1-second timer calls collision, while a per-frame handler keeps the beam turned to
 * the tower's fire angle and scaled to the target's distance. The bullet stays until the target
 * dies or leaves range, and then it removes itself from the World.
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.level.GatlingTowerLevel;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class GatlingBullet extends AbstractBullet {

	private static final String TAG = GatlingBullet.class.getName();
	private static final float DELAY = 0.1f;
	/**
	 * Share of damage applied per tick. With DELAY at 0.1 seconds there are ten ticks a second, so
	 * the full damage lands each second: damage 50 costs the enemy 5 per tick.
	 */
	private static final float PERCENT_ON_DELAY = 0.1f;

	private IUpdateHandler collisionHandler;
	private IUpdateHandler rotationHandler;
	private TiledTextureRegion mBulletRegion;
	private float mBodyWidth;

	public GatlingBullet(float pX, float pY, GatlingTowerLevel pTowerLevel) {
		super(pX, pY, BulletType.GATLING_BULLET);

		mBulletRegion = getBulletRegion(pTowerLevel);
		body = new AnimatedSprite(0, 0,
				mBulletRegion, resourcesManager.vbom);
		mBodyWidth = body.getWidth();
		
		// Scaling and rotation both pivot on the sprite's right-edge midpoint, and the position
		// puts that point at the bullet's origin, so the beam grows and turns from a fixed anchor.
		body.setScaleCenter(body.getWidth(), body.getHeight() * 0.5f);
		body.setPosition(-mBulletRegion.getWidth(),
				-mBulletRegion.getHeight() * 0.5f);
		body.setRotationCenter(mBulletRegion.getWidth(),
				mBulletRegion.getHeight() * 0.5f);
		body.animate(100, true);

		attachChild(body);

		collisionHandler = new TimerHandler(DELAY, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				collision();
			}

		});
		registerUpdateHandler(collisionHandler);

		rotationHandler = new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (source != null) {
					// Adding 180 flips the sprite about its right-edge anchor, so it extends away
					// from the origin along the tower's fire angle.
					body.setRotation((float) (source.getFireAngles() + 180));
					if (target != null) {
						body.setScale(calcScale());
					}
				}
			}
		};
		registerUpdateHandler(rotationHandler);
	}

	@Override
	public void setTarget(AbstractTower t, BaseEnemy e) {
		super.setTarget(t, e);
		// Sets the angle at once so the first frame is drawn already aimed, before rotationHandler
		// runs.
		body.setRotation((float) (t.getFireAngles() + 180));
	}

	/**
	 * Picks five animation frames from the shared bullet list by level; LEVEL1 and any other value
	 * keep the first set.
	 */
	private TiledTextureRegion getBulletRegion(GatlingTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture,
				resourcesManager.mBullet.get(56),
				resourcesManager.mBullet.get(57),
				resourcesManager.mBullet.get(58),
				resourcesManager.mBullet.get(59),
				resourcesManager.mBullet.get(60));
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture,
					resourcesManager.mBullet.get(61),
					resourcesManager.mBullet.get(62),
					resourcesManager.mBullet.get(63),
					resourcesManager.mBullet.get(64),
					resourcesManager.mBullet.get(65));
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture,
					resourcesManager.mBullet.get(68),
					resourcesManager.mBullet.get(69),
					resourcesManager.mBullet.get(70),
					resourcesManager.mBullet.get(71),
					resourcesManager.mBullet.get(72));
			break;
		default:
			break;
		}
		return textureRegion;
	}

	protected void collision() {
		World world = World.shareWorld();
		if (world.isAliveEnemy(target) && source.isInAttackRange(target)) {
			// A return below 1 is treated as the kill. The isAlive check below stops a target
			// already killed by another hit from paying credits, score and gold twice.
			if (target.takeDamage(damage * PERCENT_ON_DELAY, null) < 1) {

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
				World.shareWorld().removeBullet(this);

				// Clearing the handlers stops the repeating timer, so collision is not called
				// again after removal.
				this.clearEntityModifiers();
				this.clearUpdateHandlers();
			}
		} else {
			// If the target is dead or out of range, the beam ends.
			World.shareWorld().removeBullet(this);
		}
	}

	@Override
	public void shoot() {
	}

	public float calcScale() {
		double dist = distance();
		double width = mBodyWidth;
		
		// Scale is distance over the unscaled sprite width. A target 120 units away with a
		// 40-unit-wide sprite gives 3, so the beam reaches the target.
		return (float)(dist / width);
	}

	public double distance() {
		return Math.sqrt(Math.pow(target.getMidX() - this.getX(), 2)
				+ Math.pow(target.getMidY() - this.getY(), 2));
	}

}
