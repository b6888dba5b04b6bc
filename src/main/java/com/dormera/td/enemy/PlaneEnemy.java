/*
 * Plane enemy: an air unit whose base constructor takes its stats from EnemyType.UNIT_PLANE, after
 * which a looping three-frame body sprite is added on top. Dying adds a unit sound to the shared
 * death animation, and cloning rebinds the path to the copy. Static helpers build loose sprites
 * from the same tiles for use outside a live enemy.
 */
package com.dormera.td.enemy;

import com.dormera.td.enemy.base.AirEnemy;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PlaneEnemy extends AirEnemy{
    public PlaneEnemy(float pX, float pY) {
        super(pX, pY, EnemyType.UNIT_PLANE);
        // Centres the 60x60 body in the enemy's bounds: a width of 80 gives x = (80 - 60) * 0.5 =
        // 10. Attached after the base class's children, it draws over them where they overlap.
        body = new AnimatedSprite((getWidth() - 60) * 0.5f, (getHeight() - 60) * 0.5f,
                60, 60,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(12),
                                ResourcesManager.getInstance().mEnemy.get(13),
                                ResourcesManager.getInstance().mEnemy.get(14),
                        }
                ),
                ResourcesManager.getInstance().vbom);
        // 200 ms per frame over three tiles loops every 600 ms.
        body.animate(200);
        attachChild(body);
    }

    @Override
    public void death() {
        super.death();

        resourcesManager.playSound(resourcesManager.mUnitHeavySoldierDeath05);
    }

    @Override
    public BaseEnemy clone() {
        // Only position and path carry over; path must be non-null here, and health and gold
        // restart from the constructor.
        PlaneEnemy returnEnemy = new PlaneEnemy(getX(), getY());
        returnEnemy.path = this.path.clone(returnEnemy);
        return returnEnemy;
    }

    /**
     * Returned unsized and not animating; the caller places and starts it.
     */
    public static Sprite createAnimatedSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(12),
                                ResourcesManager.getInstance().mEnemy.get(13),
                                ResourcesManager.getInstance().mEnemy.get(14),
                        }), ResourcesManager.getInstance().vbom);
    }

    /**
     * Listing the first tile twice yields a still, single-image AnimatedSprite.
     */
    public static Sprite createFrameSprite() {
        return new AnimatedSprite(0, 0,
                new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture,
                        new ITextureRegion[]{
                                ResourcesManager.getInstance().mEnemy.get(12),
                                ResourcesManager.getInstance().mEnemy.get(12),
                        }), ResourcesManager.getInstance().vbom);
    }

}
