/*
 * Abstract base that fixes BaseEnemy as the entity type of the path finder maps.
 */
package com.dormera.td.path.support;

import com.dormera.td.enemy.base.BaseEnemy;

import org.andengine.util.algorithm.path.IPathFinderMap;

public abstract class BasePathFinderMap implements IPathFinderMap<BaseEnemy> {

}
