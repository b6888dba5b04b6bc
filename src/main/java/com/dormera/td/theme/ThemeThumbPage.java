/*
 * Builds a zero-sized rectangle that holds one sprite of the given thumbnail texture, placed in a
 * 90-high band that starts at y 390. The ThemeStyle is only stored and not used to draw anything.
 */
package com.dormera.td.theme;

import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ThemeThumbPage extends Rectangle implements GameConstants {

	private static final String TAG = ThemeThumbPage.class.getName();
	private static final float DEFAULT_POSITON_Y = 390;
	private static final float PAGE_HEIGHT = 90;

	private ThemeStyle mThemeStyle;
	private ITextureRegion mTexture ;
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private VertexBufferObjectManager vbom = resourcesManager.vbom;
	private Sprite mThumbThemeMap;
	private GameActivity activity = resourcesManager.activity;

	public ThemeThumbPage(ThemeStyle pThemeStyle, ITextureRegion pTexture) {
		super(0, 0, 0, 0, ResourcesManager.getInstance().vbom);

		mThemeStyle = pThemeStyle;
		mTexture = pTexture;
		mThumbThemeMap = new Sprite(0, 0, mTexture, vbom);
		// Centres the sprite across the 800 width and inside the band. For example, a 60-high
		// sprite lands at y = 390 + (90 - 60) / 2 = 405. The parent rectangle is 0 by 0 at the
		// origin, so these child coordinates match layout coordinates.
		mThumbThemeMap.setPosition((800-mThumbThemeMap.getWidth())*0.5f,DEFAULT_POSITON_Y+(PAGE_HEIGHT-mThumbThemeMap.getHeight())*0.5f);
		attachChild(mThumbThemeMap) ;
	}

}
