/*
 * An animated sprite used as a tower part, drawn from a tiled texture region with the shared
 * vertex buffer manager from ResourcesManager.
 */
package com.dormera.td.tower.base;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class TowerModule extends AnimatedSprite {
	private static final String TAG = TowerModule.class.getName();

	public TowerModule(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion textureRegion) {
		super(pX, pY, pWidth, pHeight, textureRegion, ResourcesManager.getInstance().vbom);
	}
}
