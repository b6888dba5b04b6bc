/*
 * One-shot death animation: builds a sprite centred on the given point that plays each tile once
 * at 150 ms, and, as an update handler, detaches it when that time is up. The sprite must be
 * attached and this handler registered on the same parent, since cleanup unregisters from the
 * sprite's parent.
 */
package com.dormera.td.enemy.base;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyDeathAnim implements IUpdateHandler{
    private static final int FRAME_DURATION_EACH = 150;
    private static final String TAG = EnemyDeathAnim.class.getName();
    private AnimatedSprite mEnemyDeathAnim;
    private float mTimerSeconds;

    private float mTimerSecondsElapsed;

    private boolean mTimerCallbackTriggered;

    public EnemyDeathAnim(float pX, float pY, TiledTextureRegion pDeathAnim) {
        if (pDeathAnim == null || pDeathAnim.getTileCount() < 1) {
            // A null or empty region is rejected before any sprite is built.
            throw new IllegalStateException("pTimerSeconds must be > 0! and can not be null");
        }
        mEnemyDeathAnim = new AnimatedSprite(0, 0, pDeathAnim, ResourcesManager.getInstance().vbom);
        mEnemyDeathAnim.setPosition(pX - mEnemyDeathAnim.getWidth() * 0.5f, pY - mEnemyDeathAnim.getHeight() * 0.5f);
        mEnemyDeathAnim.animate(FRAME_DURATION_EACH, false);
        // Matches the animation's length in seconds: 4 tiles give 4 * 150 * 0.001 = 0.6.
        mTimerSeconds = pDeathAnim.getTileCount() * FRAME_DURATION_EACH * 0.001f;
    }

    public AnimatedSprite getAnim() {
        return mEnemyDeathAnim;
    }

    public float getDuration() {
        // Returned in milliseconds, unlike mTimerSeconds.
        return mEnemyDeathAnim.getTileCount() * FRAME_DURATION_EACH;
    }

    public void onTimePassed() {
        if(mEnemyDeathAnim != null) {
            mEnemyDeathAnim.getParent().unregisterUpdateHandler(this);
            // Runs at most once, guarded by mTimerCallbackTriggered in onUpdate.
            mEnemyDeathAnim.detachSelf();
        }
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (!this.mTimerCallbackTriggered) {
            this.mTimerSecondsElapsed += pSecondsElapsed;
            if (this.mTimerSecondsElapsed >= this.mTimerSeconds) {
                this.mTimerCallbackTriggered = true;
                onTimePassed();
            }
        }
    }

    @Override
    public void reset() {
        this.mTimerCallbackTriggered = false;
        this.mTimerSecondsElapsed = 0f;
    }


}
