/*
 * Base for every enemy: a transparent sprite whose children draw a gold lightning effect and a
 * health bar, with stats copied from its EnemyType. createPath must run before startMoving, which
 * drives a PathModifier along the path; reaching its end removes the enemy and takes lives equal
 * to its damage. takeDamage lowers health, shows the bar for a while through a
 * BloodShowTimerHandler and stacks any effect into the matching effect set, while a per-frame
 * handler keeps the bar's width proportional to remaining health.
 */
package com.dormera.td.enemy.base;

import com.dormera.td.effect.base.BaseEffect;
import com.dormera.td.effect.base.EffectType;
import com.dormera.td.effect.set.BaseEffectSet;
import com.dormera.td.level.PathNode;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.path.BasePath;
import com.dormera.td.path.support.Waypoint;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class BaseEnemy extends Sprite implements Cloneable {
    private static final String TAG = BaseEnemy.class.getName();
    public boolean isAlive;
    protected static final int DEFAULT_SIZE = 60;
    protected static final float DEFAULT_BLOOD_BOX_WIDTH = 45;

    public PathNode mPathInfo;
    // ---------------------------------------------
    // INPUT DATA
    // ---------------------------------------------
    protected float health = 1000;
    protected float mInitHealth = 1000;
    protected float mHealthModifier = 0;
    protected float healthBarOffset = 0;
    protected float score = 0;
    protected int resources = 10;
    protected float mSpeed = 50;
    protected float damage = 1;
    /**
     * One effect set per EffectType, filled in the constructor in values() order.
     */
    protected BaseEffectSet[] mEffectSetArr = new BaseEffectSet[EffectType.values().length];

    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------

    protected PathModifier trajectory;
    public BasePath path;
    protected ResourcesManager resourcesManager;
    protected EnemyType enemyType;
    public AnimatedSprite mLigthing;
    protected boolean mHaveGold;
    protected int mGoldCount;
    private Sprite mBloodBox;
    private Sprite mBlood;

    public BaseEnemy(float pX, float pY, EnemyType type) {
        super(pX, pY, ResourcesManager.getInstance().mEnemy.get(6),
                ResourcesManager.getInstance().vbom);
        isAlive = true;
        // Alpha 0 hides this sprite's own texture; what shows are its attached children.
        setAlpha(0);
        resourcesManager = ResourcesManager.getInstance();
        enemyType = type;
        health = type.health;
        mInitHealth = type.health;
        healthBarOffset = type.healthBarOffset;
        // Speed is scaled by tile width into pixels per second: 2 with 32-pixel tiles gives 64, so
        // startMoving spends 10 s on a 640-pixel path.
        mSpeed = type.speed * World.shareWorld().getTMXTiledMap().getTileWidth();
        score = type.score;
        resources = type.resources;
        damage = type.damage;
        ResourcesManager resources = ResourcesManager.getInstance();
        mLigthing = new AnimatedSprite(0, 0,
                new TiledTextureRegion(resources.mEnemyTexture,
                        new ITextureRegion[]{
                                resources.mEnemy.get(0),
                                resources.mEnemy.get(1),
                                resources.mEnemy.get(2),
                                resources.mEnemy.get(3),
                                resources.mEnemy.get(4),
                        }
                ), ResourcesManager.getInstance().vbom);
        mLigthing.setSize(60, 60);
        mLigthing.animate(200);
        // The lightning loops from the start but stays hidden until setGoldCount receives a
        // positive count.
        mLigthing.setVisible(false);
        mHaveGold = false;
        mGoldCount = 0;
        attachChild(mLigthing);
        EffectType effectTypeArr[] = EffectType.values();
        for(int i =0; i < effectTypeArr.length; ++i) {
            // takeDamage looks sets up by the effect type's index, so each index must match its
            // type's position in values().
            mEffectSetArr[i] = BaseEffectSet.factory(effectTypeArr[i],this);
        }
        mBloodBox = new Sprite(0, healthBarOffset, resourcesManager.mEnemy.get(8), resourcesManager.vbom);
        attachChild(mBloodBox);
        mBlood = new Sprite(0,healthBarOffset ,resourcesManager.mEnemy.get(7), resourcesManager.vbom);
        IUpdateHandler refreshHandler = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Runs every frame: bar width = 45 * health / initial health, so 250 of 1000
                // health gives 11.25.
                mBlood.setWidth(DEFAULT_BLOOD_BOX_WIDTH * (health / mInitHealth));
            }
        };
        registerUpdateHandler(refreshHandler);
        attachChild(mBlood);
        // The bar starts hidden; takeDamage shows it.
        hideBlood();
    }

    public void death() {
        // Plays the shared death animation centred on the enemy; subclasses add their sound after
        // calling this.
        World.shareWorld().addEnemyDeathAnim(getMidX(), getMidY());
    }

    public boolean isHaveGold() {
        return mHaveGold;
    }

    public void setHaveGold(boolean mHaveGold) {
        this.mHaveGold = mHaveGold;
    }

    public int getGoldCount() {
        return mGoldCount;
    }

    public void setGoldCount(int mGoldCount) {
        this.mGoldCount = mGoldCount;
        // A positive count marks the enemy as carrying gold and shows the lightning; zero or less
        // clears both.
        if(mGoldCount > 0) {
            setHaveGold(true);
            mLigthing.setVisible(true);
        }else {
            setHaveGold(false);
            mLigthing.setVisible(false);
        }
    }

    public float getScore() {
        return score;
    }

    public int getResources() {
        return resources;
    }

    public float getDamage() {
        return damage;
    }


    public void createPath(PathNode pPathNode) {
        mPathInfo = pPathNode;
        // Goal tile coordinates are truncated to int for the Waypoint.
        path = new BasePath(this, new Waypoint((int) mPathInfo.getGoalTiles().getX(), (int) mPathInfo.getGoalTiles().getY()));
    }

    public boolean isPathNUll() {
        return (boolean) (this.path == null);
    }

    public PathModifier.Path getEntityPath() {
        return path.getEntityPath();
    }

    public double getCurrentAngle() {
        return path.getCurrentAngle();
    }

    public BasePath getPath() {
        return path;
    }

    public void setPath(BasePath basePath) {
        this.path = basePath;
    }

    public PathNode getPathInfo() {
        return mPathInfo;
    }

    public void setPathInfo(PathNode pPathNode) {
        this.mPathInfo = pPathNode;
    }

    public Waypoint getGoalWaypoint() {
        // Builds a fresh Waypoint each call; mPathInfo must already be set, as createPath does.
        return new Waypoint((int)mPathInfo.getGoalTiles().getX(), (int)mPathInfo.getGoalTiles().getY());
    }

    public EnemyType getEnemyType() {
        return enemyType;
    }

    public void startMoving() {
        // Without a path the call only logs and returns; a null entity path also leaves the enemy
        // standing.
        if (isPathNUll()) {
            LogUtils.i(null, TAG, "path is null");
            return;
        }
        PathModifier.Path tempPath = getEntityPath();
        if (tempPath != null) {
            float dist = tempPath.getLength();
            // Duration is path length over speed, so a later setSpeed only affects the next
            // startMoving.
            trajectory = new PathModifier(dist / mSpeed, tempPath);
            trajectory.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }
                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    // Fires only when the whole path completes: the enemy is taken out of the
                    // world and its damage comes off the player's lives.
                    World.shareWorld().removeEnemy((BaseEnemy) pItem);
                    World.shareWorld().subLives(((BaseEnemy) pItem).getDamage());
                }
            });
            this.registerEntityModifier(trajectory);
        }
    }

    public float takeDamage(float amount, BaseEffect effect) {
        // Health may go below zero; the returned value is left for the caller to act on.
        health -= amount;
        // Each hit registers its own handler, which shows the bar now and hides it after two
        // seconds.
        BloodShowTimerHandler showBloodHandler = new BloodShowTimerHandler(this);
        registerUpdateHandler(showBloodHandler);
        if(effect != null) {
            mEffectSetArr[effect.getEffectType().index].overlay(effect);
        }
        return health;
    }

    public void stop() {
        // Removes the path motion so the enemy halts where it is.
        unregisterEntityModifier(trajectory);
    }

    public float getMidX() {
        return this.getX() + this.getWidth() / 2;
    }

    public float getMidY() {
        return this.getY() + this.getHeight() / 2;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float pSpeed) {
        mSpeed = pSpeed;
    }

    public double getXSpeed() {
        // The angle is read as radians: angle 0 gives mSpeed here and 0 from getYSpeed.
        return Math.cos(this.getCurrentAngle()) * mSpeed;
    }

    public double getYSpeed() {
        return (Math.sin(this.getCurrentAngle())) * mSpeed;
    }

    private void detach() {
        detachSelf();
    }

    public boolean isAirEnemy() {
        return false;
    }

    public boolean isTrackEnemy() {
        return false;
    }

    @Override
    public BaseEnemy clone() {
        // The copy gets a path rebound to it; health, gold and path info come fresh from the
        // constructor.
        BaseEnemy returnEnemy = new BaseEnemy(getX(), getY(), enemyType);
        returnEnemy.path = this.path.clone(returnEnemy);
        return returnEnemy;
    }

    public void modifyHealth(float pHealthModifier) {
        // Scaling current and initial health alike keeps the bar's ratio: 1.5 turns 1000/1000 into
        // 1500/1500, and repeated calls compound.
        mHealthModifier = pHealthModifier;
        health *= mHealthModifier;
        mInitHealth *= mHealthModifier;
    }

    public float getInitHealth() {
        return mInitHealth;
    }

    public void hideBlood() {
        mBlood.setVisible(false);
        mBloodBox.setVisible(false);
    }

    public void showBlood() {
        mBlood.setVisible(true);
        mBloodBox.setVisible(true);
    }

}
