/*
 * Builds display sprites for each prop type from the texture libraries held by ResourcesManager,
 * through one eagerly created instance. facotryFrameSprite makes a two-frame slot sprite for each
 * type from the prop slot library. facotryIntroSprite makes a longer sprite from the type's own
 * library, stringing together the frames that the prop classes use in play. Both return
 * AnimatedSprite objects typed as Sprite and do not start them, so callers must cast the result
 * and call animate themselves.
 */
package com.dormera.td.prop;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.prop.base.PropType;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 道具工厂，提供多个道具的统一制造地
 * 
 */
public class PropFactory {
	// ///////////////////////////////////////////////
	// 单例
	private static PropFactory INSTANCE = new PropFactory();

	/**
	 * Returns the instance created when the class loads; there is no lazy creation or locking.
	 */
	public static PropFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * 生产道具槽的帧动画
	 * 
	 * @param pPropType
	 * @return
	 */
	public Sprite facotryFrameSprite(PropType pPropType) {
		ResourcesManager lResourcesManager = ResourcesManager.getInstance();
		
		TexturePackTextureRegionLibrary mFrame = lResourcesManager.mPropSlot;
		
		// Starts with landmine frames 12 and 13, so a type that reaches the default branch gets
		// the landmine slot animation.
		TiledTextureRegion mAnimRegion = new TiledTextureRegion(lResourcesManager.mPropSlotTexture,
				mFrame.get(12), mFrame.get(13));
		
		// 加载对应于当前道具类型的帧动画
		switch (pPropType) {
			// Each case builds a new two-frame region from adjacent slot frames: fire 0–1, snow
			// 3–4, poison 6–7, bomb 9–10 and landmine 12–13.
			case LANDMINE_PROP:
				// 地雷道具
				mAnimRegion = new TiledTextureRegion(lResourcesManager.mPropSlotTexture,
						mFrame.get(12), mFrame.get(13));
				break;
			case BOMB_PROP:
				// 炸弹道具
				mAnimRegion = new TiledTextureRegion(lResourcesManager.mPropSlotTexture,
						mFrame.get(9), mFrame.get(10));
				break;
			case SNOW_PROP:
				// 冰冻道具
				mAnimRegion = new TiledTextureRegion(lResourcesManager.mPropSlotTexture,
						mFrame.get(3), mFrame.get(4));
				break;
			case POISON_PROP:
			// 毒气道具
				mAnimRegion = new TiledTextureRegion(lResourcesManager.mPropSlotTexture,
						mFrame.get(6), mFrame.get(7));
				break;
			case FIRE_PROP:
				// 火焰道具
				mAnimRegion = new TiledTextureRegion(lResourcesManager.mPropSlotTexture,
						mFrame.get(0), mFrame.get(1));
			break;
			default :
				break;
		}
		// The sprite sits at 0,0 at the region's natural size; callers position and scale it.
		return new AnimatedSprite(0, 0, mAnimRegion, lResourcesManager.vbom);
	}
	
	/**
	 * 生产道具间的动画精灵
	 * @param pPropType
	 * @return
	 */
	public Sprite facotryIntroSprite(PropType pPropType) {
		ResourcesManager lResourcesManager = ResourcesManager.getInstance();
		
		TiledTextureRegion mActiveAnimRegion = null;
		
		switch ( pPropType ) {
			case LANDMINE_PROP:
				// Landmine uses frames 0–4 and 6–9, nine tiles in all; frame 5 is not included.
				mActiveAnimRegion = new TiledTextureRegion(lResourcesManager.mLandminePropTexture,
						lResourcesManager.mLandmineProp.get(0), lResourcesManager.mLandmineProp.get(1),
						lResourcesManager.mLandmineProp.get(2), lResourcesManager.mLandmineProp.get(3),
						lResourcesManager.mLandmineProp.get(4), lResourcesManager.mLandmineProp.get(6),
						lResourcesManager.mLandmineProp.get(7), lResourcesManager.mLandmineProp.get(8),
						lResourcesManager.mLandmineProp.get(9));
				break;
			case BOMB_PROP:
				// Bomb uses all fourteen frames 0–13 in order.
				mActiveAnimRegion = new TiledTextureRegion(lResourcesManager.mBombPropTexture,
						lResourcesManager.mBombProp.get(0), lResourcesManager.mBombProp.get(1),
						lResourcesManager.mBombProp.get(2), lResourcesManager.mBombProp.get(3),
						lResourcesManager.mBombProp.get(4), lResourcesManager.mBombProp.get(5),
						lResourcesManager.mBombProp.get(6), lResourcesManager.mBombProp.get(7),
						lResourcesManager.mBombProp.get(8), lResourcesManager.mBombProp.get(9),
						lResourcesManager.mBombProp.get(10), lResourcesManager.mBombProp.get(11),
						lResourcesManager.mBombProp.get(12), lResourcesManager.mBombProp.get(13));
				break;
			case SNOW_PROP:
				// Snow uses all sixteen frames 0–15, which SnowProp splits into idle (0–6),
				// activation (7–12) and work (13–15) regions.
				mActiveAnimRegion = new TiledTextureRegion(lResourcesManager.mSnowPropTexture,
						lResourcesManager.mSnowProp.get(0), lResourcesManager.mSnowProp.get(1),
						lResourcesManager.mSnowProp.get(2), lResourcesManager.mSnowProp.get(3),
						lResourcesManager.mSnowProp.get(4), lResourcesManager.mSnowProp.get(5),
						lResourcesManager.mSnowProp.get(6), lResourcesManager.mSnowProp.get(7),
						lResourcesManager.mSnowProp.get(8), lResourcesManager.mSnowProp.get(9),
						lResourcesManager.mSnowProp.get(10),lResourcesManager.mSnowProp.get(11),
						lResourcesManager.mSnowProp.get(12),lResourcesManager.mSnowProp.get(13),
						lResourcesManager.mSnowProp.get(14),lResourcesManager.mSnowProp.get(15));
				break;
			case POISON_PROP:
				// Poison uses frames 0–10, which are PoisonProp's idle, activation and work frames
				// played back to back.
				mActiveAnimRegion = new TiledTextureRegion(lResourcesManager.mPoisonPropTexture,
						lResourcesManager.mPoisonProp.get(0), lResourcesManager.mPoisonProp.get(1),
						lResourcesManager.mPoisonProp.get(2), lResourcesManager.mPoisonProp.get(3),
						lResourcesManager.mPoisonProp.get(4), lResourcesManager.mPoisonProp.get(5),
						lResourcesManager.mPoisonProp.get(6), lResourcesManager.mPoisonProp.get(7),
						lResourcesManager.mPoisonProp.get(8), lResourcesManager.mPoisonProp.get(9),
						lResourcesManager.mPoisonProp.get(10));
				break;
			case FIRE_PROP:
				// Fire uses frames 0–3 followed by 14–17, eight tiles in all; frames 4–13 are left
				// out.
				mActiveAnimRegion = new TiledTextureRegion(lResourcesManager.mFirePropTexture,
						lResourcesManager.mFireProp.get(0), lResourcesManager.mFireProp.get(1),
						lResourcesManager.mFireProp.get(2), lResourcesManager.mFireProp.get(3),
						lResourcesManager.mFireProp.get(14), lResourcesManager.mFireProp.get(15),
						lResourcesManager.mFireProp.get(16), lResourcesManager.mFireProp.get(17));
				break;
			default:
				break;
		}
		
		// Each call builds its own region, so sprites from separate calls do not share a
		// TiledTextureRegion object.
		return new AnimatedSprite(0, 0, mActiveAnimRegion, lResourcesManager.vbom);
	}

	
}
