/*
 * Landmine prop that, once triggered, swaps its two-frame idle sprite for a seven-frame blast. It
 * calls the inherited work() halfway through and removes itself when the blast ends. damageEnemy
 * deals the enemy's full initial health in one hit and rewards credits, score and gold once per
 * kill. The timers follow the 100 ms frame rate: 0.7 s to removal and 0.35 s to damage.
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

public class LandmineProp extends BaseProp {
    private static final String TAG = LandmineProp.class.getName();

    /**
     * One-shot timer that calls work() at 0.35 s and then unregisters itself.
     */
    private TimerHandler mDamageHandler;

    /**
     * <code>LandmineProp</code> init.
     * 
     * @param pX
     *            the x coord.
     * @param pY
     *            the y coord.
     */
    public LandmineProp(float pX, float pY) {
        super(pX, pY, PropType.LANDMINE_PROP);
        // prop unactivated animation
        mUnActivatedAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mLandminePropTexture,
                new ITextureRegion[] { ResourcesManager.getInstance().mLandmineProp.get(0),
                        ResourcesManager.getInstance().mLandmineProp.get(1) });
        // prop activated animation
        mActiveAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mLandminePropTexture,
                new ITextureRegion[] { ResourcesManager.getInstance().mLandmineProp.get(2),
                        ResourcesManager.getInstance().mLandmineProp.get(3),
                        ResourcesManager.getInstance().mLandmineProp.get(4),
                        ResourcesManager.getInstance().mLandmineProp.get(6),
                        ResourcesManager.getInstance().mLandmineProp.get(7),
                        ResourcesManager.getInstance().mLandmineProp.get(8),
                        ResourcesManager.getInstance().mLandmineProp.get(9) });

        mUnActivatedAnim = new AnimatedSprite((45.0f - mUnActivatedAnimRegion.getWidth()) / 2,
                (45.0f - mUnActivatedAnimRegion.getHeight()) / 2, mUnActivatedAnimRegion,
                ResourcesManager.getInstance().vbom);
        // Sized 200x200 and centred on the 45-unit cell at (45 - 200) * 0.5 = -77.5.
        mUnActivatedAnim.setSize(200, 200);
        mUnActivatedAnim.setPosition((45.0f - mUnActivatedAnim.getWidth()) * 0.5f,
                (45.0f - mUnActivatedAnim.getHeight()) * 0.5f);
        attachChild(mUnActivatedAnim);

        // The width and height of twice mMaxAttackRadius given here are replaced by setSize below,
        // so the blast is always 200x200.
        mActivatedAnim = new AnimatedSprite(0, 0, mPropType.mMaxAttackRadius * 2, mPropType.mMaxAttackRadius * 2,
                mActiveAnimRegion, ResourcesManager.getInstance().vbom);
        mActivatedAnim.setSize(200, 200);
        mActivatedAnim.setPosition((45.0f - mActivatedAnim.getWidth()) * 0.5f,
                (45.0f - mActivatedAnim.getHeight()) * 0.5f);
        // Runs at 100 ms per frame, the same rate the timers in trigger are built on.
        mActivatedAnim.animate(100);
    }

    @Override
    public void trigger() {
        // Sprites are swapped before the timers are registered, so the blast shows at once.
        detachChild(mUnActivatedAnim);
        attachChild(mActivatedAnim);

        // RemoveProp
        mDisplayHandler = new TimerHandler(0.1f * mActiveAnimRegion.getTileCount(), new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Unregistered before invalid, which detaches the blast sprite after
                // super.invalid.
                unregisterUpdateHandler(mDisplayHandler);
                invalid();
            }
        });
        registerUpdateHandler(mDisplayHandler);

        // Attck action
        mDamageHandler = new TimerHandler(0.1f * mActiveAnimRegion.getTileCount() * 0.5f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                work();
                unregisterUpdateHandler(mDamageHandler);
            }
        });
        registerUpdateHandler(mDamageHandler);
    }

    @Override
    public void damageEnemy(BaseEnemy pEnemy) {
        // A returned value under 1 counts as a kill.
        if (pEnemy.takeDamage(pEnemy.getInitHealth() * 1.0f, null) < 1) {
            // The isAlive guard stops a second reward; removeEnemy runs either way.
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
        // Base cleanup runs first, then the blast sprite is detached; the idle sprite is detached
        // in trigger, not here.
        super.invalid();
        detachChild(mActivatedAnim);
    }
}
