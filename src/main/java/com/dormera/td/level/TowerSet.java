/*
 * Collects the TowerNode slots passed in by Level.addTowerNode in a SmartList that starts with
 * room for one entry.
 */
package com.dormera.td.level;

import org.andengine.entity.Entity;
import org.andengine.util.adt.list.SmartList;

public class TowerSet extends Entity {
	private static final String TAG = TowerSet.class.getName();
	
	public static final String TAG_TOWERS = "Towers";
	
	private SmartList<TowerNode> mTowerList;
	
	public TowerSet() {
		super();
		mTowerList = new SmartList<TowerNode>(1);
	}
	
	
	public void addTowerNode(TowerNode towerNode) {
		mTowerList.add(towerNode);
	}
	
	
}
