/*
 * Fires a goo glob at the point where it predicts a moving enemy will be, and on contact applies a
 * slowing effect without damage. The constructor centres the bullet on the given point, picks
 * frames and a GooBulletLevel from the tower level, and builds one SlowEffect from that level's
 * intensity. shoot computes an intercept and registers a MoveByModifier, while a repeating
 * 0.1-second timer checks for overlap with the target. The bullet is removed on the first overlap
 * or when the move finishes, whichever comes first.
 */
package com.dormera.td.bullet;

import com.dormera.td.bullet.level.GooBulletLevel;
import com.dormera.td.effect.SlowEffect;
import com.dormera.td.effect.base.BaseEffect;
import com.dormera.td.enemy.base.LandEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.level.GooTowerLevel;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class GooBullet extends AbstractBullet {

	private static final String TAG = GooBullet.class.getName();

	private TiledTextureRegion mBulletRegion;
	private IUpdateHandler collisionHandler;
	private GooBulletLevel bulletLevel;
	private BaseEffect slowEffect;

	public GooBullet(float pX, float pY, GooTowerLevel pTowerLevel) {
		// Offsets by half of the type's size so that pX, pY becomes the centre of the bullet.
		super(pX - BulletType.GOO_BULLET.width * 0.5f, pY
				- BulletType.GOO_BULLET.height * 0.5f,
				BulletType.GOO_BULLET);

		mBulletRegion = getBulletRegion(pTowerLevel);
		body = new AnimatedSprite((getWidth() - mBulletRegion.getWidth()) / 2,
				(getHeight() - mBulletRegion.getHeight()) / 2, mBulletRegion,
				resourcesManager.vbom);
		body.animate(100, true);

		attachChild(body);

		collisionHandler = new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				collision();
			}

		});
		registerUpdateHandler(collisionHandler);

		bulletLevel = GooBulletLevel.LEVEL1;
		switch (pTowerLevel) {
		case LEVEL2:
			bulletLevel = GooBulletLevel.LEVEL2;
			break;
		case LEVEL3:
			bulletLevel = GooBulletLevel.LEVEL3;
			break;
		default:
			break;
		}

		// Built after the switch so its intensity follows the tower level.
		slowEffect = new SlowEffect(bulletLevel.effectIntensity);
	}

	/**
	 * Four frames per level; LEVEL1 and any unlisted value keep the first set.
	 */
	private TiledTextureRegion getBulletRegion(GooTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture,
				resourcesManager.mBullet.get(73),
				resourcesManager.mBullet.get(74),
				resourcesManager.mBullet.get(75),
				resourcesManager.mBullet.get(76));
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture,
					resourcesManager.mBullet.get(77),
					resourcesManager.mBullet.get(78),
					resourcesManager.mBullet.get(79),
					resourcesManager.mBullet.get(80));
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture,
					resourcesManager.mBullet.get(81),
					resourcesManager.mBullet.get(82),
					resourcesManager.mBullet.get(83),
					resourcesManager.mBullet.get(84));
			break;
		default:
			break;
		}
		return textureRegion;
	}

	/**
	 * @param pLevel
	 *            the bulletLevel to set
	 */
	public void setBulletLevel(GooBulletLevel pLevel) {
		this.bulletLevel = pLevel;
	}

	public void setTarget(AbstractTower t, LandEnemy e) {
		super.setTarget(t, e);

		bulletLevel = GooBulletLevel.LEVEL1;
		switch (t.getTowerLevel()) {
		case 2:
			bulletLevel = GooBulletLevel.LEVEL2;
			break;
		case 3:
			bulletLevel = GooBulletLevel.LEVEL3;
			break;
		default:
			break;
		}
	}

	protected void collision() {
		// Rectangle overlap, not distance, decides a hit. The sprite attached below marks the
		// slowed enemy.
		if (overlapRectangles(target, this)) {
			slowEffect.setTarget(target);
			TiledTextureRegion effectRegion = new TiledTextureRegion(
					ResourcesManager.getInstance().mEnemyTexture,
					ResourcesManager.getInstance().mEnemy.get(5));
			slowEffect
					.attachChild(new TiledSprite(7.5f, 15, effectRegion,
							ResourcesManager.getInstance().vbom));
			// Zero damage: the glob only passes on the slow effect. The bullet is removed right
			// after, so the effect is attached once.
			target.takeDamage(0, slowEffect);
			World.shareWorld().removeBullet(this);
		}
	}

	@Override
	public void shoot() {

		// predict where the bullet meets the moving target
		double enemytotowerAngle = Math.atan2(getMidY() - target.getMidY(),
				getMidX() - target.getMidX());
		double enemyAngle = target.getCurrentAngle();

		// Angle between the enemy's heading and the line from enemy to bullet, folded into the
		// range (-180, 180].
		double incAngle = enemytotowerAngle - enemyAngle;
		while (incAngle <= -180) {
			incAngle = incAngle + 360;
		}
		while (incAngle > 180) {
			incAngle = incAngle - 360;
		}

		double d0 = Math.sqrt(Math.pow(getMidX() - target.getMidX(), 2)
				+ Math.pow(getMidY() - target.getMidY(), 2));
		double x0 = d0 * Math.cos(incAngle);
		// A quadratic from the law of cosines. With enemy speed ve, bullet speed vb and x0 the
		// projection d0 times the cosine, (vb·t)² = d0² + (ve·t)² − 2·ve·t·x0, so a = ve² − vb², b
		// = −2·ve·x0 and c = d0².
		double a = Math.pow(target.getSpeed(), 2) - Math.pow(speed, 2);
		double b = -2 * target.getSpeed() * x0;
		double c = Math.pow(d0, 2);
		// When the bullet is faster, a is negative and this root is the positive one. Example: d0
		// 100, x0 0, ve 30 and vb 50 give a −1600, b 0 and c 10000, so t = −8000/−3200 = 2.5. The
		// bullet flies 125, the enemy moves 75, and 75² + 100² = 125².
		double t = (-b - Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a);
		double bulletDist = speed * t;
		double enTravelDist = target.getSpeed() * t;

		// The duration equals t. The offset aims from the bullet's centre to the enemy's current
		// centre plus its travel along its heading.
		trajectory = new MoveByModifier((float) (bulletDist / speed),
				(float) (target.getMidX() - getMidX() + Math.cos(target
						.getCurrentAngle()) * enTravelDist), (float) (target
						.getMidY()
						- getMidY() + Math.sin(target.getCurrentAngle())
						* enTravelDist));
		trajectory
				.addModifierListener(new IModifier.IModifierListener<IEntity>() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// On arrival the bullet is removed even with no overlap, so a miss does
						// not linger. pItem is this bullet, because the modifier is registered on
						// it.
						pModifier.setAutoUnregisterWhenFinished(false);
						World.shareWorld()
								.removeBullet((GooBullet) pItem);
					}
				});
		this.registerEntityModifier(trajectory);
	}
}
