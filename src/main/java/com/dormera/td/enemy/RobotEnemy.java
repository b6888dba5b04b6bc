/*
 * Robot enemy: a LandEnemy whose stats come from EnemyType.UNIT_ROBOT through the base
 * constructor, with a looping three-frame body sprite added afterwards. Death plays the shared
 * animation and then a unit sound, and clone makes a new robot at the same spot with the path
 * rebound to it. Two static helpers build detached sprites from the same tiles.
 */
package com.dormera.td.enemy;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.enemy.base.LandEnemy;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class RobotEnemy extends LandEnemy {


    public RobotEnemy(float pX, float pY) {
        super(pX, pY, EnemyType.UNIT_ROBOT);
        // The 60x60 body is centred inside the enemy: a height of 80 gives y = (80 - 60) * 0.5 =
        // 10. Being attached last, it draws above the lightning and health bar.
        body = new AnimatedSprite((getWidth() - 60) * 0.5f, (getHeight() - 60) * 0.5f,
                60, 60,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(53),
                                ResourcesManager.getInstance().mEnemy.get(54),
                                ResourcesManager.getInstance().mEnemy.get(55),
                        }
                ),
                ResourcesManager.getInstance().vbom);
        // Three tiles at 200 ms each repeat every 600 ms.
        body.animate(200);
        attachChild(body);
    }

    @Override
    public void death() {
        super.death();
        resourcesManager.playSound(resourcesManager.mUnitHeavySoldierDeath06);
    }

    @Override
    public BaseEnemy clone() {
        // Position and a path bound to the new enemy are copied; path must not be null, and health
        // and gold start over.
        RobotEnemy returnEnemy = new RobotEnemy(getX(), getY());
        returnEnemy.path = this.path.clone(returnEnemy);
        return returnEnemy;
    }

    /**
     * Left at the origin, at texture size and not animating; the caller positions it and starts
     * it.
     */
    public static Sprite createAnimatedSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(53),
                                ResourcesManager.getInstance().mEnemy.get(54),
                                ResourcesManager.getInstance().mEnemy.get(55),
                        }), ResourcesManager.getInstance().vbom);
    }

    /**
     * The first tile appears twice, so the AnimatedSprite shows one still image.
     */
    public static Sprite createFrameSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(53),
                                ResourcesManager.getInstance().mEnemy.get(53),
                        }), ResourcesManager.getInstance().vbom);
    }
}
