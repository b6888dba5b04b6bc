/*
 * Shows a draggable preview of a tower being placed on the tile map and decides whether the spot
 * it covers is allowed. The sprite starts hidden, and towerTouchEvent reveals it once it has moved
 * far enough from where it was created. checkClearSpotAndPlace snaps it to a tile, rejects tiles
 * by their map properties and calls canPlace, which tests enemy routes with the tile temporarily
 * blocked. The verdict is kept as a State that picks the range ring's image; hasPlaceError reads
 * that state, and newTower builds the matching tower at the preview's position.
 */
package com.dormera.td.weapon;

import com.dormera.td.GameConstants;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.path.BasePath;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.hud.BaseControlHUD;
import com.dormera.td.tower.FlameTower;
import com.dormera.td.tower.GatlingTower;
import com.dormera.td.tower.GooTower;
import com.dormera.td.tower.LightingTower;
import com.dormera.td.tower.MissileTower;
import com.dormera.td.tower.MortarTower;
import com.dormera.td.tower.ShotgunTower;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 塔位置选择器. 当道具顶放在地图上的时候，这个控件自动显示能否放置在这个位置
 * 
 */
public class Weapon extends TiledSprite {
    private static final String TAG = Weapon.class.getName();

    /**
     * Side length in pixels of the preview and of its tower image; the range ring is centred on
     * this box.
     */
    private static final int DEFAULT_WIDTH = 55;

    private static final int DEFAULT_HEIGHT = 55;

    /**
     * 记录塔类型.
     */
    private WeaponType weaponType;

    /** 塔的攻击范围 */
    private TiledTextureRegion mRangeTexture;

    /**
     * Range ring, attached before the tower image so it draws beneath it; tile 0 is the normal
     * look and tile 1 the disabled look, matching State's indexes.
     */
    private TiledSprite towerRange;

    /**
     * 塔的初始位置.
     */
    private float mInitPosX = 0f;
    /**
     * Together with mInitPosX, the position at construction, which towerTouchEvent measures drag
     * distance from.
     */
    private float mInitPosY = 0f;

    /**
     * 拖动的距离.
     */
    private double distTraveled = 0f;

    /**
     * 拖动相关的位置.
     */
    private float lastX = 0f, lastY = 0f, firstX = 0f, firstY = 0f,
            startingOffsetX = 0, startingOffsetY = 0, lastCheckedX = 0,
            lastCheckedY = 0;

    /**
     * 第一次触摸事件.
     */
    private TouchEvent firstTouchEvent = null;

    /**
     * 记录拖动状态.
     */
    private boolean currentlyDragging = false;

    public Weapon(float pX, float pY, WeaponType pWeaponType) {
        // The preview's own texture region has a single tile, the weapon image for this type.
        super(pX, pY, new TiledTextureRegion(
                ResourcesManager.getInstance().mWeaponSlotTexture,
                new ITextureRegion[] {
                        ResourcesManager
                                .getInstance().mWeaponSlot
                                .get(pWeaponType.mWeaponTextureID), }),
                ResourcesManager.getInstance().vbom);
        this.mInitPosX = pX;
        this.mInitPosY = pY;
        this.setWidth(Weapon.DEFAULT_WIDTH);
        this.setHeight(Weapon.DEFAULT_HEIGHT);
        this.weaponType = pWeaponType;

        mRangeTexture = new TiledTextureRegion(
                ResourcesManager.getInstance().mCommonTexture,
                new ITextureRegion[] {
                        ResourcesManager
                                .getInstance().mCommon
                                .get(pWeaponType.mRangeNormalTextureID),
                        ResourcesManager
                                .getInstance().mCommon
                                .get(pWeaponType.mRangeDisableTextureID), });
        // The ring is first placed from its texture size, then resized to the type's diameter and
        // re-centred; a radius of 72 gives a 144-pixel ring at offset 55 / 2 - 72 = -44.5 on each
        // axis.
        this.towerRange = new TiledSprite(
                this.getWidth() / 2 - mRangeTexture.getWidth() / 2,
                this.getHeight() / 2 - mRangeTexture.getHeight() / 2,
                mRangeTexture, ResourcesManager.getInstance().vbom);
        this.towerRange.setWidth(pWeaponType.mRadius * 2);
        this.towerRange.setHeight(pWeaponType.mRadius * 2);
        this.towerRange.setPosition(
                this.getWidth() / 2 - this.towerRange.getWidth() / 2,
                this.getHeight() / 2 - this.towerRange.getHeight() / 2);
        attachChild(this.towerRange);
        mStateCount = mRangeTexture.getTileCount();

        // mState starts null, so this first call always takes effect and shows the normal ring.
        changeState(State.NORMAL);

        Sprite tower = new Sprite(0, 0, Weapon.DEFAULT_WIDTH,
                Weapon.DEFAULT_HEIGHT, ResourcesManager
                        .getInstance().mWeaponSlot
                        .get(pWeaponType.mWeaponTextureID),
                ResourcesManager.getInstance().vbom);
        attachChild(tower);

        // Stays hidden until towerTouchEvent sees the sprite far enough from its start.
        setVisible(false);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The false result from towerTouchEvent reports the touch as unhandled.
        return towerTouchEvent(pSceneTouchEvent);
    }

    public boolean towerTouchEvent(TouchEvent pSceneTouchEvent) {
    	// Only a move while still hidden counts, and the distance uses the sprite's own position,
    	// not the touch point.
    	if (pSceneTouchEvent.isActionMove() && !isVisible()) {
            double dist = Math.pow(this.getX() - this.mInitPosX, 2)
                    + Math.pow(this.getY() - this.mInitPosY, 2);
            LogUtils.i(null, TAG, "拖动距离   %s", dist);
            // squared distance, i.e. 80 pixels
            if (dist > 6400.0) {
                this.setVisible(true);
                ((BaseControlHUD)GameScene.shareGameScene().getHUD()).hideWeaponList();
            }
        }
        return false;
    }

    /**
     * Tiles marked collidable, a door waypoint or railway are rejected outright; other tiles run
     * canPlace only when the snapped tile differs from the last one checked, so moving within one
     * tile keeps the previous verdict without recomputing paths.
     */
    public void checkClearSpotAndPlace(float newX, float newY) {
        TMXLayer tmxLayer = World.shareWorld().getTMXLayer();
        TMXTiledMap tmxTiledMap = World.shareWorld().getTMXTiledMap();
        TMXTile tmxTile = tmxLayer.getTMXTileAt(newX, newY);

        try {
            TMXProperties<TMXTileProperty> tmxTileProperties = tmxTiledMap
                    .getTMXTileProperties(tmxTile.getGlobalTileID());
            // From here on newX and newY are the tile's coordinates, so the last-checked
            // comparison and the final setPosition use snapped values.
            newX = tmxTile.getTileX();
            newY = tmxTile.getTileY();

            LogUtils.i(
                    null,
                    TAG,
                    "所处的瓦片的gid = %s %s",
                    tmxTile.getGlobalTileID(),
                    tmxTileProperties
                            .containsTMXProperty("Collidable", "False"));

            if (tmxTileProperties.containsTMXProperty("Collidable", "True")
                    || tmxTileProperties.containsTMXProperty("Waypoint",
                            "Door")
                    || tmxTileProperties.containsTMXProperty("Railway",
                            "Railway")) {
                changeState(State.DISABLED);
                lastCheckedX = newX;
                lastCheckedY = newY;
            } else if (newX != lastCheckedX || newY != lastCheckedY) {
                // assignPaths is false, so canPlace only tests and always restores the tile.
                if (canPlace(newX, newY, false, this)) {
                    changeState(State.NORMAL);
                } else {
                    changeState(State.DISABLED);
                }
            }
        } catch (Exception e) {
            // A null tile makes getGlobalTileID throw before snapping, so the preview is disabled
            // and moves to the raw point.
            LogUtils.e(null, TAG, e, "获取地图信息错误");
            changeState(State.DISABLED);
        }
        setPosition(newX, newY);
    }

    /**
     * Swaps the tile's ID to the blocked ID and builds a new BasePath for each alive enemy whose
     * remaining route crosses the tile (only when assignPaths is set) and for each land enemy
     * template whose path contains it; any null route fails placement. If assignPaths is false or
     * placement fails, the original ID is restored; on success with assignPaths the tile stays
     * blocked and the new routes are installed.
     */
    public boolean canPlace(float newX, float newY, boolean assignPaths,
            Weapon tw) {
        boolean towerNotAllowed = false;

        /**
         * get tiled map and tile
         */
        World world = World.shareWorld();
        TMXLayer tmxLayer = world.getTMXLayer();
        TMXTiledMap tmxTiledMap = world.getTMXTiledMap();
        TMXTile tmxTile = tmxLayer.getTMXTileAt(newX, newY);

        // No tile under the point: reject before changing the map.
        if (tmxTile == null) {
            return false;
        }

        // Saved so the tile can be restored on each branch that does not commit the new routes.
        int backupTileID = tmxTile.getGlobalTileID();

        // change the ID to be road, so we can simulate if the
        // paths are blocked
        tmxTile.setGlobalTileID(tmxTiledMap, GameConstants.TILEID_BLOCKED);

        // for every enemy, assign a new path and see if the path is
        // blocked
        BasePath[] tempPaths = new BasePath[world.getEnemySize()];
        // Both arrays hold alive enemies at 0 to getAliveEnemySize() - 1 followed by templates, so
        // with 3 alive enemies template 1 uses slot 4.
        boolean[] needsNewPath = new boolean[world.getEnemySize()];

        if (assignPaths) {
            for (int i = 0; i < world.getAliveEnemySize(); ++i) {
                BaseEnemy enemy = world.getAliveEnemy(i);

                if (enemy != null && enemy.getPath() != null) {
                    // Only enemies whose remaining route passes through the tile need a fresh
                    // path; the others keep theirs.
                    if (enemy.getPath().checkRemainingPath(
                            world.getColFromX(newX),
                            world.getRowFromY(newY))) {
                        tempPaths[i] = new BasePath(enemy,
                                enemy.getGoalWaypoint());
                        if (tempPaths[i].rcPathIsNULL()) {
                            towerNotAllowed = true;
                            // The first alive enemy left without a route ends the scan, and the
                            // template loop is then skipped.
                            break;
                        } else {
                            needsNewPath[i] = true;
                        }
                    } else {
                        needsNewPath[i] = false;
                    }
                }
            }
        }

        if (!towerNotAllowed) {
            // Templates are checked even when assignPaths is false, so a tile on a template's path
            // can be refused while only previewing; this loop does not stop at the first failure.
            for (int i = 0; i < world.getEnemyTemplateSize(); ++i) {
                if (world.getLandEnemyTemplate(i).getPath()
                        .contains(world.getColFromX(newX),
                                world.getRowFromY(newY))) {
                    tempPaths[world.getAliveEnemySize() + i] = new BasePath(
                            world.getLandEnemyTemplate(i),
                            world.getLandEnemyTemplate(i).getGoalWaypoint());
                    if (tempPaths[world.getAliveEnemySize() + i]
                            .rcPathIsNULL()) {
                        towerNotAllowed = true;
                    }
                    needsNewPath[world.getAliveEnemySize() + i] = true;
                }
            }
        }

        // Recorded here too, so checkClearSpotAndPlace does not re-test the same tile.
        lastCheckedX = newX;
        lastCheckedY = newY;

        // see if the goal waypoint can be reached

        LogUtils.d(null, TAG, "canPlace id = %s result = %s",
                backupTileID, towerNotAllowed);
        if (assignPaths == false) {
            // change the ID to be the original ID to in case that
            // nothing will be placed on this tile
            tmxTile.setGlobalTileID(tmxTiledMap, backupTileID);
            return !towerNotAllowed;
        } else if (towerNotAllowed) {
            // change the ID to be the original ID to in case that
            // nothing will be placed on this tile
            tmxTile.setGlobalTileID(tmxTiledMap, backupTileID);
            return false;
        } else {
            // override the existing paths
            for (int i = 0; i < world.getAliveEnemySize(); ++i) {
                // Alive enemies are stopped and restarted so they follow the new path at once; the
                // tile keeps the blocked ID because this branch does not restore it.
                if (needsNewPath[i]) {
                    BaseEnemy enemy = world.getAliveEnemy(i);
                    enemy.setPath(tempPaths[i]);
                    enemy.stop();
                    enemy.startMoving();
                }
            }

            // Templates only have their stored path replaced.
            for (int i = 0; i < world.getEnemyTemplateSize(); ++i) {
                if (needsNewPath[world.getAliveEnemySize() + i]) {
                    world.getLandEnemyTemplate(i).setPath(
                            tempPaths[world.getAliveEnemySize() + i]);
                }
            }
            return true;
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Exceptions from the engine update of this sprite and its children are logged instead of
        // propagating out of the update.
        try {
            super.onManagedUpdate(pSecondsElapsed);
        } catch (Exception e) {
            LogUtils.e(null, TAG, e, "## weapon on update");
        }
    }

    /**
     * True when the last check left the preview DISABLED, that is the spot was rejected or its
     * tile could not be read.
     */
    public boolean hasPlaceError() {
        LogUtils.i(null, TAG, "### 检测该位置是否可以放塔 %s",
                mState == State.DISABLED);
        return mState == State.DISABLED;
    }

    /**
     * Builds the tower for this preview's type at its current position, which
     * checkClearSpotAndPlace snaps to a tile; the default gives a flame tower for any type without
     * its own case.
     */
    public AbstractTower newTower() {
        LogUtils.i(null, TAG, "玩家在位置放置了一个塔(%s, %s), 类型 = %s",
                getX(), getY(), weaponType);
        AbstractTower tower;
        switch (weaponType) {
            case FLAME:
                tower = new FlameTower(this.getX(), this.getY());
                break;
            case GATLING:
                tower = new GatlingTower(this.getX(), this.getY());
                break;
            case GOO:
                tower = new GooTower(this.getX(), this.getY());
                break;
            case MISSILE:
                tower = new MissileTower(this.getX(), this.getY());
                break;
            case LIGHTING:
                tower = new LightingTower(this.getX(), this.getY());
                break;
            case SHOTGUN:
                tower = new ShotgunTower(this.getX(), this.getY());
                break;
            case MORTAR:
                tower = new MortarTower(this.getX(), this.getY());
                break;
            default:
                tower = new FlameTower(this.getX(), this.getY());
        }
        return tower;
    }

    /**
     * The state of this {@link Weapon}. The different states determine the
     * texture to used for the visual representation of the {@link Weapon}.
     */
    public enum State {
        /**
         * The numbers are tile indexes in the range ring's texture: normal image at 0, disabled at
         * 1.
         */
        NORMAL(0), DISABLED(1);

        // ===========================================================
        // Fields
        // ===========================================================

        private final int mTiledTextureRegionIndex;

        // ===========================================================
        // Constructors
        // ===========================================================

        private State(final int pTiledTextureRegionIndex) {
            this.mTiledTextureRegionIndex = pTiledTextureRegionIndex;
        }

        // ===========================================================
        // Getter & Setter
        // ===========================================================

        public int getTiledTextureRegionIndex() {
            return this.mTiledTextureRegionIndex;
        }
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private State mState;

    /**
     * Tile count of the range texture, set in the constructor.
     */
    private int mStateCount;

    /**
     * Updates mState and the ring's tile only when the state actually changes, so repeated calls
     * during a drag do no work.
     */
    public void changeState(final State pState) {
        if (pState != this.mState) {
            this.mState = pState;
            int stateTiledTextureRegionIndex = this.mState
                    .getTiledTextureRegionIndex();
            if (stateTiledTextureRegionIndex >= mStateCount) {
                towerRange.setCurrentTileIndex(mStateCount);
            } else {
                towerRange.setCurrentTileIndex(stateTiledTextureRegionIndex);
            }
        }
    }
}
