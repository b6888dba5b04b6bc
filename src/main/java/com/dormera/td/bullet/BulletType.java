/*
 * Lists each bullet kind with its number, size, display time, speed and texture region;
 * AbstractBullet copies speed and display time from its kind.
 */
package com.dormera.td.bullet;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public enum BulletType {

    /**
     * Regions are fetched from ResourcesManager when the enum class initialises, so its mCommon
     * list must be loaded before any code first touches BulletType.
     */
    BASE_BULLET		(1, 45, 45, 45, 300, 	ResourcesManager.getInstance().mCommon.get(14)),
    GATLING_BULLET	(2, 45, 45, 0, 	45000, 	ResourcesManager.getInstance().mCommon.get(14)),
    FLAME_BULLET	(3, 45, 45, 0,	45000, 	ResourcesManager.getInstance().mCommon.get(14)),
    GOO_BULLET		(4, 45, 45, 0, 	170, 	ResourcesManager.getInstance().mCommon.get(14)),
    LIGHTING_BULLET	(5, 45, 45, 0,	45000, 	ResourcesManager.getInstance().mCommon.get(14)),
    MISSILE_BULLET	(6, 45, 45, 0,	145, 	ResourcesManager.getInstance().mCommon.get(14)),
    SHOTGUN_BULLET	(7, 45, 45, 0,	145, 	ResourcesManager.getInstance().mCommon.get(14)),
    MORTAR_BULLET	(8, 45, 45, 0,	300, 	ResourcesManager.getInstance().mCommon.get(14)),
    ;

    public int bulletNo;
    public int width;
    public int height;
    public float displayTime;
    /**
     * BaseBullet overwrites its copied speed with 300 after construction.
     */
    public float speed;
    public ITextureRegion textureRegion;

    BulletType(int bulletNo, final int width, final int height, final float displayTime, final float speed, final ITextureRegion textureRegion){
        this.bulletNo = bulletNo;
        this.width = width;
        this.height = height;
        this.displayTime = displayTime;
        this.speed = speed;
        this.textureRegion = textureRegion;
    }
}
