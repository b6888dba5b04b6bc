/*
 * Ground path that uses BasePath's default search and smoothing unchanged.
 */
package com.dormera.td.path;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.path.support.Waypoint;

public class LandPath extends BasePath {

	public LandPath(BaseEnemy enemy, Waypoint pEnd) {
		super(enemy, pEnd);
	}

}
