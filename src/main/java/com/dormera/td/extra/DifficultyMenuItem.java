/*
 * Builds a menu item from one texture-pack region with a text label attached as a child, so the
 * label moves and draws with the item.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.font.IFont;

public class DifficultyMenuItem extends SpriteMenuItem {
	private static final String TAG = DifficultyMenuItem.class.getName();

	private Text mText;

	public DifficultyMenuItem(int pID,TexturePackTextureRegionLibrary pTextureLib, final String pText,IFont pFont) {
		super(pID, pTextureLib.get(20), ResourcesManager.getInstance().vbom);
		mText = new Text(0, 0, pFont, pText, ResourcesManager.getInstance().vbom);
		// Centring uses both sizes, e.g. a 200x80 item with 120x30 text puts the label at (40,
		// 25).
		mText.setPosition((getWidth() - mText.getWidth() ) / 2,(getHeight() - mText.getHeight()) / 2);
		attachChild(mText);
		
	}

	

}
