/*
 * Path whose search uses the world's tracking path-finder map instead of the per-enemy map
 * BasePath would pick, with the same bounds, start tile, heuristic and cost. The override runs
 * inside BasePath's constructor, so the route is fixed when a Track is built.
 */
package com.dormera.td.path;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.path.support.TrackPathFinderMap;
import com.dormera.td.path.support.Waypoint;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import org.andengine.util.algorithm.path.astar.AStarPathFinder;

/**
 * 使用跟踪寻路图寻路的路径类
 */
public class Track extends BasePath {
	
	private static final String TAG = Track.class.getName();

	public Track(BaseEnemy enemy, Waypoint pEnd) {
		super(enemy, pEnd);
	}
	
	/**
	 * 找到最短的一条路径
	 */
	@Override
	protected boolean findPath() {
		boolean found;
		try {
			World world=World.shareWorld();
			TrackPathFinderMap pathMap=World.shareWorld().getTrackPathFinderMap();
			AStarPathFinder<BaseEnemy> finder=World.shareWorld().getAStarPathFinder();
			LogUtils.i(null, TAG, "从瓦片位置（%s, %s）处寻找一条到终点的路出来 finder = %s", world.getColFromX(enemy.getX()), world.getRowFromY(enemy.getY()), finder);
			rcPath = finder.findPath(pathMap,world.pColMin ,world.pRowMin, world.pColMax, world.pRowMax,
					enemy, world.getColFromX(enemy.getX()), world.getRowFromY(enemy.getY()), end.x, end.y, world.allowDiagonal, Heuristic, pathCost);
			found = (rcPath != null);
		} catch (NullPointerException e) {
			LogUtils.e(null, TAG, e, "没有找到路，出现了空指针");
			rcPath = null;
			found = false;
		}
        return found;
    }

}
