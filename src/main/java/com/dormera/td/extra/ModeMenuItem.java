/*
 * Builds a menu item 200 wide from library region 20, with a right-aligned label and one star
 * sprite that is filled or empty according to the star count the saved GameRecord holds for the
 * theme and level.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GameRecord;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;

import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.font.IFont;

public class ModeMenuItem extends SpriteMenuItem {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = ModeMenuItem.class.getName();

	// ===========================================================
	// Fields
	// ===========================================================

	private Text mText;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ModeMenuItem(int pID, TexturePackTextureRegionLibrary pTextureLib,
			String pText, IFont pFont, ThemeStyle pThemeStyle,
			GameLevel pGameLevel) {
		super(pID, pTextureLib.get(20), ResourcesManager.getInstance().vbom);

		this.setWidth(200);
		this.mText = new Text(0f, 0f, pFont, pText, ResourcesManager
				.getInstance().vbom);
		// Right-aligns the label with a 30-pixel margin, e.g. text 80 wide gives x = 200 - 80 - 30
		// = 90.
		this.mText.setPosition(this.getWidth() - this.mText.getWidth() - 30,
				(this.getHeight() - this.mText.getHeight()) / 2);
		this.attachChild(this.mText);

		GameRecord gameRecord = SettingsManager.getInstance().mGameRecord;
		int starCount = gameRecord.getStarCount(pThemeStyle, pGameLevel);

		// 10 = empty star, 11 = filled star
		int texId = 10;
		// The item's ID picks which star it stands for: item i is filled when starCount > i, so
		// with 2 stars items 0 and 1 are filled and item 2 is empty. Any other ID keeps the empty
		// star.
		switch (pID) {
		case 0:
			texId = starCount > 0 ? 11 : 10;
			break;
		case 1:
			texId = starCount > 1 ? 11 : 10;
			break;
		case 2:
			texId = starCount > 2 ? 11 : 10;
			break;
		}

		final Sprite star = new Sprite(0f, 0f, pTextureLib.get(texId),
				ResourcesManager.getInstance().vbom);
		// The star sits 20 pixels from the left edge, vertically centred and raised by 3 pixels.
		star.setPosition(20, (this.getHeight() - star.getHeight()) / 2 - 3);
		this.attachChild(star);
	}
}
