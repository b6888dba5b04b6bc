/*
 * A plain sprite whose width and height are both set to pRadius. It is drawn either with the
 * shared common region at index 39 or with a region the caller supplies.
 */
package com.dormera.td.tower.range;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BaseTowerUpdateRange extends Sprite {
    private static final String TAG = BaseTowerUpdateRange.class.getName();

    public BaseTowerUpdateRange(float pX, float pY,float pRadius) {
        // This is the same mCommon entry that TowerRangeType.BASE_TOWER uses as its normal
        // texture.
        super(pX, pY,pRadius,pRadius, ResourcesManager.getInstance().mCommon.get(39),
                ResourcesManager.getInstance().vbom);
    }

    public BaseTowerUpdateRange(float pX, float pY,float pRadius,ITextureRegion pTextureRegion) {
        super(pX, pY,pRadius,pRadius,pTextureRegion,
                ResourcesManager.getInstance().vbom);
    }
}
