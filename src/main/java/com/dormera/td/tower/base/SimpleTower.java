/*
 * Builds a tower with one optional body module, centred and attached after initModule has run. It
 * ignores rotation changes, so the body turns together with the tower.
 */
package com.dormera.td.tower.base;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;

public abstract class SimpleTower extends AbstractTower {

	private static final String TAG = SimpleTower.class.getName();

	/**
	 * 塔身
	 */
	protected TowerModule body;

	public SimpleTower(float pX, float pY, float pWidth, float pHeight, TowerType type,
			TexturePackTextureRegionLibrary pITexture) {
		super(pX, pY, pWidth, pHeight, type, pITexture);

		if (body != null) {
			body.setPosition((getWidth() - body.getWidth()) / 2, (getHeight() - body.getHeight()) / 2);
			attachChild(body);
		}

		changeState(STATE_IDLE);
	}

	/**
	 * Intentionally empty: the attached body already inherits the tower's rotation.
	 */
	@Override
	public void setModuleRotation(float pRotation) {
	}
}
