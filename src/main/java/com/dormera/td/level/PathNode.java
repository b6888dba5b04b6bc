/*
 * One enemy path named by an id and flagged as a track or not. Its spawn and goal tiles are its
 * first two children.
 */
package com.dormera.td.level;

import org.andengine.entity.Entity;

public class PathNode extends Entity {
	private static final String TAG = PathNode.class.getName();
	
	public static final String TAG_PATH = "Path";
	public static final String TAG_PATH_ID = "pathId";
	public static final String TAG_IS_TRACK = "Track";
	private String mPathId;
	private boolean mIsTrack;
	
	
	public PathNode(String pathId) {
		super();
		mPathId = pathId;
		mIsTrack = false;
	}


	public PathNode(String pathId, boolean isTrack) {
		super();
		mPathId = pathId;
		mIsTrack = isTrack;
	}
	
	public boolean isTrack() {
		return mIsTrack;
	}
	public void setTrack(boolean isTrack) {
		this.mIsTrack = isTrack;
	}
	
	/**
	 * Casts child 0 to SpawnTiles and child 1 to GoalTiles, so the element order inside a Path
	 * matters. Children of any other type throw ClassCastException.
	 */
	public SpawnTiles getSpawnTiles() {
		return (SpawnTiles)getChildByIndex(0);
	}
	
	public GoalTiles getGoalTiles() {
		return (GoalTiles)getChildByIndex(1);
	}

	public String getPathId() {
		return mPathId;
	}
}
