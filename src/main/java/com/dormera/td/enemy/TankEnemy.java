/*
 * Tank enemy: a LandEnemy taking its stats from EnemyType.UNIT_TANK via the base constructor, then
 * adding a looping three-frame body sprite. Death requests the shared death animation and plays a
 * unit sound, and clone copies position plus a path rebound to the copy. Static helpers return
 * standalone sprites from the same tiles, one animated set and one still.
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

public class TankEnemy extends LandEnemy {
    public TankEnemy(float pX, float pY) {
        super(pX, pY, EnemyType.UNIT_TANK);

        // Offsets centre the 60x60 body: an 80-wide enemy gives x = (80 - 60) * 0.5 = 10. Added
        // after the base class's children, it is drawn over them.
        body = new AnimatedSprite((getWidth() - 60) * 0.5f, (getHeight() - 60) * 0.5f,
                60, 60,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(56),
                                ResourcesManager.getInstance().mEnemy.get(57),
                                ResourcesManager.getInstance().mEnemy.get(58),
                        }
                ),
                ResourcesManager.getInstance().vbom);
        // 200 ms per frame, so the three tiles cycle every 600 ms.
        body.animate(200);
        attachChild(body);
    }

    @Override
    public void death() {
        super.death();
        resourcesManager.playSound(resourcesManager.mUnitBlimpDeath01);
    }

    @Override
    public BaseEnemy clone() {
        // Only position and path are copied; the path must exist, and health and gold begin fresh
        // from the constructor.
        TankEnemy returnEnemy = new TankEnemy(getX(), getY());
        returnEnemy.path = this.path.clone(returnEnemy);
        return returnEnemy;
    }

    /**
     * Not sized or animated here; whoever uses it places it and starts the animation.
     */
    public static Sprite createAnimatedSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(56),
                                ResourcesManager.getInstance().mEnemy.get(57),
                                ResourcesManager.getInstance().mEnemy.get(58),
                        }), ResourcesManager.getInstance().vbom);
    }

    /**
     * The same tile listed twice gives a single still frame.
     */
    public static Sprite createFrameSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(56),
                                ResourcesManager.getInstance().mEnemy.get(56),
                        }), ResourcesManager.getInstance().vbom);
    }
}
