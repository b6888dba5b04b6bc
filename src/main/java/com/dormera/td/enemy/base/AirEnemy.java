/*
 * Air-unit base: holds a body sprite for subclasses and reports itself as an air enemy, unlike
 * BaseEnemy.
 */
package com.dormera.td.enemy.base;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * 飞行单位.
 */
public class AirEnemy extends BaseEnemy {
    private static final String TAG = AirEnemy.class.getName();
    protected AnimatedSprite body;

    public AirEnemy(float pX, float pY, EnemyType type) {
        super(pX, pY, type);
    }

    @Override
    public boolean isAirEnemy() {
        return true;
    }
}
