/*
 * Shows a tower's attack range as a two-frame tiled sprite that swaps between a TowerRangeType's
 * normal and disabled textures by tile index. The constructor builds the tile region from the
 * type's two regions and enters NORMAL. changeState then switches the frame, and isNormal reports
 * the current state. setLeftTopPosition offsets a given point by half the type's size.
 */
package com.dormera.td.tower.range;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.utils.LogUtils;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BaseTowerRange extends TiledSprite {
    private static final String TAG = BaseTowerRange.class.getName();

    private final int mStateCount;
    private State mState;
    private TowerRangeType mType;

    public BaseTowerRange(float pX, float pY, TowerRangeType type) {
        // Tile 0 is the normal region and tile 1 the disabled one, which is the order State's
        // indices rely on. The texture passed in is taken from the normal region.
        super(pX, pY, type.width, type.height, new TiledTextureRegion(type.normalTextureRegion.getTexture(),
                new ITextureRegion[]{type.normalTextureRegion, type.disableTextureRegion}),
                ResourcesManager.getInstance().vbom);
        mType = type;
        // Matches the two regions in the tile array built above, and changeState checks each
        // state's index against it.
        mStateCount = 2;
        // mState is still null at this point, so the inequality check in changeState passes and
        // tile 0 is set.
        changeState(State.NORMAL);
    }

    /**
     * 状态改变
     *
     * @param pState 新状态
     */
    public void changeState(State pState) {
        // A call with the current state returns without touching the tile.
        if (pState != mState) {
            mState = pState;
            // 根据状态获取对应索引
            final int stateTiledTextureRegionIndex = mState.getTiledTextureRegionIndex();
            // 如果取的索引值不小于定义的状态数，说明该状态未定义
            if (stateTiledTextureRegionIndex >= mStateCount) {
                // 将索引设为0
                setCurrentTileIndex(0);
                // NORMAL at 0 and DISABLED at 1 are both below the count of 2, so the current
                // states never take this branch.
                LogUtils.v(null, TAG, "塔的范围改变了状态 %s", pState.name());
            } else {
                setCurrentTileIndex(stateTiledTextureRegionIndex);
            }
        }
    }

    public void setLeftTopPosition(float pX, float pY) {
        // mType.width / 2 uses integer division. For BASE_TOWER's 360 by 360 size, the point (500,
        // 400) gives the position (320, 220).
        setPosition(pX - mType.width / 2, pY - mType.height / 2);
    }

    public boolean isNormal() {
        return mState == State.NORMAL;
    }

    /**
     * Each constant's index selects a tile from the constructor's region array. A new state
     * therefore needs a matching region and a larger mStateCount.
     */
    public enum State {
        NORMAL(0),

        DISABLED(1);

        private final int mTiledTextureRegionIndex;

        State(int pTiledTextureRegionIndex) {
            mTiledTextureRegionIndex = pTiledTextureRegionIndex;
        }

        public int getTiledTextureRegionIndex() {
            return mTiledTextureRegionIndex;
        }
    }
}
