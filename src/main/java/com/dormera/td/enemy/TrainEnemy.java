/*
 * Train enemy: a TrackEnemy whose stats come from EnemyType.UNIT_TRAIN in the base constructor,
 * followed by a looping three-frame body sprite. Death adds a unit sound after the shared death
 * animation, and clone builds a train at the same spot whose path is rebound to it. Static helpers
 * create free sprites from the same tiles.
 */
package com.dormera.td.enemy;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.enemy.base.TrackEnemy;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TrainEnemy extends TrackEnemy {

    public TrainEnemy(float pX, float pY) {
        super(pX, pY, EnemyType.UNIT_TRAIN);

        // Centres the 60x60 body in the enemy's bounds: height 80 gives y = (80 - 60) * 0.5 = 10.
        // Attached after the base class's children, it covers them where they overlap.
        body = new AnimatedSprite((getWidth() - 60) * 0.5f, (getHeight() - 60) * 0.5f,
                60, 60,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(59),
                                ResourcesManager.getInstance().mEnemy.get(60),
                                ResourcesManager.getInstance().mEnemy.get(61),
                        }
                ),
                ResourcesManager.getInstance().vbom);
        // Three tiles at 200 ms each loop every 600 ms.
        body.animate(200);
        attachChild(body);
    }

    @Override
    public void death() {
        super.death();
        resourcesManager.playSound(resourcesManager.mUnitJeeDeath02);
    }

    @Override
    public BaseEnemy clone() {
        // Copies position and a path rebound to the new train; path must be non-null, and health
        // and gold come fresh from the constructor.
        TrainEnemy returnEnemy = new TrainEnemy(getX(), getY());
        returnEnemy.path = this.path.clone(returnEnemy);
        return returnEnemy;
    }

    /**
     * Returned at the origin without sizing or animation; the caller handles both.
     */
    public static Sprite createAnimatedSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(59),
                                ResourcesManager.getInstance().mEnemy.get(60),
                                ResourcesManager.getInstance().mEnemy.get(61),
                        }), ResourcesManager.getInstance().vbom);
    }

    /**
     * Repeating the first tile gives a motionless single frame.
     */
    public static Sprite createFrameSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(59),
                                ResourcesManager.getInstance().mEnemy.get(59),

                        }), ResourcesManager.getInstance().vbom);
    }
}
