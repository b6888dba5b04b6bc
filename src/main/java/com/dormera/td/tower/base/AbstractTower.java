/*
 * Provides the shared behaviour of a tower sprite: targeting, turning, firing and the tap menu.
 * Each frame the update handler registered in the constructor calls fireWhenEnemyEnter while the
 * world ratio is positive. That method keeps or finds a target, animEnemy turns the tower toward
 * it, and fireEnemy shoots when the enemy is inside the field of view and no cooldown timer is
 * pending. Subclasses supply the modules, radii, animations, prices and bullets through the
 * abstract hooks.
 */
package com.dormera.td.tower.base;

import com.dormera.td.bullet.AbstractBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyLayer;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.scene.GameScene;
import com.dormera.td.tower.btn.SellButton;
import com.dormera.td.tower.btn.UpgradeButton;
import com.dormera.td.tower.range.BaseTowerUpdateRange;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public abstract class AbstractTower extends Sprite implements ITower {

	private static final String TAG = AbstractTower.class.getName();

	/**
	 * The two values held in state. fireEnemy switches to STATE_FIRE and a 0.1-second timer
	 * switches back to STATE_IDLE.
	 */
	protected static final int STATE_IDLE = 0;

	protected static final int STATE_FIRE = 1;

	/**
	 * 这个对象表示炮塔的类型
	 */
	protected TowerType				towerType;

	/**
	 * 最小攻击半径
	 */
	protected float					minAttackRadius;

	/**
	 * 最大攻击半径
	 */
	protected float					maxAttackRadius;

	/**
	 * 价格
	 */
	protected long					credits			= 50L;

	/**
	 * 每次攻击的伤害
	 */
	protected int					damage			= 100;

	/**
	 * 攻击角度
	 */
	protected int					fieldOfView		= 360;

	/**
	 * 角速度（度/秒）
	 */
	protected float 				turnSpeed		= 360.0f;

	/**
	 * 开始转向角度（即默认角度）
	 */
	protected int					initDegree;

	/**
	 * 炮塔当前等级
	 */
	protected int					curTowerLevel	= 1;

	/**
	 * 炮塔最高可升级多少级
	 */
	protected int					maxTowerLevel	= 3;

	/**
	 * 子弹显示的时间
	 */
	protected float					fireDisplayTime;

	/**
	 * 炮塔状态
	 */
	protected int					state;

	protected BaseEnemy				animTarget;																									// 动画目标
	protected BaseEnemy				target;																										// 攻击目标

	protected AbstractBullet		spriteBullet;

	/**
	 * 上次发射子弹的时间
	 */
	protected long					lastFire		= 0;

	/**
	 * 冷却时间（秒）
	 */
	protected float					coolDown;

	/**
	 * 冷却计时器，为空时可以开火
	 */
	private TimerHandler			coolDownTimerHandler;

	/**
	 * Written by calcAngle as rotation plus initDegree, so it holds the facing used in the last
	 * angle calculation.
	 */
	protected double				fireAngle;

	/**
	 * Non-null while a turn is running. animEnemy starts a new turn only when this is null; the
	 * finish listener, a change of target or losing the target clears it.
	 */
	private RotationByModifier		rotationModifier;

	/**
	 * 是否使用了
	 */
	protected boolean				mIsUsed		= false;

	/**
	 * Set once in the constructor after initModule. isInAttackRange compares squared distances
	 * against these, so changing the radii later does not update them.
	 */
	protected double				minAttackRadiusPow;
	protected double				maxAttackRadiusPow;

	private IUpdateHandler			collisionHandler;

	/**
	 * Each Entity stores a grid column in x and a row in y, not a screen position;
	 * fireWhenEnemyEnter looks up enemies by these cells.
	 */
	private ArrayList<Entity>		mSearchTile;


	public AbstractTower(float pX, float pY, float pWidth, float pHeight, TowerType type,
			TexturePackTextureRegionLibrary pITexture) {
		// The texture region is picked by the type's mSpriteID.
		super(pX, pY, pITexture.get(type.mSpriteID), ResourcesManager.getInstance().vbom);

		this.towerType = type;

		setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);

		// 设置初始的旋转角度
		initDegree = 0;

		// Runs every frame. The tower targets and fires only while the world ratio is above zero.
		collisionHandler = new IUpdateHandler() {

			@Override
			public void reset() {
				mIsUsed = false;
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!mIsUsed && (World.shareWorld().getRatio() > 0)) {
					mIsUsed = true;

				}

				if (World.shareWorld().getRatio() > 0) {
					fireWhenEnemyEnter();
				}
			}

		};

		// initModule runs after this and must set minAttackRadius and maxAttackRadius, because the
		// squares and search tiles are derived from them right after it. A subclass field assigned
		// inside initModule must have no initializer, or Java resets it when the subclass
		// constructor continues.
		registerUpdateHandler(collisionHandler);

		// 初始化炮塔
		initModule(pX, pY);

		// 计算半径的平方，以备后用
		this.minAttackRadiusPow = Math.pow(this.minAttackRadius, 2);
		this.maxAttackRadiusPow = Math.pow(this.maxAttackRadius, 2);

		World world = World.shareWorld();

		// 攻击范围所占瓦片
		int pMinTileX = world.getColFromX(getMidX() - maxAttackRadius);
		// A square of side 2 * maxAttackRadius around the centre is converted to column and row
		// bounds. For example, a centre x of 100 with radius 90 spans the columns of x = 10
		// through x = 190.
		int pMaxTileX = world.getColFromX(getMidX() + maxAttackRadius);
		int pMinTileY = world.getRowFromY(getMidY() - maxAttackRadius);
		int pMaxTileY = world.getRowFromY(getMidY() + maxAttackRadius);

		mSearchTile = new ArrayList<Entity>();
		int px, py;
		// The upper bounds are inclusive. Indices outside the world grid are skipped, so the list
		// may be empty near the edges.
		for (px = pMinTileX; px <= pMaxTileX; px++) {
			if ((px < 0) || (px >= World.shareWorld().getColMax())) {
				continue;
			}

			for (py = pMinTileY; py <= pMaxTileY; py++) {
				if ((py < 0) || (py >= World.shareWorld().getRowMax())) {
					continue;
				}

				Entity node = new Entity(px, py);
				mSearchTile.add(node);
			}
		}
	}

	public TowerType getTowerType() {
		return towerType;
	}

	/**
	 * 是否达到最高等级
	 */
	public boolean isMaxLevel() {
		// Compares against the literal 3; isMaxTowerLevel uses maxTowerLevel instead.
		return curTowerLevel >= 3;
	}

	/**
	 * 获得价格
	 */
	public long getCredits() {
		return credits;
	}

	abstract public int getSellPrice();

	abstract public int getUpgradePrice();

	/**
	 * 获得X方向中点
	 */
	public float getMidX() {
		return getX() + getWidth() / 2;
	}

	/**
	 * 获得Y方向中点
	 */
	public float getMidY() {
		return getY() + getHeight() / 2;
	}

	/**
	 * 求两个精灵的中心点 距离
	 * 
	 * @param s
	 *            精灵
	 * @return 中心点的距离
	 */
	public double distanceTo(BaseEnemy s) {
		// Exact distance between the two centres with a square root, unlike the squared test in
		// isInAttackRange.
		return Math.sqrt(Math.pow(getMidX() - s.getMidX(), 2) + Math.pow(getMidY() - s.getMidY(), 2));
	}

	public boolean isInAttackRange(BaseEnemy pBaseEnemy) {
		// The tower centre is taken as its position plus 22.5, and the enemy as a 45-by-45 box
		// from its position. Example: a tower at (0,0) gives centre (22.5,22.5); an enemy at
		// (100,10) clamps to (100,22.5), so dist = 77.5² = 6006.25. With radius 90 (8100) it is in
		// range if minAttackRadiusPow ≤ 6006.25.
		float mMidX = getX() + 22.5f;
		float mMidY = getY() + 22.5f;
		float oMidX = mMidX;
		float oMidY = mMidY;

		// 求敌人矩形上离炮塔中心最近的点
		if (mMidX < pBaseEnemy.getX()) {
			oMidX = pBaseEnemy.getX();
		} else if (mMidX > (pBaseEnemy.getX() + 45.0f)) {
			oMidX = pBaseEnemy.getX() + 45.0f;
		}

		if (mMidY < pBaseEnemy.getY()) {
			oMidY = pBaseEnemy.getY();
		} else if (mMidY > (pBaseEnemy.getY() + 45.0f)) {
			oMidY = pBaseEnemy.getY() + 45.0f;
		}

		// A cheap per-axis rejection before squaring.
		if ((Math.abs(oMidX - mMidX) > maxAttackRadius) || (Math.abs(oMidY - mMidY) > maxAttackRadius)) {
			return false;
		}

		// 根据距离的平方算,会更快: 算出xy方向差的绝对值后,用根号怎么也算不过只是加减法和乘方.
		double dist = Math.pow((mMidX - oMidX), 2) + Math.pow((mMidY - oMidY), 2);
		LogUtils.i(null, TAG, "## dist %s dx %s dy %s max = %s min = %s ", dist, maxAttackRadiusPow, minAttackRadiusPow);

		// A ring test: the outer bound is exclusive and the inner bound inclusive, so a minimum
		// radius of 0 accepts the whole disc.
		return dist < maxAttackRadiusPow && dist >= minAttackRadiusPow;
	}

	public boolean isInFeildOfView(BaseEnemy enemy) {
		if (isInAttackRange(enemy)) {
			if (fieldOfView == 360) {
				return true;
			}
			float incAngle = calcAngle(enemy);
			// fieldOfView / 2 is integer division, so 90 allows ±45 degrees and an odd 45 allows
			// ±22.
			if (Math.abs(incAngle) < (fieldOfView / 2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 升级炮塔，已达最高等级时返回false
	 */
	public boolean upgrade() {
		if (curTowerLevel < maxTowerLevel) {
			ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mTowerUpgradeSound);
			curTowerLevel++;

			// Calls setStateAnim with the unchanged state so the subclass can redraw at the new
			// level.
			setStateAnim(state);

			return true;
		}

		return false;
	}

	/**
	 * 是否达到最高等级
	 */
	public boolean isMaxTowerLevel() {
		return curTowerLevel >= maxTowerLevel;
	}

	/**
	 * 获得塔的当前等级
	 */
	public int getTowerLevel() {
		return curTowerLevel;
	}

	/**
	 * Returns false when the state is already set, so callers can tell whether anything changed.
	 */
	protected boolean changeState(int pState) {
		if (pState == state) {
			return false;
		}

		state = pState;

		return true;
	}

	public abstract void setStateAnim(int pState);

	public abstract void initModule(float pX, float pY);

	public abstract void setModuleRotation(float pRotation);

	@Override
	public void setRotation(float pRotation) {
		super.setRotation(pRotation);
		// Every rotation set on the tower is also passed to the subclass so its modules can follow
		// or counter it.
		setModuleRotation(pRotation);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

		// Acts only on release, and only when no range overlay is already open; it returns true
		// only when it built the menu.
		if (pSceneTouchEvent.isActionUp()) {
			GameScene scene = GameScene.shareGameScene();

			BaseTowerUpdateRange updateRange = GameScene.shareGameScene().updateRange;
			if (updateRange == null) {
				// The range image is a square of side 2 * mRadius centred on the tower, so radius
				// 72 gives 144 pixels starting 72 left of and above the centre.
				scene.updateRange = new BaseTowerUpdateRange(getMidX() - towerType.mRadius, getMidY() - towerType.mRadius, towerType.mRadius
						* 2, ResourcesManager.getInstance().mCommon.get(towerType.mRangeId));
				// The sell button sits 90 left and the upgrade button 30 right of the centre, both
				// 30 above it.
				scene.sellBtn = new SellButton(getMidX() - 90.0f, getMidY() - 30.0f, this);
				scene.sellBtn.setSellPrice(getSellPrice());
				scene.upgradeBtn = new UpgradeButton(getMidX() + 30.0f, getMidY() - 30.0f, this);
				scene.upgradeBtn.setUpgradePrice(getUpgradePrice());

				scene.attachChild(scene.updateRange);
				scene.attachChild(scene.sellBtn);
				scene.attachChild(scene.upgradeBtn);

				scene.registerTouchArea(scene.sellBtn);
				scene.registerTouchArea(scene.upgradeBtn);

				return true;
			}
		}
		return false;
	}

	/**
	 * 当敌人进入射程的时候
	 */
	public void fireWhenEnemyEnter() {
		World world = World.shareWorld();
		BaseEnemy lastAnimTarget = animTarget;
		// The current target is kept while it is alive and still in range, so the tower does not
		// switch every frame.
		if ((lastAnimTarget != null) && (!world.isAliveEnemy(lastAnimTarget) || !isInAttackRange(lastAnimTarget))) {
			lastAnimTarget = null;
		}

		if (lastAnimTarget == null) {
			// Tiles are scanned in list order and the first alive, in-range enemy wins; both loops
			// break on that hit.
			for (int i = 0; i < mSearchTile.size(); i++) {
				EnemyLayer.EnemyList enemyList = world.getEnemyLayer().getEnemyList((int) mSearchTile.get(i).getX(), (int) mSearchTile.get(i).getY());
				for (int j = 0; (enemyList != null) && (j < enemyList.size()); j++) {
					BaseEnemy enemy = (BaseEnemy) enemyList.get(j);
					if (enemy.isAlive && isInAttackRange(enemy)) {
						lastAnimTarget = enemy;
						break;
					}
				}
				if (lastAnimTarget != null) {
					break;
				}
			}
		}

		// With no target the tower stops any turn in progress.
		if (lastAnimTarget == null) {
			animTarget = null;
			unregisterEntityModifier(rotationModifier);
			rotationModifier = null;
		} else {
			boolean isInFieldOfView = animEnemy(lastAnimTarget);

			// It turns even when it cannot fire; firing happens only once the target is inside the
			// field of view.
			if (isInFieldOfView) {
				fireEnemy(lastAnimTarget);
			}
		}
	}

	public float calcAngle(BaseEnemy target) {
		double rad = Math.atan2(target.getMidY() - getMidY(), target.getMidX() - getMidX());
		rad = Math.toDegrees(rad);
		// Side effect: stores the current facing in fireAngle.
		fireAngle = getRotation() + initDegree;
		float incAngle = (float) (rad - fireAngle);
		// Normalises the difference into (-180, 180]. Example: a target at 170 degrees with a
		// facing of -170 gives 340, reduced to -20, so the tower turns the short way.
		while (incAngle <= -180.0f) {
			incAngle += 360.0f;
		}
		while (incAngle > 180.0f) {
			incAngle -= 360.0f;
		}
		return incAngle;
	}

	public double getFireRadians() {
		double rad = getRotation() + initDegree;
		return Math.toRadians(rad);
	}

	public double getFireAngles() {
		double rad = getRotation() + initDegree;
		return rad;
	}

	public float getMaxAttackRadius() {
		return maxAttackRadius;
	}

	public boolean animEnemy(BaseEnemy dest) {
		// A 360-degree tower never turns and always reports the target as visible.
		if (fieldOfView == 360) {
			animTarget = dest;
			return true;
		}
		// A new target cancels the turn toward the old one.
		if (animTarget != dest) {
			unregisterEntityModifier(rotationModifier);
			rotationModifier = null;
			animTarget = dest;
		}
		float incAngle = calcAngle(dest);

		// A turn starts only when none is running and the error is at least 1 degree. Its duration
		// is the angle over turnSpeed, so 90 degrees at 360 degrees per second takes 0.25 seconds.
		if (rotationModifier == null && Math.abs(incAngle) >= 1.0f) {
			rotationModifier = new RotationByModifier(Math.abs(incAngle / turnSpeed), incAngle, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					rotationModifier = null;
				}
			});
			rotationModifier.setAutoUnregisterWhenFinished(true);
			registerEntityModifier(rotationModifier);
		}
		// Uses the angle measured before this frame's turn.
		if (Math.abs(incAngle) < (fieldOfView / 2)) {
			return true;
		}
		return false;
	}

	public boolean fireEnemy(BaseEnemy enemy) {
		// A null timer means the tower is ready; while a timer is pending every call returns
		// false.
		if (coolDownTimerHandler == null) {
			// A cooldown of 0.01 seconds or less creates no timer, so the tower can fire on every
			// call.
			if (coolDown > 0.01f) {
				coolDownTimerHandler = new TimerHandler(coolDown, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						unregisterUpdateHandler(pTimerHandler);
						coolDownTimerHandler = null;
					}
				});
				registerUpdateHandler(coolDownTimerHandler);
			}

			// Shows the fire state for 0.1 seconds, and only if the tower is currently idle.
			if (state == STATE_IDLE) {
				// 切换到发射状态
				changeState(STATE_FIRE);
				// 创建定时器对象
				TimerHandler fireAnimTimer = new TimerHandler(0.1f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						changeState(STATE_IDLE);
						unregisterUpdateHandler(pTimerHandler);
					}
				});
				fireAnimTimer.setTimerCallbackTriggered(false);
				registerUpdateHandler(fireAnimTimer);
			}

			// target is set before shootBullet so the subclass can read it.
			target = enemy;
			// 执行发射子弹动作
			shootBullet(target);
			// 更新最后发射时间
			lastFire = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	// 子类可以自己重写
	public int getDamage() {
		return damage;
	}

	public abstract void shootBullet(BaseEnemy enemy);
}
