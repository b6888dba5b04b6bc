/*
 * Implements a missile that aims ahead of a moving enemy and explodes with splash damage. The
 * constructor builds the flight sprite and a one-shot explosion animation, both chosen by tower
 * level. setTarget must run before shoot, because shoot reads the target and collision reads the
 * splash values that setTarget copies from the tower level. shoot starts a straight move to the
 * predicted meeting point, and the end of that move triggers collision. collision deals damage and
 * swaps the flight sprite for the explosion, and a timer then calls endAnim to remove the bullet
 * from the World.
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.tower.MissileTower;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.level.MissileTowerLevel;
import com.dormera.td.world.World;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * 定向炮塔的子弹类
 *
 */
public class MissileBullet extends AbstractBullet {

	/**
	 * 子弹图片的帧持续时间
	 */
	private static final int mFrameDurationEach = 100;
	private static final String TAG = MissileBullet.class.getName();
	/**
	 * 子弹的图片
	 */
	private TiledTextureRegion mBulletRegion;
	/**
	 * 爆炸的图片
	 */
	private TiledTextureRegion mBombTileRegion;
	/**
	 * 爆炸时播放的动画
	 */
	private AnimatedSprite mBomb;
	/**
	 * 比例伤害的半径
	 */
	private double splashDamageRange;
	/**
	 * 比例伤害的伤害比例
	 */
	private float splashDamageModifier;
	/**
	 * 爆炸动画的计时器
	 */
	private TimerHandler mDisplayTimer;
	/**
	 * Longest flight time shoot allows, and shoot clamps its intercept time to it.
	 */
	private float mMaxTime;

	/**
	 * 子弹和爆炸的纹理在创建时按炮塔等级一次性给定
	 * 
	 * @param pX
	 * @param pY
	 */
	public MissileBullet(float pX, float pY, MissileTowerLevel pTowerLevel) {// 起点应该是炮塔中心
		// Shifts the given point by half the bullet type's size, so the point passed in becomes
		// the centre of this entity rather than its top-left corner.
		super(pX - BulletType.MISSILE_BULLET.width * 0.5f, pY
				- BulletType.MISSILE_BULLET.height * 0.5f,
				BulletType.MISSILE_BULLET);
		mBulletRegion = getBulletRegion(pTowerLevel);
		// Centres the flight sprite inside the bullet entity; rotating it around its own middle
		// lets setTarget turn it in place.
		body = new AnimatedSprite((getWidth() - mBulletRegion.getWidth()) / 2,
				(getHeight() - mBulletRegion.getHeight()) / 2, mBulletRegion,
				resourcesManager.vbom);
		body.setRotationCenter(body.getWidth() * 0.5f, body.getHeight() * 0.5f);

		// The explosion sprite is built now but attached only in collision; with looping off,
		// animate plays its frames once.
		mBombTileRegion = getBombRegion(pTowerLevel);
		mBomb = new AnimatedSprite(0, 0, mBombTileRegion, resourcesManager.vbom);
		mBomb.animate(mFrameDurationEach, false);
		// The timer covers every explosion frame plus one extra frame. Each level's set has three
		// frames, so 100 * (3 + 1) / 1000 = 0.4 seconds.
		float duration = (mFrameDurationEach * (mBombTileRegion.getTileCount() + 1)) / 1000f;
		// The timer does nothing until collision registers it on this entity; its callback then
		// removes the bullet.
		mDisplayTimer = new TimerHandler(duration, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				endAnim();
			}
		});
		attachChild(body);

		// The tower's maximum attack radius less 22.5, divided by the bullet speed. For example, a
		// radius of 172.5 and a speed of 150 give 1 second.
		mMaxTime = (pTowerLevel.maxAttackRadius - 22.5f) / speed;
	}

	/**
	 * Picks the single-frame flight texture for the level; any level other than LEVEL2 and LEVEL3
	 * keeps the default built first.
	 */
	private TiledTextureRegion getBulletRegion(MissileTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture, new ITextureRegion[] {
						resourcesManager.mBullet.get(33), });
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(38), });
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(44), });
			break;
		}
		return textureRegion;

	}

	/**
	 * Uses the same level switch as getBulletRegion but builds the three-frame explosion set,
	 * whose frame count also sets the display timer length.
	 */
	private TiledTextureRegion getBombRegion(MissileTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture, new ITextureRegion[] {
						resourcesManager.mBullet.get(34),
						resourcesManager.mBullet.get(35),
						resourcesManager.mBullet.get(36), });
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(39),
							resourcesManager.mBullet.get(40),
							resourcesManager.mBullet.get(41), });
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(45),
							resourcesManager.mBullet.get(46),
							resourcesManager.mBullet.get(47), });
			break;
		}
		return textureRegion;
	}

	/**
	 * 这个要在设置目标的时候就设置好，这样子弹才能显示正确的方向
	 */
	@Override
	public void setTarget(AbstractTower pTower, BaseEnemy pEnemy) {
		super.setTarget(pTower, pEnemy);
		// Turns the sprite to the tower's current fire angle minus 90 so the drawn missile faces
		// along the shot.
		this.body.setRotation((float) source.getFireAngles() - 90);
		// Splash values come from the tower level; the cast means pTower must be a MissileTower,
		// or a ClassCastException is thrown.
		splashDamageRange = ((MissileTower) pTower).getLevel().splashDamageRange;
		splashDamageModifier = ((MissileTower) pTower).getLevel().splashDamageModifier;
	}

	/**
	 * 击中后对目标和爆炸范围内的敌人造成伤害，然后播放爆炸动画
	 */
	protected void collision() {
		World world = World.shareWorld();
		// Direct hit: the target takes the tower's full damage only if the bullet's box overlaps
		// the target's box.
		if (overlapRectangles(target, this)) {
			// A value below 1 returned by takeDamage is treated as a kill.
			if (target.takeDamage(source.getDamage(), null) < 1) {
				// The isAlive flag ensures credits, score and gold are paid once, even if several
				// bullets drive the same enemy below 1; the enemy is passed to removeEnemy either
				// way.
				if (target.isAlive) {
					target.isAlive = false;
					target.death();
					world.addCredits(target.getResources());
					world.addScore( target.getScore());
					if (target.isHaveGold()) {
						mGoldRecord.addGoldCount(target.getGoldCount());
					}
				}
				World.shareWorld().removeEnemy(target);
			}
		}
		// The size is read once and the list walked from the last index down, so if removeEnemy
		// shrinks the alive list, the entries still to visit keep their indices.
		int enemySize = world.getAliveEnemySize();
		for (int j = enemySize - 1; j >= 0; j--) {
			BaseEnemy enemy = world.getAliveEnemy(j);
			// 范围及其判定
			if ((target != enemy || !overlapRectangles(target, this)) && enemy != null
					&& overlapCircleRectangle(enemy)) {
				// An enemy inside the blast circle takes the tower damage scaled by
				// splashDamageModifier; the check above skips the target when it already took the
				// direct hit, so it is not hit twice.
				if (enemy.takeDamage(source.getDamage() * splashDamageModifier,
						null) < 1) {
					if (enemy.isAlive) {
						enemy.isAlive = false;
						enemy.death();
						world.addCredits(enemy.getResources());
						world.addScore( enemy.getScore());
						if (enemy.isHaveGold()) {
							mGoldRecord.addGoldCount(enemy.getGoldCount());
						}
					}
					World.shareWorld().removeEnemy(enemy);
				}
			}
		}
		// clearEntityModifiers removes the trajectory that shoot left registered; then the flight
		// sprite is swapped for the explosion and the timer is started.
		this.clearEntityModifiers();
		this.detachChild(body);
		this.attachChild(mBomb);
		this.registerUpdateHandler(mDisplayTimer);
	}

	/**
	 * Predicts where bullet and target meet. incAngle is the enemy-to-bullet direction from atan2
	 * minus the enemy heading, wrapped into (-180, 180]; projection is the part of the distance
	 * taken along that angle.
	 */
	@Override
	public void shoot() {
		// 炸弹是朝着目标怪物移动，然后以爆炸半径为攻击范围开始攻击地面怪
		double enemytotowerAngle = Math.atan2(this.getMidY()
				- target.getMidY(), this.getMidX() - target.getMidX());
		double enemyAngle = target.getCurrentAngle();
		double incAngle = enemytotowerAngle - enemyAngle;
		while (incAngle <= -180) {
			incAngle += 360;
		}
		while (incAngle > 180) {
			incAngle -= 360;
		}
		double distance = Math.sqrt(Math.pow(getMidX() - target.getMidX(), 2)
				+ Math.pow(getMidY() - target.getMidY(), 2));
		double projection = distance * Math.cos(incAngle);
		// The coefficients form quadA·t² + quadB·t + quadC = 0 for the time at which the bullet's
		// travel equals its distance to the enemy's moved position; the root taken uses minus the
		// square root. Example: distance 100, enemy speed 0 and bullet speed 50 give quadA =
		// -2500, quadB = 0, quadC = 10000, so time = -10000 / -5000 = 2.
		double quadA = Math.pow(target.getSpeed(), 2) - Math.pow(speed, 2);
		double quadB = -2 * target.getSpeed() * projection;
		double quadC = Math.pow(distance, 2);
		double time = (-quadB - Math.sqrt(Math.pow(quadB, 2) - 4 * quadA
				* quadC)) / (2 * quadA);
		// Capping by mMaxTime limits how far the missile flies when the enemy is hard to catch.
		if (time > mMaxTime) {
			time = mMaxTime;
		}
		// bulletDist / speed gives back time as the move duration; the offset is the vector to the
		// target's current middle plus the enemy's travel over that time along cos and sin of its
		// current angle.
		double bulletDist = (double) speed * time;
		double enTravelDist = target.getSpeed() * time;
		trajectory = new MoveByModifier(
				(float) (bulletDist / speed),
				(float) (target.getMidX() - this.getMidX() + Math.cos(target
						.getCurrentAngle()) * enTravelDist),
				(float) (target.getMidY() - this.getMidY() + Math.sin(target
						.getCurrentAngle()) * enTravelDist));
		// When the move ends, collision runs at the bullet's final position.
		trajectory.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				collision();
			}
		});
		// With auto-unregister off, the finished modifier stays registered until collision clears
		// it.
		this.trajectory.setAutoUnregisterWhenFinished(false);
		this.registerEntityModifier(trajectory);
	}

	/**
	 * 圆和矩形碰撞测试，当前圆心为子弹的中心点，半径为splashDamageRange，
	 * 先求出矩形上距离圆最近的点，然后算距离平方是否小于半径平方
	 */
	public boolean overlapCircleRectangle(BaseEnemy pBaseEnemy) {// 这里要求得rect
																	// rotation
																	// 为0

		float mMidX = this.getX() + BulletType.MORTAR_BULLET.width * 0.5f;
		// The circle centre is the entity position plus half the MORTAR_BULLET type size, not this
		// bullet's own type.
		float mMidY = this.getY() + BulletType.MORTAR_BULLET.height * 0.5f;
		float closestX = mMidX, closestY = mMidY;
		// Clamps the centre to the enemy box, taken as 45 by 45 from its position, to find the
		// nearest point. Example: centre (100, 100) and enemy at (150, 90) give nearest point
		// (150, 100) and squared distance 2500, so the enemy is hit only if splashDamageRange
		// exceeds 50.
		if (mMidX < pBaseEnemy.getX())
			closestX = pBaseEnemy.getX();
		else if (mMidX > pBaseEnemy.getX() + 45.0f)
			closestX = pBaseEnemy.getX() + 45.0f;
		if (mMidY < pBaseEnemy.getY())
			closestY = pBaseEnemy.getY();
		else if (mMidY > pBaseEnemy.getY() + 45.0f)
			closestY = pBaseEnemy.getY() + 45.0f;
		double dist = Math.pow(mMidX - closestX, 2) + Math.pow(mMidY - closestY, 2);
		return dist < Math.pow(splashDamageRange, 2);
	}

	/**
	 * 爆炸的动画结束了就删除该子弹
	 */
	public void endAnim() {
		// Runs from the explosion timer: removes the explosion sprite and hands the bullet to the
		// World for removal.
		this.detachChild(mBomb);
		World.shareWorld().removeBullet(this);
	}

}
