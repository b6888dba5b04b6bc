/*
 * Per-enemy timer that shows the enemy's health bar as soon as it is built, hides it once the set
 * time has passed and then unregisters itself from that enemy. Elapsed time accumulates across
 * onUpdate calls, and reset clears it for reuse.
 */
package com.dormera.td.enemy.base;

import org.andengine.engine.handler.IUpdateHandler;

public class BloodShowTimerHandler implements IUpdateHandler{
    private float mTimerSeconds;
    private boolean mAutoReset;
    private float mTimerSecondsElapsed;

    private boolean mTimerCallbackTriggered;
    BaseEnemy mEnemy;

    public BloodShowTimerHandler(BaseEnemy pEnemy) {
        mEnemy = pEnemy;
        // Two seconds by default; setTimerSeconds can change it before the first update.
        mTimerSeconds = 2;
        mAutoReset = false;
        mEnemy.showBlood();
    }

    public void hideBlood() {
        mEnemy.hideBlood();
    }

    public boolean isAutoReset() {
        return mAutoReset;
    }

    public void setAutoReset(boolean pAutoReset) {
        this.mAutoReset = pAutoReset;
    }

    public void setTimerSeconds(float pTimerSeconds) {
        if (pTimerSeconds <= 0) {
            // A zero or negative period would keep the auto-reset loop from ever finishing.
            throw new IllegalStateException("pTimerSeconds must be > 0!");
        }

        mTimerSeconds = pTimerSeconds;
    }

    public float getTimerSeconds() {
        return this.mTimerSeconds;
    }

    public float getTimerSecondsElapsed() {
        return this.mTimerSecondsElapsed;
    }

    public boolean isTimerCallbackTriggered() {
        return this.mTimerCallbackTriggered;
    }

    public void setTimerCallbackTriggered(boolean pTimerCallbackTriggered) {
        this.mTimerCallbackTriggered = pTimerCallbackTriggered;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (this.mAutoReset) {
            this.mTimerSecondsElapsed += pSecondsElapsed;
            // Each whole period is subtracted once, so 4.5 s on a 2 s timer passes the loop twice
            // and leaves 0.5.
            while (this.mTimerSecondsElapsed >= this.mTimerSeconds) {
                this.mTimerSecondsElapsed -= this.mTimerSeconds;
                hideBlood();
                mEnemy.unregisterUpdateHandler(this);
            }
        } else {
            if (!this.mTimerCallbackTriggered) {
                this.mTimerSecondsElapsed += pSecondsElapsed;
                if (this.mTimerSecondsElapsed >= this.mTimerSeconds) {
                    // The flag keeps later updates from firing again until reset.
                    this.mTimerCallbackTriggered = true;
                    hideBlood();
                    mEnemy.unregisterUpdateHandler(this);
                }
            }
        }
    }

    @Override
    public void reset() {
        this.mTimerCallbackTriggered = false;
        this.mTimerSecondsElapsed = 0f;
    }


}
