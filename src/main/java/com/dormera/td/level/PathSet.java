/*
 * Keeps the PathNode objects passed in by Level.addPathNode in a SmartList that starts with room
 * for one entry.
 */
package com.dormera.td.level;

import org.andengine.entity.Entity;
import org.andengine.util.adt.list.SmartList;

public class PathSet extends Entity {
	private static final String TAG = PathSet.class.getName();
	
	public static final String TAG_PATHSET = "Paths";
	
	private SmartList<PathNode> mPathList;
	
	public PathSet() {
		super();
		mPathList = new SmartList<PathNode>(1);
	}
	
	
	public void addPathNode(PathNode pathNode) {
		mPathList.add(pathNode);
	}
	
	
}
