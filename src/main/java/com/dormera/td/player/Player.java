/*
 * Plain scene Entity that adds no behaviour beyond Entity's two constructors.
 */
package com.dormera.td.player;

import org.andengine.entity.Entity;

public class Player extends Entity {
    public Player() {
        super();
    }

    public Player(float pX, float pY) {
        super(pX, pY);
    }
}
