/*
 * Air path map: isBlocked always returns false, so every cell is open to every enemy.
 */
package com.dormera.td.path.support;

import com.dormera.td.enemy.base.BaseEnemy;

public class AirPathFinderMap extends BasePathFinderMap {

    @Override
    public boolean isBlocked(int pX, int pY, BaseEnemy pEntity) {
        return false;
    }

}
