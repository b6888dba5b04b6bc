/*
 * Holds the tile column and row where a path ends, kept in public fields and also passed to Entity
 * as its x and y position.
 */
package com.dormera.td.level;

import org.andengine.entity.Entity;

public class GoalTiles extends Entity {
	private static final String TAG = GoalTiles.class.getName();
	public static final String TAG_GOALTILES = "GoalTiles";
	public static final String TAG_TILEX = "tileX";
	public static final String TAG_TILEY = "tileY";
	public int mTileX;
	public int mTileY;
	

	public GoalTiles (int x, int y) {
		super(x, y);
		
		mTileX = x;
		mTileY = y;
	}

}
