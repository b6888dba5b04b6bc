/*
 * Draws a looping flame from the bullet's origin along the firing tower's aim and deals repeated
 * area damage instead of flying. A timer handler runs collision on each tick, hitting the target
 * and the other enemies in the tower's range at a fifth of the damage. The bullet is removed when
 * the timer ends, when the target dies, or when the target leaves range. A per-frame handler
 * re-aims the flame from source.getFireAngles().
 */
package com.dormera.td.bullet;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.level.FlameTowerLevel;
import com.dormera.td.updatehandler.FixedTimerHandler;
import com.dormera.td.updatehandler.IFixedTimerCallback;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class FlameBullet extends AbstractBullet {
	private static final String TAG = FlameBullet.class.getName();
	
	private static final float DELAY = 0.5f;
	
    private IUpdateHandler rotationHandler;
    private IUpdateHandler collisionHandler;
    
    private static final float PERCENT_ON_DELAY = 0.1f;		//10%
    
    private double mAttackAngle;
    
    private TiledTextureRegion mLevel1Region;
    private TiledTextureRegion mLevel2Region;
    private TiledTextureRegion mLevel3Region;
    private TiledTextureRegion mBulletRegion;

    public FlameBullet(float pX, float pY, FlameTowerLevel pTowerLevel) {
        super(pX, pY, BulletType.FLAME_BULLET);
        
        mBulletRegion = getBulletRegion(pTowerLevel);
        
        // The body spans x from -radius to 0 and y from -36 to 36, so with a radius of 120 its
        // right-middle edge sits on this bullet's origin.
        body = new AnimatedSprite(-pTowerLevel.maxAttackRadius, -36, pTowerLevel.maxAttackRadius, 72, mBulletRegion, resourcesManager.vbom);
        
        // Pivoting at that right-middle edge turns the flame about the bullet's origin. Because
        // the body extends toward negative x, adding 180 to the fire angle points it along the
        // aim.
        body.setRotationCenter(body.getWidth(), body.getHeight()*0.5f);
        
        body.animate(new long[]{100, 100, 100}, 0, 2, true);

        attachChild(body);

        // onTimePassed runs one damage tick and onEnd removes the bullet; any other removal comes
        // from collision.
        collisionHandler = new FixedTimerHandler(PERCENT_ON_DELAY, 0, 5, new IFixedTimerCallback() {
			@Override
			public void onTimePassed(FixedTimerHandler pTimerHandler) {
				FlameBullet.this.collision();
			}
			@Override
			public void onEnd(FixedTimerHandler pTimerHandler) {
				World.shareWorld().removeBullet(FlameBullet.this);	//销毁子弹
			}
		});
        
        registerUpdateHandler(collisionHandler);

        // source stays null until setTarget runs, so frames before that leave the rotation
        // unchanged.
        rotationHandler = new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
            	//火焰塔会攻击多个怪物, 此时已经没有target了
            	if (source != null) {
                    body.setRotation((float) source.getFireAngles() + 180);
            	}
            }
        };
        
        registerUpdateHandler(rotationHandler);
    }
    
    private TiledTextureRegion getBulletRegion(FlameTowerLevel pTowerLevel) {
    	TiledTextureRegion region = new TiledTextureRegion(resourcesManager.mBulletTexture,
				          new ITextureRegion[]{
				            resourcesManager.mBullet.get(9), 
				            resourcesManager.mBullet.get(10),
				            resourcesManager.mBullet.get(11) 
				            });
    	
		// Any level other than LEVEL2 and LEVEL3 keeps regions 9 to 11 of mBullet.
		switch (pTowerLevel) {
		case LEVEL2:
			region = new TiledTextureRegion(resourcesManager.mBulletTexture,
					          new ITextureRegion[]{
					            resourcesManager.mBullet.get(12), 
					            resourcesManager.mBullet.get(13),
					            resourcesManager.mBullet.get(14) 
							});
			break;
		case LEVEL3:
			region = new TiledTextureRegion(resourcesManager.mBulletTexture,
					          new ITextureRegion[]{
					            resourcesManager.mBullet.get(15), 
					            resourcesManager.mBullet.get(16),
					            resourcesManager.mBullet.get(17) 
							});
			break;
		default:
			break;
		}
		
		return region;
    }

    @Override
    public void setTarget(AbstractTower t, BaseEnemy e) {
    	super.setTarget(t, e);
    	
        // Sets the angle at once so the first frame is aimed before the rotation handler runs.
        body.setRotation((float) source.getFireAngles() + 180);
        
        float radius = source.getMaxAttackRadius();
        
        // With a radius of 100: √2·45·0.5 = 31.82, and asin(0.318) ≈ 0.324 rad ≈ 18.6°. A radius
        // under about 31.8 pushes the asin argument above 1 and yields NaN. asin's result already
        // lies within [-90, 90] degrees.
        mAttackAngle = Math.asin(Math.sqrt(2.0)*45*0.5/radius);	//塔到底部边界的角度
    	
        mAttackAngle = Math.toDegrees(mAttackAngle);	//角度化
        
        while(mAttackAngle<=-180)
        	mAttackAngle+=360;
        
        while(mAttackAngle>180)
        	mAttackAngle-=360;
        
        mAttackAngle = Math.abs(mAttackAngle);
    }

    protected void collision() {
    	// On each tick the main target takes the setTarget damage snapshot × 0.2 (50 gives 10),
    	// while neighbours take source.getDamage() × 0.2, read at that moment. Each kill adds
    	// resources, score and gold once, guarded by isAlive.
    	World world = World.shareWorld();
    	//先判断一下怪物是否还活着, 而且是否还在塔的攻击范围内
        if (world.isAliveEnemy(target) && source.isInAttackRange(target)) {
        	//先击打怪物
            if (target.takeDamage(damage*0.2f, null) < 1) {
                if (target.isAlive) {
                    target.isAlive = false;
                    target.death();
                    world.addCredits(target.getResources());
                    world.addScore(target.getScore());

                    if (target.isHaveGold()) {
                        mGoldRecord.addGoldCount(target.getGoldCount());
                    }
                }
                
                World.shareWorld().removeEnemy(target);	//销毁怪物
            }
            
            //周边的怪物也进行一次击打
            int enemySize = world.getAliveEnemySize();
            
            // Counting down from the size read before the loop keeps the lower indices unchanged
            // if removeEnemy drops an entry from the alive list.
            for (int j = enemySize - 1; j >= 0; j--) {
            	BaseEnemy enemy = world.getAliveEnemy(j);

                if(inAttarkRadius(enemy)){
	    			// Skipping target avoids hitting it twice in one tick; because of &&,
	    			// takeDamage is called only for the other enemies.
	    			if (target != enemy && enemy.takeDamage(source.getDamage()*0.2f, null) < 1) {
	    				if (enemy.isAlive) {
	    					enemy.isAlive = false;
	    					
	    					enemy.death();
	    					
	    					world.addCredits(enemy.getResources());
	    					world.addScore(enemy.getScore());
	    					
	    					if (enemy.isHaveGold()) {
	    			        	mGoldRecord.addGoldCount(enemy.getGoldCount());
	    			        }
	    				}
	    				
	    				World.shareWorld().removeEnemy(enemy);	//销毁怪物
	    			}
                }
            }

            //主目标怪物已死就一定要销毁子弹了
            if(!target.isAlive){
                // This line runs only when the main target is dead; a surviving target keeps the
                // bullet for the next tick.
                World.shareWorld().removeBullet(FlameBullet.this);	//销毁子弹
            }
        } else {
            // If the target is gone from the world or out of range, the flame ends at once.
            World.shareWorld().removeBullet(FlameBullet.this);	//销毁子弹
        }
    }

    /**
     * Nothing moves: damage comes only from the timer ticks registered in the constructor.
     */
    @Override
    public void shoot() {}
    
    /**
     * Returns false when source.isInAttackRange rejects the enemy, and true otherwise.
     */
    public boolean inAttarkRadius(BaseEnemy pEnemy){
    	boolean inRange = true;
    	
    	if (!source.isInAttackRange(pEnemy)) {
    		inRange = false;
    	} else {
    		
    		float incAngle = source.calcAngle(pEnemy);
    		
            if (Math.abs(incAngle) < mAttackAngle) {
            }
    	}
    	
    	return inRange;
    }
}
