/*
 * A BaseEnemy that reports itself as a track enemy by overriding isTrackEnemy to return true.
 */
package com.dormera.td.enemy.base;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 *
 *         轨道怪
 */

public class TrackEnemy extends BaseEnemy {

	private static final String TAG = TrackEnemy.class.getName();
	protected AnimatedSprite body;

	public TrackEnemy(float pX, float pY, EnemyType type) {
		super(pX, pY, type);

	}

	@Override
	public boolean isTrackEnemy() {
		return true;
	}

}
