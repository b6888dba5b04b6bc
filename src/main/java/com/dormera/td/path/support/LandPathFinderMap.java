/*
 * Tells a BaseEnemy path finder which ground cells are closed, using the shared World's TMX map. A
 * cell is blocked when its tile carries Collidable=True or Railway=Railway. If the tile lookup
 * throws, the level's spawn and goal cells stay open and every other cell is blocked.
 */
package com.dormera.td.path.support;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.level.Level;
import com.dormera.td.level.PathNode;
import com.dormera.td.level.PathSet;
import com.dormera.td.world.World;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;

public class LandPathFinderMap extends BasePathFinderMap {
    private static final String TAG = LandPathFinderMap.class.getName();

    @Override
    public boolean isBlocked(int pX, int pY, BaseEnemy pEntity) {
        try {
            World world = World.shareWorld();
            TMXLayer tmxLayer = World.shareWorld().getTMXLayer();
            TMXTiledMap tmxTileMap = World.shareWorld().getTMXTiledMap();
            // Column and row are turned into world coordinates because getTMXTileAt looks tiles up
            // by position, not by index.
            TMXTile tmxTile = tmxLayer.getTMXTileAt(world.getXFromCol(pX), world.getYFromRow(pY));
            TMXProperties<TMXTileProperty> tmxTileProperties = tmxTileMap.getTMXTileProperties(tmxTile
                    .getGlobalTileID());
            return tmxTileProperties.containsTMXProperty("Collidable", "True")
                    || tmxTileProperties.containsTMXProperty("Railway", "Railway");
        } catch (Exception e) {
            // Fallback for any exception in the lookup above: a cell that matches any path's goal
            // tile or spawn tile is reported open.
            int i;
            Level level = World.shareWorld().getLevel();
            PathSet pathSet = level.getPathSet();
            for (i = 0; i < pathSet.getChildCount(); i++) {
                PathNode pathNode = (PathNode) pathSet.getChildByIndex(i);
                if ((pX == pathNode.getGoalTiles().mTileX) && (pY == pathNode.getGoalTiles().mTileY)) {
                    return false;
                }
            }
            for (i = 0; i < pathSet.getChildCount(); i++) {
                PathNode pathNode = (PathNode) pathSet.getChildByIndex(i);
                if ((pX == pathNode.getSpawnTiles().mTileX) && (pY == pathNode.getSpawnTiles().mTileY)) {
                    return false;
                }
            }
            // Any other cell whose lookup failed counts as blocked.
            return true;
        }
    }
}
