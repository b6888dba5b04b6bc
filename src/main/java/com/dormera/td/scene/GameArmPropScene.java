/*
 * Builds a screen where the player picks props from a list and acts on them through a HUD. Loading
 * fills the shared resource groups and a scene texture pack, moving the loading screen's progress
 * bar after each group. createScene then builds the background, the list and the HUD in that
 * order, and the list's callbacks forward selections and gold-purchase requests to the HUD. The
 * region library mItems is shared by list and HUD, so loadGraphics must have run first; disposal
 * releases the same groups loading took.
 */
package com.dormera.td.scene;

import com.dormera.td.base.BaseScene;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.arm.PropListScene;
import com.dormera.td.scene.hud.GameArmPropHUD;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.Background;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GameArmPropScene extends BaseScene {

	private static final String TAG = GameArmPropScene.class.getName();

	private PropListScene mPropListScene;

	private GameArmPropHUD mHud;

	/**
	 * Set by loadGraphics; the library goes to both list and HUD, and the pack is what
	 * unloadTextures releases.
	 */
	public TexturePack mItemsPacker;
	public ITexture mItemsTexture;
	public TexturePackTextureRegionLibrary mItems;

	@Override
	public void createScene() {
		createBackground();
		// The list must exist before the HUD, because the HUD constructor takes the list scene.
		createList();
		createHUD();
		resourcesManager.playMusic(resourcesManager.mThemeBgMusic);
	}

	private void createHUD() {
		mHud = new GameArmPropHUD(mItems, mPropListScene);
	}

	@Override
	public HUD getHUD() {
		return mHud;
	}

	private void createBackground() {
		// Channels are 0..1 floats: 186/255 ≈ 0.73 red, 230/255 ≈ 0.90 green and full blue give a
		// light blue.
		setBackground(new Background(186f / 255f, 230f / 255f, 1.0f));
	}

	private void createList() {
		mPropListScene = new PropListScene(mItems);
		mPropListScene.setmOnSelectListener(new PropListScene.OnSelectListener() {

			@Override
			public void onSelect(float pX, float pY, PropType pPropType,
					ITextureRegion pTexture) {
				// The listener is attached before createHUD assigns mHud, so a callback may find
				// it still null.
				if (mHud != null) {
					mHud.selectWeaponItem(pX, pY, pPropType, pTexture);
				}
			}

			@Override
			public void onBuyGold() {
				if (mHud != null) {
					mHud.showGoldDialog();
				}

			}
		});

		// In AndEngine's flags the parent keeps drawing and updating while touch is modal, so
		// touches go to the list.
		setChildScene(mPropListScene, false, false, true);

	}

	@Override
	public void onBackKeyPressed() {
		// Back leads to the arm scene instead of leaving the game.
		sceneManager.loadScene(SceneManager.SceneType.SCENE_ARM);
	}

	@Override
	public void disposeScene() {
		unloadTextures();
	}

	@Override
	protected void loadFonts() {
		super.loadFonts();
		resourcesManager.loadCommonFont();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(100);
	}

	@Override
	protected void loadGraphics() {
		// Each progress cast needs the scene manager's current scene to be the LoadingScene while
		// loading runs; otherwise it throws ClassCastException.
		resourcesManager.loadCommotGraphics();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(20);
		resourcesManager.loadPropGraphics();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(40);
		resourcesManager.loadPropSlotGraphics();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(60);
		resourcesManager.loadDialogGraphics();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(70);
		// The scene pack comes last, and progress steps through 20, 40, 60, 70 and 90, with
		// loadFonts reporting 100.
		mItemsPacker = resourcesManager.loadTexturePakcer("gfx/gamearm/",
				"GameArmSceneTexture.xml");
		mItemsTexture = mItemsPacker.getTexture();
		mItems = mItemsPacker.getTexturePackTextureRegionLibrary();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(90);

	}

	@Override
	public void unloadTextures() {
		// Needs loadGraphics to have set mItemsPacker; it frees each loaded group, including the
		// common font from loadFonts.
		mItemsPacker.unloadTexture();
		resourcesManager.mFontCommon.unload();
		resourcesManager.unloadCommotGraphics();
		resourcesManager.unloadPropGraphics();
		resourcesManager.unloadDialogGraphics();
		resourcesManager.unloadPropSlotGraphics();
	}

}
