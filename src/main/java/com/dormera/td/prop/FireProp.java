/*
 * Fire prop that, once triggered, replaces its idle sprite with a 10-frame flame animation. It
 * calls the inherited work() halfway through and removes itself when the animation ends. Its
 * distance override measures only the vertical gap between the prop's centre and an enemy's
 * 45-unit-tall band, so horizontal position plays no part. damageEnemy kills with one hit of full
 * initial health and rewards credits, score and gold once.
 */
package com.dormera.td.prop;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.BaseProp;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class FireProp extends BaseProp {
    private static final String TAG = FireProp.class.getName();

    private TiledTextureRegion mEffectRegion;
    /**
     * One-shot timer that calls work() at mid-animation and then unregisters itself.
     */
    private TimerHandler mDamageHandler;

    /**
     * <code>FireProp</code> init.
     * 
     * @param pX
     *            the x coord.
     * @param pY
     *            the y coord.
     */
    public FireProp(float pX, float pY) {
        super(pX, pY, PropType.FIRE_PROP);
        // prop unactivated animation
        mUnActivatedAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mFirePropTexture,
                new ITextureRegion[] { ResourcesManager.getInstance().mFireProp.get(0),
                        ResourcesManager.getInstance().mFireProp.get(1),
                        ResourcesManager.getInstance().mFireProp.get(2),
                        ResourcesManager.getInstance().mFireProp.get(3) });
        // prop activated animation
        mActiveAnimRegion = new TiledTextureRegion(ResourcesManager.getInstance().mFirePropTexture,
                new ITextureRegion[] { ResourcesManager.getInstance().mFireProp.get(4),
                        ResourcesManager.getInstance().mFireProp.get(5),
                        ResourcesManager.getInstance().mFireProp.get(6),
                        ResourcesManager.getInstance().mFireProp.get(7),
                        ResourcesManager.getInstance().mFireProp.get(8),
                        ResourcesManager.getInstance().mFireProp.get(9),
                        ResourcesManager.getInstance().mFireProp.get(10),
                        ResourcesManager.getInstance().mFireProp.get(11),
                        ResourcesManager.getInstance().mFireProp.get(12),
                        ResourcesManager.getInstance().mFireProp.get(13) });

        // The idle sprite is 200x200 and centred on the 45-unit cell at offset (45 - 200) * 0.5 =
        // -77.5.
        mUnActivatedAnim = new AnimatedSprite(0, 0, mUnActivatedAnimRegion, ResourcesManager.getInstance().vbom);
        mUnActivatedAnim.setSize(200, 200);
        mUnActivatedAnim.setPosition((45.0f - mUnActivatedAnim.getWidth()) * 0.5f,
                (45.0f - mUnActivatedAnim.getHeight()) * 0.5f);
        attachChild(mUnActivatedAnim);

        // Placed at -getX() in the prop's own coordinates, which cancels the prop's x as it is at
        // construction. The flame keeps the region's native size.
        mActivatedAnim = new AnimatedSprite(-getX(), 0, mActiveAnimRegion, ResourcesManager.getInstance().vbom);
        mActivatedAnim.animate(100);
    }

    @Override
    public void trigger() {
        detachChild(mUnActivatedAnim);
        attachChild(mActivatedAnim);

        // RemoveProp
        mDisplayHandler = new TimerHandler(0.1f * mActiveAnimRegion.getTileCount(), new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Removal timer: 0.1 * 10 frames = 1.0 s, one full flame cycle at 100 ms per
                // frame.
                unregisterUpdateHandler(mDisplayHandler);
                invalid();
            }
        });
        registerUpdateHandler(mDisplayHandler);

        // Attck action
        mDamageHandler = new TimerHandler(0.1f * mActiveAnimRegion.getTileCount() * 0.5f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Damage timer: 1.0 s * 0.5 = 0.5 s.
                work();
                unregisterUpdateHandler(mDamageHandler);
            }
        });
        registerUpdateHandler(mDamageHandler);
    }

    @Override
    public void damageEnemy(BaseEnemy pEnemy) {
        // One hit of the enemy's full initial health; a returned value under 1 counts as a kill.
        if (pEnemy.takeDamage(pEnemy.getInitHealth() * 1.0f, null) < 1) {
            // Rewards are granted only once per enemy; removeEnemy runs either way.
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

    @Override
    public double distance(BaseEnemy pBaseEnemy) {
        LogUtils.i(null, TAG, "进入了fire的自己的distance");
        // closestY is the point of the enemy band [y, y + 45] nearest to mMidY. It stays mMidY
        // when the centre lies inside the band, which gives 0.
        float closestY = mMidY;
        // 如果引爆点在敌人的下方的话
        if (mMidY < pBaseEnemy.getY()) {
            closestY = pBaseEnemy.getY();
        }
        // 如果引爆点在敌人的上方的话
        else if (mMidY > pBaseEnemy.getY() + 45.0f) {
            closestY = pBaseEnemy.getY() + 45.0f;
        }

        // 只计算竖直方向上的平方距离
        return Math.pow(mMidY - closestY, 2);
    }
}
