/*
 * Declares fields for an items screen: slot layout constants, a BaseHUD, a ListScene, gold text, a
 * payment dialog scene, the items texture pack, and lists of prop buttons and lock buttons. Of its
 * methods, only getHUD has a body, and it returns mHud.
 */
package com.dormera.td.scene;

import com.dormera.td.base.BaseHUD;
import com.dormera.td.base.BaseScene;
import com.dormera.td.extra.ListScene;
import com.dormera.td.scene.hud.GameArmPropHUD;

import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;

public class ItemsScene extends BaseScene {

	private static final int PROP_SLOT_SPACE = 205;

	private static final int PROP_SLOT_POS_X = 275;

	private static final int PROP_SLOT_POS_Y = 423;

	private static final int ITEM_HEIGHT = 116;

	private static final String TAG = ItemsScene.class.getName();

	private BaseHUD mHud;

	private ListScene mScene;

	private Text mGoldText;

	private IUpdateHandler mHandler;

	private Scene mPayGoldDialogScene;
	
	public TexturePack mItemsPacker;
	public ITexture mItemsTexture;
	public TexturePackTextureRegionLibrary mItems;
	
	/**
	 * The prop buttons use GameArmPropHUD's PropBtn type, while the lock buttons are plain
	 * ButtonSprites.
	 */
	private List<GameArmPropHUD.PropBtn> mPropContentList;
	private List<ButtonSprite> mPropLockList;
	private int mUnlockSlotCount;
	private int mGoldCount;

	@Override
	public void createScene() {
		
	}

	private void createBackground() {

	}


	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public HUD getHUD() {
		return mHud;
	}

	@Override
	public void disposeScene() {

	}

}
