/*
 * Describes kinds of tower range by a number, a width and height, and a normal and a disabled
 * texture region. BaseTowerRange reads the size and both regions when it is constructed.
 */
package com.dormera.td.tower.range;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public enum TowerRangeType {
    /**
     * 普通塔范围
     */
    BASE_TOWER(1, 360, 360,
            ResourcesManager.getInstance().mCommon.get(39),
            ResourcesManager.getInstance().mCommon.get(37));

    public int typeNo;

    public int width,height;

    public ITextureRegion normalTextureRegion;
    public ITextureRegion disableTextureRegion;
    TowerRangeType(int typeNo, int width, int height,
                ITextureRegion normalTextureRegion,
                ITextureRegion disableTextureRegion) {
        this.typeNo = typeNo;
        this.width = width;
        this.height = height;
        this.normalTextureRegion = normalTextureRegion;
        this.disableTextureRegion = disableTextureRegion;
    }
}
