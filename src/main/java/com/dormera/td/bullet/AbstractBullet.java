/*
 * Holds the state each projectile shares: the target enemy, the firing tower, and speed and
 * display time copied from a BulletType, plus a body sprite that subclasses create and attach.
 * setTarget must run before shoot or any hit test, since target and source start null;
 * overlapRectangles is the axis-aligned test subclasses use for hits.
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.utils.LogUtils;

import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public abstract class AbstractBullet extends Sprite {
	private static final String TAG = AbstractBullet.class.getName();
	
    protected BaseEnemy target;
    protected AbstractTower source;
    protected MoveByModifier trajectory;
    protected AnimatedSprite body;
    protected float speed, damage;
    protected float displayTime;

    protected float effectDuration;
    
    protected BulletType bulletType;
    protected ResourcesManager resourcesManager = ResourcesManager.getInstance();
    protected GoldRecord mGoldRecord = SettingsManager.getInstance().mGoldRecord;

    public AbstractBullet(float pX, float pY, BulletType type) {
        super(pX, pY, ResourcesManager.getInstance().mBullet.get(85), ResourcesManager.getInstance().vbom);
        
        // Makes this holder sprite's own texture invisible; what shows on screen is the body child
        // that each subclass sets up.
        setAlpha(0);
        
        bulletType = type;
        speed = type.speed;
        displayTime = type.displayTime;
        mGoldRecord = SettingsManager.getInstance().mGoldRecord;
    }

    public void setTarget(AbstractTower t,BaseEnemy e){
        target = e;
        source = t;
        // Damage is read once here, so later changes to the tower's damage do not reach this
        // field.
        damage = t.getDamage();
    }

    public void cancelTarget(){
        clearUpdateHandlers();
        clearEntityModifiers();
    }

    public float getMidX(){
        return getX() + getWidth() / 2;
    }

    public float getMidY(){
        return getY() + getHeight() / 2;
    }

    public static boolean overlapRectangles(RectangularShape r1,RectangularShape r2) {
    	LogUtils.i(null, TAG, "子弹碰撞计算 怪物 (x = %s, y = %s, w = %s, h = %s), 子弹 (x = %s, y = %s, w = %s, h = %s)", 
    				r1.getX(), r1.getY(), r1.getWidth(), r1.getHeight(), 
    				r2.getX(), r2.getY(), r2.getWidth(), r2.getHeight());
    	
        // Strict comparisons mean touching edges miss: r1 at x 0 with width 10 and r2 at x 10
        // gives 10 > 10, which is false. Both shapes must share one coordinate space.
        return (r1.getX() < r2.getX() + r2.getWidth()) && (r1.getX() + r1.getWidth() > r2.getX()) && (r1.getY() < r2.getY() + r2.getHeight()) && (r1.getY() + r1.getHeight() > r2.getY());
    }

    public abstract void shoot();
}
