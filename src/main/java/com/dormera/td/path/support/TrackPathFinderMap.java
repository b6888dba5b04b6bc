/*
 * Tells a BaseEnemy path finder which cells of the shared World's TMX map can be moved through
 * along the track. The rule is the reverse of the land map: only Railway=Railway tiles and
 * Waypoint=Door tiles are open. A failed lookup falls back to opening only the level's goal and
 * spawn cells.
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

public class TrackPathFinderMap extends BasePathFinderMap {

    @Override
    public boolean isBlocked(int pX, int pY, BaseEnemy pEntity) {
        try {
            World world = World.shareWorld();
            TMXLayer tmxLayer = World.shareWorld().getTMXLayer();
            TMXTiledMap tmxTileMap = World.shareWorld().getTMXTiledMap();
            TMXTile tmxTile = tmxLayer.getTMXTileAt(world.getXFromCol(pX), world.getYFromRow(pY));
            TMXProperties<TMXTileProperty> tmxTileProperties = tmxTileMap.getTMXTileProperties(tmxTile
                    .getGlobalTileID());
            // A Railway=Railway tile is open. Otherwise the cell is blocked unless it has
            // Waypoint=Door, so a tile with neither property, such as plain ground, is blocked.
            return !tmxTileProperties.containsTMXProperty("Railway", "Railway") ? !tmxTileProperties
                    .containsTMXProperty("Waypoint", "Door") : false;
        } catch (Exception e) {
            // Same fallback as the land map: goal and spawn cells are open and everything else is
            // blocked.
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
            return true;
        }
    }
}
