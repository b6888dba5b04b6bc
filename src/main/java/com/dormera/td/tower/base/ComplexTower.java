/*
 * Builds a tower from two optional animated modules, a base and a body. Both are centred on the
 * tower sprite and attached. The base counter-rotates whenever the tower turns, so only the body
 * appears to aim. The modules are expected to be created in initModule, which runs inside the
 * super constructor.
 */
package com.dormera.td.tower.base;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;

public abstract class ComplexTower extends AbstractTower {
	private static final String	TAG	= ComplexTower.class.getName();

	/**
	 * 地基
	 */
	protected TowerModule		base;

	/**
	 * 塔身
	 */
	protected TowerModule		body;


	public ComplexTower(float pX, float pY, float pWidth, float pHeight, TowerType type, TexturePackTextureRegionLibrary pITexture) {
		super(pX, pY, pWidth, pHeight, type, pITexture);

		// The fields are set by initModule during super(); they have no initializers, so those
		// values survive to this point.
		if (base != null) {
			base.setPosition((getWidth() - base.getWidth()) / 2, (getHeight() - base.getHeight()) / 2);
			base.setRotationCenter(base.getWidth() * 0.5f, base.getHeight() * 0.5f);
			attachChild(base);
		}

		if (body != null) {
			body.setPosition((getWidth() - body.getWidth()) / 2, (getHeight() - body.getHeight()) / 2);
			body.setRotationCenter(body.getWidth() * 0.5f, body.getHeight() * 0.5f);
			attachChild(body);
		}

		changeState(STATE_IDLE);
	}

	@Override
	public void setModuleRotation(float pRotation) {
		if (base != null) {
			// Rotating the base by the negated angle cancels the parent's rotation, so its
			// on-screen angle stays zero.
			base.setRotation(-1 * pRotation);
		}
	}
}
