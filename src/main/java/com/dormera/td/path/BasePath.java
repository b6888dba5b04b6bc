/*
 * Computes an enemy's route to a target tile and turns it into movement data. The constructor runs
 * findPath, which subclasses override to choose another path-finder map. On success, it converts
 * the tile path to world points that start at the enemy's position, then drops points where the
 * direction does not change. The results feed getEntityPath for a PathModifier, getCurrentAngle
 * for facing, and the tile queries. All lookups go through the shared World, which must be set up
 * before a path is built.
 */
package com.dormera.td.path;

import android.util.Log;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.path.support.BasePathCostFunction;
import com.dormera.td.path.support.BasePathFinderMap;
import com.dormera.td.path.support.Point;
import com.dormera.td.path.support.Waypoint;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.algorithm.path.Path;
import org.andengine.util.algorithm.path.astar.AStarPathFinder;
import org.andengine.util.algorithm.path.astar.IAStarHeuristic;
import org.andengine.util.algorithm.path.astar.NullHeuristic;

/**
 * 基本路径类
 * 
 */
public class BasePath implements Cloneable {

    // 下一个路迳点的坐标
    protected Waypoint end;

    // 原始的寻路路径
    protected Path rcPath;

    // 创建的路迳
    protected ArrayList<Waypoint> waypoints;

    // 坐标点的迭代器
    protected Iterator<Waypoint> iterator;

    // 使用该路迳的敌人
    protected BaseEnemy enemy;

    // 路迳寻找最优路迳的花费
    protected BasePathCostFunction pathCost;

    // 路迳寻找器的类型
    protected IAStarHeuristic<BaseEnemy> Heuristic;

    // 图像坐标系的点
    protected ArrayList<Point> xyPath;

    // 因计算误差带来的容差
    private static final double tolerance = 0.000001;
    
    private static final String TAG = BasePath.class.getName();

    /** 构造函数 */
    public BasePath(BaseEnemy enemy, Waypoint pEnd) {
        this.end = pEnd;
        this.enemy = enemy;
        // Cost and heuristic are set before findPath because the search, and every subclass
        // override, reads them.
        this.pathCost = new BasePathCostFunction();
        this.Heuristic = new NullHeuristic<BaseEnemy>();

        // Conversion and smoothing run only when a route was found; otherwise xyPath stays null
        // and getEntityPath returns null.
        if (this.findPath() == true) {
            this.convertRCPathtoXY();
            this.optimizeXYPath();
        }
    }

    /**
     * 将路迳的瓦片坐标转为图标坐标
     */
    private void convertRCPathtoXY() {
        // Each tile in rcPath becomes the world position the World gives for that column and row,
        // in order. The enemy's own position is then inserted at index 0, so a 3-tile path yields
        // 4 points.
        this.xyPath = new ArrayList<Point>();

        World world = World.shareWorld();

        for (int i = 0; i < this.rcPath.getLength(); i++) {
            // Convert a RCPoint to an XYPoint
            this.xyPath.add(i,
                    new Point(world.getXFromCol(this.rcPath.getX(i)), world
                            .getYFromRow(this.rcPath.getY(i))));
        }

        // The path starts at the enemy's current position
        this.xyPath.add(0, new Point(this.enemy.getX(), this.enemy.getY()));
    }

    /**
     * 优化路迳，设置中转点
     */
    private void optimizeXYPath() {
        double lastAngle, newAngle;

        // Fewer than three points leave no middle point to drop. Example: (0,0),(1,0),(2,0),(2,1)
        // gives angle 0 and then 0 again, so (1,0) is removed. i stays 1, the turn to (2,1) at π/2
        // keeps (2,0), and three points remain.
        if (xyPath.size() > 2) {

            lastAngle = Math
                    .atan2(xyPath.get(1).y - xyPath.get(0).y, xyPath.get(1).x
                            - xyPath.get(0).x);

            for (int i = 1; i < xyPath.size() - 1;) {
                newAngle = Math.atan2(xyPath.get(i + 1).y - xyPath.get(i).y,
                        xyPath.get(i + 1).x - xyPath.get(i).x);

                double newAngleInverse;
                // An exact reversal also counts as straight, so a point where the route doubles
                // back on itself is dropped.
                if (newAngle > 0) {
                    newAngleInverse = newAngle - Math.PI;
                } else {
                    newAngleInverse = newAngle + Math.PI;
                }
                if (Math.abs(newAngle - lastAngle) < tolerance
                        || Math.abs(newAngleInverse - lastAngle) < tolerance) {
                    // lastAngle is left unchanged: the removed point lay on the same line, so the
                    // segment from i-1 to the new point i has the same direction.
                    xyPath.remove(i);
                    // If we just deleted a waypoint, we CANNOT increase i on the last Path Segment
                    // Because there are MORE segments to come (they'll be perfectly straight and have the same angle
                    // but we have to remove THOSE too, so we can't increase i in this case
                } else {
                    lastAngle = newAngle;
                    i++; // We leave i++ in here because of the CANNOT explained above,
                         // we can't just do an i++ in a for loop.
                }
            }
        }
    }

    /** 获取实体移动路径 */
    public PathModifier.Path getEntityPath() {
        PathModifier.Path tempPath;

        if (xyPath == null) {
            tempPath = null;
        } else {
            // Capacity equals the point count, so each to() fills one slot in order, starting with
            // the enemy's start position.
            tempPath = new PathModifier.Path(xyPath.size());
            for (int i = 0; i < xyPath.size(); i++) {
                tempPath = tempPath.to(xyPath.get(i).x, xyPath.get(i).y);
            }
        }

        return tempPath;
    }

    /** 剩余路径是否包含指定坐标 */
    public boolean checkRemainingPath(int pX, int pY) {
        // pX and pY are a tile column and row. The tile path is scanned from its end back toward
        // its start and stops at whichever it meets first: the target or the enemy's current tile.
        // Example: for path A,B,C,D with the enemy on B, target C gives true, while target A stops
        // at B and gives false. A target on the enemy's own tile gives true, since that check
        // comes first.
        boolean found = false;
        if (this.rcPath != null) {
            int len = this.rcPath.getLength();
            int[] xs = new int[len];
            int[] ys = new int[len];

            for (int i = 0; i < len; i++) {
                xs[i] = this.rcPath.getX(i);
                ys[i] = this.rcPath.getY(i);
            }

            World world = World.shareWorld();

            int enCol = world.getColFromX(this.enemy.getX());
            int enRow = world.getRowFromY(this.enemy.getY());

            for (int i = xs.length - 1; i >= 0; i--) {
                if (xs[i] == pX && ys[i] == pY) {
                    found = true;
                    break;
                } else if (xs[i] == enCol && ys[i] == enRow) {
                    found = false;
                    break;
                }
            }
        }
        return found;
    }

    /** 原始路迳是否为空 */
    public boolean rcPathIsNULL() {
        return this.rcPath == null;
    }

    /** 检查路迳点是否包含这个点 */
    public boolean contains(int px, int py) {
        // Throws when no route was found; check rcPathIsNULL first.
        return this.rcPath.contains(px, py);
    }

    /**
     * 返回实体当前时刻的方向
     */
    public double getCurrentAngle() {
        int i;

        // Takes the first segment whose bounding box holds the enemy and whose line passes within
        // tolerance of it, and returns that segment's direction from atan2 in radians.
        if (xyPath != null && xyPath.size() > 1) {
            for (i = 0; i < xyPath.size() - 1; i++) {
                if (((xyPath.get(i).y <= enemy.getY() && enemy.getY() <= xyPath
                        .get(i + 1).y) || (xyPath.get(i + 1).y <= enemy.getY() && enemy
                        .getY() <= xyPath.get(i).y))
                        && ((xyPath.get(i).x <= enemy.getX() && enemy.getX() <= xyPath
                                .get(i + 1).x) || (xyPath.get(i + 1).x <= enemy
                                .getX() && enemy.getX() <= xyPath.get(i).x))) {

                    // A vertical segment has no slope, so only the x distance is compared,
                    // avoiding a division by zero.
                    if (xyPath.get(i + 1).x - xyPath.get(i).x == 0) {
                        if (Math.abs(enemy.getX() - xyPath.get(i).x) < tolerance) {
                            return Math.atan2(xyPath.get(i + 1).y
                                    - xyPath.get(i).y, xyPath.get(i + 1).x
                                    - xyPath.get(i).x);
                        }
                    } else {

                        // Example: segment (0,0) to (4,2) gives m 0.5 and b 0; an enemy at (2,1)
                        // gives 2*0.5+0-1 = 0, within tolerance, so the result is atan2(2,4),
                        // about 0.46.
                        double m = (xyPath.get(i + 1).y - xyPath.get(i).y)
                                / (xyPath.get(i + 1).x - xyPath.get(i).x);
                        double b = xyPath.get(i).y - (xyPath.get(i).x * m);

                        if (Math.abs(enemy.getX() * m + b - enemy.getY()) < tolerance) {
                            return Math.atan2(xyPath.get(i + 1).y
                                    - xyPath.get(i).y, xyPath.get(i + 1).x
                                    - xyPath.get(i).x);
                        }
                    }

                }
            }
        }

        // When no segment matches, or no path exists, a warning is logged and an angle of 0 is
        // returned.
        Log.w("Path", "Warning, enemy was not found on his path!");
        return 0;
    }

    /**
     * 找到最短的一条路径
     */
    protected boolean findPath() {
        boolean found;
        try {
            World world = World.shareWorld();
            // The map is chosen per enemy by the World. The search runs from the enemy's current
            // tile to end, within the world's column and row bounds, with diagonals as the World
            // allows.
            BasePathFinderMap pathMap = World.shareWorld().getPathFinderMap(this.enemy);
            AStarPathFinder<BaseEnemy> finder = World.shareWorld().getAStarPathFinder();
            LogUtils.i(null, TAG, "从瓦片位置（%s, %s）处寻找一条到终点的路出来 finder = %s", world.getColFromX(enemy.getX()), world.getRowFromY(enemy.getY()), finder);
            rcPath = finder.findPath(pathMap, world.pColMin, world.pRowMin,
                    world.pColMax, world.pRowMax, this.enemy,
                    world.getColFromX(this.enemy.getX()), world
                            .getRowFromY(this.enemy.getY()), this.end.x,
                    this.end.y, world.allowDiagonal, this.Heuristic,
                    this.pathCost);

            found = (rcPath != null);
        } catch (NullPointerException e) {
            LogUtils.e(null, TAG, e, "没有找到路，出现了空指针");
            rcPath = null;
            found = false;

        }

        return found;
    }

    /**
     * Returns null when this path has no route. Otherwise a new BasePath is built for newEnemy
     * toward the same end and searched again from newEnemy's position. The result is a BasePath
     * even when this object is a subclass.
     */
    public BasePath clone(BaseEnemy newEnemy) {
        BasePath path;
        if (this.rcPath == null) {
            path = null;
        } else {
            Path tempA_Path = new Path(this.rcPath.getLength());
            for (int i = 0; i < this.rcPath.getLength(); i++) {
                tempA_Path.set(i, this.rcPath.getX(i), this.rcPath.getY(i));
            }
            ArrayList<Point> tempXYPath = new ArrayList<Point>();
            for (int i = 0; i < this.xyPath.size(); i++) {
                tempXYPath.add(new Point(this.xyPath.get(i).x, this.xyPath
                        .get(i).y));
            }
            // 为新敌人重新寻路
            path = new BasePath(newEnemy, this.end);
        }
        return path;
    }
}
