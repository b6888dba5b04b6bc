/*
 * Cost function for BaseEnemy path finding that charges 1.0 for every step. It ignores the map,
 * the cells and the enemy, so every move weighs the same.
 */
package com.dormera.td.path.support;

import com.dormera.td.enemy.base.BaseEnemy;

import org.andengine.util.algorithm.path.ICostFunction;
import org.andengine.util.algorithm.path.IPathFinderMap;

public class BasePathCostFunction implements ICostFunction<BaseEnemy> {

    @Override
    public float getCost(IPathFinderMap<BaseEnemy> pPathFinderMap, int pFromX, int pFromY, int pToX, int pToY,
            BaseEnemy pEntity) {
        return 1.0f;
    }

}
