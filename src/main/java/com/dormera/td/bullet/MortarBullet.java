/*
 * Implements an area-damage shell that flies to the predicted meeting point with its target and
 * explodes there. The constructor picks level textures and prepares an explosion sprite and timer
 * without showing them. setTarget then copies the splash settings, widens the radius and sizes the
 * explosion to the blast circle; it must run before shoot. When the move started by shoot
 * finishes, collision deals direct and splash damage and shows the explosion, and the timer calls
 * endAnim to remove the bullet from the World.
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.tower.MortarTower;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.level.MortarTowerLevel;
import com.dormera.td.utils.LogUtils;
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
 * 范围炮塔的子弹类
 * 
 * 
 */
public class MortarBullet extends AbstractBullet {
	/**
	 * 子弹图片的帧持续时间
	 */
	private static final int mFrameDurationEach = 30;
	private static final String TAG = MortarBullet.class.getName();
	/**
	 * 比例伤害的伤害比例
	 */
	private float splashDamageModifier;
	/**
	 * 比例伤害的半径
	 */
	private float splashDamageRange;
	private MortarTowerLevel mTowerLevel;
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
	 * 爆炸动画的计时器
	 */
	private TimerHandler mDisplayTimer;

	/**
	 * 子弹和爆炸的纹理在创建时按炮塔等级一次性给定
	 * 
	 * @param pX
	 * @param pY
	 */
	public MortarBullet(float pX, float pY, MortarTowerLevel pTowerLevel) {// 起点应该是炮塔的中心
		// Shifts the given point by half the bullet type's size so that the point passed in
		// becomes the entity's centre.
		super(pX - BulletType.MORTAR_BULLET.width * 0.5f, pY
				- BulletType.MORTAR_BULLET.height * 0.5f,
				BulletType.MORTAR_BULLET);
		// The level is kept on the instance; the textures below are chosen from the parameter
		// directly.
		mTowerLevel = pTowerLevel;
		mBulletRegion = getBulletRegion(pTowerLevel);
		// Centres the flight sprite in the entity; its middle is the rotation centre setTarget
		// turns it around.
		body = new AnimatedSprite((getWidth() - mBulletRegion.getWidth()) / 2,
				(getHeight() - mBulletRegion.getHeight()) / 2, mBulletRegion,
				resourcesManager.vbom);
		body.setRotationCenter(body.getWidth() * 0.5f, body.getHeight() * 0.5f);
		attachChild(body);

		// 爆炸的动画在创建bullet的时候就分配好了，只是不会显示出来,直到子弹击中地面开始爆炸
		mBombTileRegion = getBombRegion(pTowerLevel);
		mBomb = new AnimatedSprite(0, 0, mBombTileRegion, resourcesManager.vbom);
		// With looping off the explosion plays once; each level's five frames at 30 each give a
		// timer of 30 * (5 + 1) / 1000 = 0.18 seconds.
		mBomb.animate(mFrameDurationEach, false);
		float duration = (mFrameDurationEach * (mBombTileRegion.getTileCount() + 1)) / 1000f;
		// The timer runs only after collision registers it, and then removes the bullet through
		// endAnim.
		mDisplayTimer = new TimerHandler(duration, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				endAnim();
			}
		});
	}

	/**
	 * Builds the five-frame explosion set per level; levels other than LEVEL2 and LEVEL3 keep the
	 * default.
	 */
	private TiledTextureRegion getBombRegion(MortarTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture, new ITextureRegion[] {
						resourcesManager.mBullet.get(18),
						resourcesManager.mBullet.get(19),
						resourcesManager.mBullet.get(20),
						resourcesManager.mBullet.get(21),
						resourcesManager.mBullet.get(22), });
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(23),
							resourcesManager.mBullet.get(24),
							resourcesManager.mBullet.get(25),
							resourcesManager.mBullet.get(26),
							resourcesManager.mBullet.get(27), });
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(28),
							resourcesManager.mBullet.get(29),
							resourcesManager.mBullet.get(30),
							resourcesManager.mBullet.get(31),
							resourcesManager.mBullet.get(32), });
			break;
		}
		return textureRegion;
	}

	/**
	 * The flight sprite reuses the first two regions of the same level's explosion set.
	 */
	private TiledTextureRegion getBulletRegion(MortarTowerLevel pTowerLevel) {
		TiledTextureRegion textureRegion = new TiledTextureRegion(
				resourcesManager.mBulletTexture, new ITextureRegion[] {
						resourcesManager.mBullet.get(18),
						resourcesManager.mBullet.get(19), });
		switch (pTowerLevel) {
		case LEVEL2:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(23),
							resourcesManager.mBullet.get(24), });
			break;
		case LEVEL3:
			textureRegion = new TiledTextureRegion(
					resourcesManager.mBulletTexture, new ITextureRegion[] {
							resourcesManager.mBullet.get(28),
							resourcesManager.mBullet.get(29), });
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
		// Uses the fire angle plus 90, the opposite offset from the missile bullet.
		this.body.setRotation((float) source.getFireAngles() + 90);
		// The cast requires pTower to be a MortarTower; any other tower throws a
		// ClassCastException.
		splashDamageRange = ((MortarTower) pTower).getLevel().splashDamageRange;
		// 增加图片的判定半径,让图片刚好碰到敌人就判定碰撞
		splashDamageRange += 22.5f;
		splashDamageModifier = ((MortarTower) pTower).getLevel().splashDamageModifier;

		// The explosion sprite is sized to the blast diameter and centred on the bullet, so the
		// drawn blast matches the circle that overlapCircleRectangle tests. A level range of 60
		// becomes 82.5, giving a 165 by 165 sprite.
		mBomb.setWidth(splashDamageRange * 2);
		mBomb.setHeight(splashDamageRange * 2);
		mBomb.setPosition((getWidth() - mBomb.getWidth()) / 2,
				(getHeight() - mBomb.getHeight()) / 2);
		// Rotating around its middle keeps the resized sprite in place while it turns to match the
		// shell.
		mBomb.setRotationCenter(mBomb.getWidth() * 0.5f, mBomb.getHeight() * 0.5f);
		mBomb.setRotation((float) source.getFireAngles() + 90);
	}

	/**
	 * 爆炸的动画结束了就删除该子弹
	 */
	public void endAnim() {
		// Runs from the explosion timer: removes the explosion sprite, then asks the World to
		// remove the bullet.
		this.detachChild(mBomb);
		World.shareWorld().removeBullet(this);
	}

	/**
	 * 击中后对目标和爆炸范围内的敌人造成伤害，然后播放爆炸动画
	 */
	protected void collision() {
		// 炸弹爆炸区域有敌人就扣血
		World world = World.shareWorld();
		// Direct hit: the target takes full tower damage only when the two boxes overlap.
		if (overlapRectangles(target, this)) {
			LogUtils.v(null, TAG, "子弹碰到了敌人");
			// A takeDamage result below 1 counts as a kill; the isAlive check pays credits, score
			// and gold once, even if the enemy was already driven below 1 elsewhere.
			if (target.takeDamage(source.getDamage(), null) < 1) {
				LogUtils.v(null, TAG, "子弹碰到了敌人, 并把敌人打死了");
				if (target.isAlive) {
					LogUtils.v(null, TAG, "子弹碰到了敌人，并将敌人打死，获得了奖励");
					target.isAlive = false;
					target.death();
					world.addCredits(target.getResources());
					world.addScore(target.getScore());
					if (target.isHaveGold()) {
						mGoldRecord.addGoldCount(target.getGoldCount());
					}
				}
				// The enemy is handed to removeEnemy whether or not this bullet paid the reward.
				World.shareWorld().removeEnemy(target);
			}
		}

		// The size is read once and the walk runs from the last index down, so if removeEnemy
		// shrinks the alive list, entries not yet visited keep their indices.
		int enemySize = world.getAliveEnemySize();
		for (int j = enemySize - 1; j >= 0; j--) {
			BaseEnemy enemy = world.getAliveEnemy(j);
			// 范围及其判定
			if (overlapCircleRectangle(enemy)
					&& (target != enemy || !overlapRectangles(target, this))) {
				// Enemies in the blast circle take damage scaled by splashDamageModifier; the
				// target is skipped when the direct hit already struck it.
				if (enemy.takeDamage(source.getDamage() * splashDamageModifier,
						null) < 1) {
					if (enemy.isAlive) {
						enemy.isAlive = false;
						enemy.death();
						world.addCredits(enemy.getResources());
						world.addScore(enemy.getScore());
						if (enemy.isHaveGold()) {
							mGoldRecord.addGoldCount(enemy.getGoldCount());
						}
					}
					World.shareWorld().removeEnemy(enemy);
				}
			}
		}
		// Clears the trajectory left registered by shoot, replaces the shell with the explosion
		// and starts the removal timer.
		this.clearEntityModifiers();
		this.detachChild(body);
		this.attachChild(mBomb);
		this.registerUpdateHandler(mDisplayTimer);
	}

	/**
	 * 开始攻击
	 */
	public void shoot() {
		// 炸弹是朝着目标怪物移动，然后以爆炸半径为攻击范围开始攻击地面怪
		double enemytotowerAngle = Math.atan2(this.getMidY()
				- target.getMidY(), this.getMidX() - target.getMidX());
		double enemyAngle = target.getCurrentAngle();
		// The difference between the enemy-to-shell direction from atan2 and the enemy heading,
		// wrapped by the loops below into (-180, 180].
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
		// The coefficients give quadA·t² + quadB·t + quadC = 0 for the meeting time, taking the
		// root with minus the square root. With distance 100, enemy speed 0 and shell speed 50,
		// time = -10000 / -5000 = 2.
		double quadA = Math.pow(target.getSpeed(), 2) - Math.pow(speed, 2);
		double quadB = -2 * target.getSpeed() * projection;
		double quadC = Math.pow(distance, 2);
		double time = (-quadB - Math.sqrt(Math.pow(quadB, 2) - 4 * quadA
				* quadC)) / (2 * quadA);
		// Unlike the missile, time has no cap, so the flight lasts as long as the intercept needs;
		// the move aims at the target's middle plus its travel along its current angle.
		double bulletDist = (double) speed * time;
		double enTravelDist = target.getSpeed() * time;
		trajectory = new MoveByModifier(
				(float) (bulletDist / speed),
				(float) (target.getMidX() - this.getMidX() + Math.cos(target
						.getCurrentAngle()) * enTravelDist),
				(float) (target.getMidY() - this.getMidY() + Math.sin(target
						.getCurrentAngle()) * enTravelDist));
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
		// The finished modifier stays registered so that collision's clearEntityModifiers is what
		// removes it.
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
		// Centre of the shell, from its position plus half the MORTAR_BULLET size.
		float mMidY = this.getY() + BulletType.MORTAR_BULLET.height * 0.5f;
		float closestX = mMidX, closestY = mMidY;
		// Clamps the centre onto the enemy's 45 by 45 box. Example: centre (100, 100) and enemy at
		// (150, 90) give nearest point (150, 100) and squared distance 2500.
		if (mMidX < pBaseEnemy.getX()) {
			closestX = pBaseEnemy.getX();
		} else if (mMidX > pBaseEnemy.getX() + 45.0f) {
			closestX = pBaseEnemy.getX() + 45.0f;
		}
		if (mMidY < pBaseEnemy.getY()) {
			closestY = pBaseEnemy.getY();
		} else if (mMidY > pBaseEnemy.getY() + 45.0f) {
			closestY = pBaseEnemy.getY() + 45.0f;
		}
		double dist = Math.pow(mMidX - closestX, 2)
				+ Math.pow(mMidY - closestY, 2);
		// The comparison is strict, so an enemy exactly at the widened radius is not hit.
		return dist < Math.pow(splashDamageRange, 2);
	}
}
