/*
 * Builds preview sprites for each WeaponType from atlas regions held by ResourcesManager.
 * facotryFrameSprite picks a two-region slot frame from the shared weapon-slot library.
 * facotryIntroSprite picks three or four regions from the matching tower's own library. Both wrap
 * the regions in a TiledTextureRegion and return an AnimatedSprite placed at the origin, leaving
 * positioning to the caller.
 */
package com.dormera.td.tower;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.weapon.WeaponType;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 轻量级工厂类
 */
public class TowerFactory {

	/**
	 * Created eagerly at class load, so getInstance needs no locking and returns the same object
	 * every time.
	 */
	private static TowerFactory INSTANCE = new TowerFactory();

	public static TowerFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * 根据武器类型创建武器槽的动画精灵
	 */
	public Sprite facotryFrameSprite(WeaponType weaponType) {
		ResourcesManager resource = ResourcesManager.getInstance();
		TexturePackTextureRegionLibrary weaponSlot = resource.mWeaponSlot;
		// The default frame uses regions 15 and 16, the same as GATLING, so a type without its own
		// case still gets a slot frame.
		TiledTextureRegion animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(15), weaponSlot.get(16) });
		// Each slot frame uses two adjacent regions, for example 9 and 10 for MISSILE and 0 and 1
		// for SHOTGUN.
		switch (weaponType) {
		case GATLING:
			animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(15), weaponSlot.get(16) });
			break;
		case GOO:
			animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(18), weaponSlot.get(19) });
			break;
		case MISSILE:
			animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(9), weaponSlot.get(10) });
			break;
		case FLAME:
			animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(3), weaponSlot.get(4) });
			break;
		case SHOTGUN:
			animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(0), weaponSlot.get(1) });
			break;
		case LIGHTING:
			animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(12), weaponSlot.get(13) });
			break;
		case MORTAR:
			animatedTexture = new TiledTextureRegion(resource.mWeaponSlotTexture, new ITextureRegion[] { weaponSlot.get(6), weaponSlot.get(7) });
			break;
        default: break;
		}
		// The sprite is created but not animated here; the caller decides whether to cycle its two
		// tiles.
		Sprite frame = new AnimatedSprite(0, 0, animatedTexture, resource.vbom);
		return frame;
	}

	public Sprite facotryIntroSprite(WeaponType typeWeapon) {
		ResourcesManager resource = ResourcesManager.getInstance();
		TexturePackTextureRegionLibrary mWeaponSlot = resource.mWeaponSlot;
		TiledTextureRegion animatedTexture = null;
		switch (typeWeapon) {
		case GATLING:
			animatedTexture = new TiledTextureRegion(resource.mGatlingTowerTexture, new ITextureRegion[] { resource.mGatlingTower.get(3), resource.mGatlingTower.get(4), resource.mGatlingTower.get(5)});
			break;
		case GOO:
			// GOO repeats region 3 three times, so its intro shows a still image even though it is
			// an animated sprite.
			animatedTexture = new TiledTextureRegion(resource.mGooTowerTexture, new ITextureRegion[] { resource.mGooTower.get(3), resource.mGooTower.get(3), resource.mGooTower.get(3)});
			break;
		case MISSILE:
			// MISSILE and LIGHTING use four regions, while the others use three.
			animatedTexture = new TiledTextureRegion(resource.mMissileTowerTexture, new ITextureRegion[] { resource.mMissileTower.get(3), resource.mMissileTower.get(4), resource.mMissileTower.get(5), resource.mMissileTower.get(6)});
			break;
		case FLAME:
			animatedTexture = new TiledTextureRegion(resource.mFlameTowerTexture, new ITextureRegion[] { resource.mFlameTower.get(3), resource.mFlameTower.get(4), resource.mFlameTower.get(5)});
			break;
		// For SHOTGUN and MORTAR, regions 3–5 are exactly the tiles their towers loop at level
		// one, so the intro shows the same animation as a newly built tower.
		case SHOTGUN:
			animatedTexture = new TiledTextureRegion(resource.mShotgunTowerTexture, new ITextureRegion[] { resource.mShotgunTower.get(3), resource.mShotgunTower.get(4),
					resource.mShotgunTower.get(5)});
			break;
		case LIGHTING:
			animatedTexture = new TiledTextureRegion(resource.mLightingTowerTexture, new ITextureRegion[] { resource.mLightingTower.get(3), resource.mLightingTower.get(4),resource.mLightingTower.get(5), resource.mLightingTower.get(6)});
			break;
		case MORTAR:
			animatedTexture = new TiledTextureRegion(resource.mMortarTowerTexture, new ITextureRegion[] { resource.mMortarTower.get(3), resource.mMortarTower.get(4), resource.mMortarTower.get(5)});
			break;
        default: break;
		}
		Sprite frame = new AnimatedSprite(0, 0, animatedTexture, resource.vbom);
		return frame;
	}
}
