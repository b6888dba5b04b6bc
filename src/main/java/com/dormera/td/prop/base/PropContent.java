/*
 * Shows the placement preview of a prop: a 60x60 sprite of the prop's content texture with a child
 * sprite drawing its attack range, tinted by whether the map tile underneath accepts it. canPlace
 * snaps the preview to the tile under a point and reads that tile's TMX properties. It then
 * switches the range sprite between its good and bad tiles through changeState.
 */
package com.dormera.td.prop.base;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PropContent extends TiledSprite
{
	private static final String TAG = PropContent.class.getName();

	private static final float DEFAULT_WIDTH = 60;// 默认宽
	private static final float DEFAULT_HEIGHT = 60;// 默认高

	private TiledSprite mRange;// 攻击范围精灵
	private State mState;// 状态
	private PropType mPropSlotType;// 道具类型
	private int mStateCount;// 状态数

	/**
	 * Each state maps to a tile of the range sprite: NORMAL to the good range texture (index 0),
	 * DISABLED to the bad one (index 1).
	 */
	public static enum State
	{
		NORMAL(0), DISABLED(1);

		private final int mTiledTextureRegionIndex;

		private State(final int pTiledTextureRegionIndex)
		{
			mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}

		public int getTiledTextureRegionIndex()
		{
			return mTiledTextureRegionIndex;
		}
	}

	public PropContent(float pX, float pY, PropType pPropSlotType)
	{
		super(
				pX,
				pY,
				DEFAULT_WIDTH,
				DEFAULT_HEIGHT,
				new TiledTextureRegion(ResourcesManager.getInstance().mPropSlotTexture, new ITextureRegion[] { ResourcesManager.getInstance().mPropSlot.get(pPropSlotType.mContentTextureID) }),
				ResourcesManager.getInstance().vbom);
		mPropSlotType = pPropSlotType;
		ResourcesManager resourcesManager = ResourcesManager.getInstance();
		TiledTextureRegion rangeTexture = new TiledTextureRegion(resourcesManager.mCommonTexture, new ITextureRegion[] { resourcesManager.mCommon.get(pPropSlotType.mRangeGoodTextureID),
				resourcesManager.mCommon.get(pPropSlotType.mRangeBadTextureID) });
		// The range sprite is a square whose side is twice the maximum radius, centred on the
		// 60x60 content; for POISON_PROP, radius 80 gives 160x160 placed at (-50,-50).
		mRange = new TiledSprite(0, 0, pPropSlotType.mMaxAttackRadius * 2, pPropSlotType.mMaxAttackRadius * 2, rangeTexture, ResourcesManager.getInstance().vbom);// 攻击范围
		mRange.setPosition((getWidth() - mRange.getWidth()) * 0.5f, (getHeight() - mRange.getHeight()) * 0.5f);
		attachChild(mRange);
		// Two textures were passed, so this is 2; changeState compares state indices against it.
		mStateCount = rangeTexture.getTileCount();
		// mState starts null, so this first call always applies the NORMAL tile.
		changeState(State.NORMAL);
	}

	public State getState()
	{
		return mState;
	}

	/**
	 * 触摸
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Returning false leaves touches unconsumed so they can reach other handlers.
		return false;
	}

	public boolean canPlace(float newX, float newY)
	{
		boolean result = false;

		TMXLayer tmxLayer = World.shareWorld().getTMXLayer();// 游戏层
		TMXTiledMap tmxTiledMap = World.shareWorld().getTMXTiledMap();// TMX地图
		// A null tile or a null property set makes a call inside the try throw, and the spot is
		// then treated as unplaceable.
		TMXTile tmxTile = tmxLayer.getTMXTileAt(newX, newY);
		try
		{
			TMXProperties<TMXTileProperty> tmxTileProperties = tmxTiledMap.getTMXTileProperties(tmxTile.getGlobalTileID());
			// Snaps the preview to the tile's corner; if the lookup throws before this, the raw
			// coordinates are kept.
			newX = tmxTile.getTileX();
			newY = tmxTile.getTileY();
			LogUtils.i(null, TAG, "所处的瓦片的gid = %s %s", tmxTile.getGlobalTileID(), tmxTileProperties.containsTMXProperty("Collidable", "False"));

			// Tiles marked Collidable=True or Waypoint=Door refuse placement; any other tile
			// accepts it and the method returns true.
			if (tmxTileProperties.containsTMXProperty("Collidable", "True") || tmxTileProperties.containsTMXProperty("Waypoint", "Door"))// 碰撞
			{
				changeState(State.DISABLED);
			}
			else
			{
				result = true;
				changeState(State.NORMAL);
			}
		}
		catch (Exception e)
		{
			LogUtils.e(null, TAG, e, "获取地图信息错误");
			changeState(State.DISABLED);
		}
		// Position is updated in every case, so the preview moves even when placement is refused.
		setPosition(newX, newY);
		return result;
	}

	public void changeState(State pState)
	{
		if (pState != mState)// 不是当前状态
		{
			mState = pState;
			final int stateTiledTextureRegionIndex = mState.getTiledTextureRegionIndex();

			if (stateTiledTextureRegionIndex >= mStateCount)// 当前状态索引大于瓦片数
			{
				mRange.setCurrentTileIndex(mStateCount);
			}
			else
			{
				mRange.setCurrentTileIndex(stateTiledTextureRegionIndex);
			}
		}
	}
}
