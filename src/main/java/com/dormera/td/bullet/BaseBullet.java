/*
 * Fires a shot that aims ahead at the point where a moving enemy is predicted to be, then flies
 * there in a straight line over a computed time. A per-frame update handler tests overlap with the
 * target. On a hit it deals the tower's current damage, credits a kill only once, and removes the
 * bullet. If the flight ends without a hit, the modifier listener removes the bullet instead.
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.LandEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class BaseBullet extends AbstractBullet{
	private static final String TAG = BaseBullet.class.getName();
	
    private IUpdateHandler collisionHandler;

    public BaseBullet(float pX, float pY) {
        super(pX, pY, BulletType.BASE_BULLET);

        // The single texture region is wrapped as a one-frame tiled region so an AnimatedSprite
        // can show it.
        body = new AnimatedSprite(0, 0, new TiledTextureRegion(BulletType.BASE_BULLET.textureRegion.getTexture(),
        						new ITextureRegion[]{BulletType.BASE_BULLET.textureRegion}), ResourcesManager.getInstance().vbom);

        attachChild(body);
        
        speed = 300;

        collisionHandler = new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                collision();
            }
        };

        registerUpdateHandler(collisionHandler);
    }

    protected void collision() {
        if (overlapRectangles(target,this)) {
            // Damage comes from source.getDamage() at hit time, not from the snapshot field. The
            // isAlive guard adds credits only once, even if several bullets finish the same enemy.
            if (target.takeDamage(source.getDamage(), null) < 1) {
                if (target.isAlive) {
                    target.isAlive = false;
                    World.shareWorld().addCredits(target.getResources());
                }
                
                World.shareWorld().removeEnemy(target);	//销毁怪物
            }

            World.shareWorld().removeBullet(BaseBullet.this);	//销毁子弹
        }
    }

    /**
     * Java picks this overload when the enemy's static type is LandEnemy. It leaves damage unset,
     * which collision never reads.
     */
    public void setTarget(AbstractTower t, LandEnemy e){
        target = e;
        source = t;
    }

    @Override
    public void shoot()
    {
        double enemytotowerAngle =  Math.atan2(getMidY()-target.getMidY(),getMidX()-target.getMidX());
        double enemyAngle = target.getCurrentAngle();
        double incAngle = (enemytotowerAngle-enemyAngle);

        while(incAngle<=-180) incAngle+=360;
        while(incAngle>180) incAngle-=360;

        double distance  = Math.sqrt(Math.pow(getMidX()-target.getMidX(),2)+Math.pow(getMidY()-target.getMidY(),2));
        double speedFactor = distance * Math.cos(incAngle);

        // These are the coefficients of the intercept-time equation (ve² − s²)t² − 2·ve·d·cosθ·t +
        // d² = 0. With a stationary enemy (ve 0), d 150 and speed 300, the result is t1 =
        // −√(4·90000·22500) / (2·−90000) = 0.5 s.
        double a = Math.pow(target.getSpeed(),2)-Math.pow(speed,2);
        double b = -2*target.getSpeed()*speedFactor;
        double c = Math.pow(distance,2);
        double t1 = (-b-Math.sqrt((Math.pow(b,2)-4*a*c)))/(2*a);

        double ts = speed * t1;
        double tc = target.getSpeed()*t1;

        // The move offset is the vector to the target's centre plus its travel tc along its
        // current heading. The modifier duration ts/speed reduces to t1.
        double moveoutX = target.getMidX()-this.getMidX()+Math.cos(target.getCurrentAngle())*tc;
        double moveoutY = target.getMidY()-this.getMidY()+Math.sin(target.getCurrentAngle())*tc;

        trajectory = new MoveByModifier((float) (ts/speed),(float)moveoutX,(float)moveoutY);
        trajectory.addModifierListener(new IModifier.IModifierListener<IEntity>() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
                World.shareWorld().removeBullet((BaseBullet)pItem);
            }
        });

        registerEntityModifier(trajectory);
    }
}
