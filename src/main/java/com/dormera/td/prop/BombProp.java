/*
 * Bomb prop that, once triggered, swaps its idle animation for an 11-frame blast. Halfway through
 * the blast it kills every alive enemy within its radius, and it removes itself when the blast
 * ends. trigger schedules two one-shot timers on the prop, both derived from 100 ms per frame:
 * damage at 0.55 s and removal at 1.1 s. activate walks the World's alive enemies and passes each
 * one in range to damageEnemy, which grants credits, score and gold once per kill.
 */
package com.dormera.td.prop;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.BaseProp;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.world.World;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BombProp extends BaseProp {
    private static final String TAG = BombProp.class.getName();

    /**
     * One-shot timer for the blast damage; it calls activate and then unregisters itself.
     */
    private TimerHandler mDamageHandler;

    /**
     * <code>BombProp</code> init.
     * 
     * @param pX
     *            the x coord.
     * @param pY
     *            the y coord.
     */
    public BombProp(float pX, float pY) {
        super(pX, pY, PropType.BOMB_PROP);
        // prop unactivated animation
        mUnActivatedAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mBombPropTexture,
                new ITextureRegion[] { ResourcesManager.getInstance().mBombProp.get(0),
                        ResourcesManager.getInstance().mBombProp.get(1),
                        ResourcesManager.getInstance().mBombProp.get(2) });
        // prop activated animation
        mActiveAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mBombPropTexture,
                new ITextureRegion[] { ResourcesManager.getInstance().mBombProp.get(3),
                        ResourcesManager.getInstance().mBombProp.get(4),
                        ResourcesManager.getInstance().mBombProp.get(5),
                        ResourcesManager.getInstance().mBombProp.get(6),
                        ResourcesManager.getInstance().mBombProp.get(7),
                        ResourcesManager.getInstance().mBombProp.get(8),
                        ResourcesManager.getInstance().mBombProp.get(9),
                        ResourcesManager.getInstance().mBombProp.get(10),
                        ResourcesManager.getInstance().mBombProp.get(11),
                        ResourcesManager.getInstance().mBombProp.get(12),
                        ResourcesManager.getInstance().mBombProp.get(13) });

        mUnActivatedAnim = new AnimatedSprite((45.0f - mUnActivatedAnimRegion.getWidth()) / 2,
                (45.0f - mUnActivatedAnimRegion.getHeight()) / 2, mUnActivatedAnimRegion,
                ResourcesManager.getInstance().vbom);
        // Both sprites are drawn at 200x200 and centred on the 45-unit cell: (45 - 200) * 0.5 =
        // -77.5, so they overhang the cell by 77.5 on each side.
        mUnActivatedAnim.setSize(200, 200);
        mUnActivatedAnim.setPosition((45.0f - mUnActivatedAnim.getWidth()) * 0.5f,
                (45.0f - mUnActivatedAnim.getHeight()) * 0.5f);
        attachChild(mUnActivatedAnim);

        // The first position is replaced after setSize, so the sprite is re-centred on the cell
        // after resizing.
        mActivatedAnim = new AnimatedSprite((45.0f - mActiveAnimRegion.getWidth()) / 2,
                (45.0f - mActiveAnimRegion.getHeight()) / 2, mActiveAnimRegion,
                ResourcesManager.getInstance().vbom);
        // Runs at 100 ms per frame, the same 0.1 s per frame that the timers in trigger are built
        // on.
        mActivatedAnim.animate(100);
        mActivatedAnim.setSize(200, 200);
        mActivatedAnim.setPosition((45.0f - mActivatedAnim.getWidth()) * 0.5f,
                (45.0f - mActivatedAnim.getHeight()) * 0.5f);
    }

    @Override
    public void trigger() {
        // The idle sprite is swapped for the blast sprite before any timer is registered, so the
        // blast shows from the first update.
        detachChild(mUnActivatedAnim);
        attachChild(mActivatedAnim);

        // RemoveProp
        mDisplayHandler = new TimerHandler(0.1f * mActiveAnimRegion.getTileCount(), new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Removal timer: 0.1 * 11 frames = 1.1 s, one full blast cycle. It unregisters
                // itself, then invalid detaches the blast sprite.
                unregisterUpdateHandler(mDisplayHandler);
                invalid();
            }
        });

        registerUpdateHandler(mDisplayHandler);

        // Attck action
        mDamageHandler = new TimerHandler(0.1f * mActiveAnimRegion.getTileCount() * 0.5f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Damage timer: 1.1 s * 0.5 = 0.55 s, the middle of the blast.
                activate();
                unregisterUpdateHandler(mDamageHandler);
            }
        });

        registerUpdateHandler(mDamageHandler);
    }

    /**
     * Walks from the last index down, so if removeEnemy shrinks the alive list, the indices still
     * to be visited do not shift.
     */
    private void activate() {
        World world = World.shareWorld();
        int enemySize = world.getAliveEnemySize();
        for (int j = enemySize - 1; j >= 0; j--) {
            BaseEnemy enemy = world.getAliveEnemy(j);
            // The comparison is a strict <, so an enemy whose distance equals mSquareOfRadius is
            // spared.
            if (distance(enemy) < mSquareOfRadius) {
                damageEnemy(enemy);
            }
        }
    }

    @Override
    public void damageEnemy(BaseEnemy pEnemy) {
        // The hit equals the enemy's full initial health; a returned value below 1 counts as a
        // kill.
        if (pEnemy.takeDamage(pEnemy.getInitHealth() * 1.0f, null) < 1) {
            // The isAlive guard grants credits, score and gold only once per enemy, but
            // removeEnemy below runs either way.
            if (pEnemy.isAlive) {
                pEnemy.isAlive = false;
                pEnemy.death();
                World.shareWorld().addCredits(pEnemy.getResources());
                World.shareWorld().addScore(pEnemy.getScore());
                if (pEnemy.isHaveGold()) {
                    SettingsManager.getInstance().mGoldRecord.addGoldCount(pEnemy.getGoldCount());
                }
            }
            World.shareWorld().removeEnemy(pEnemy);
        }
    }

    @Override
    public void invalid() {
        super.invalid();
        detachChild(mActivatedAnim);
    }
}
