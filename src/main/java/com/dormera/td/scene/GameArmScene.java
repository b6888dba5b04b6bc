/*
 * Builds the weapon deployment screen, where the player picks a weapon type from a tower list and
 * places it through a HUD. Loading takes the scene texture pack first and then the weapon-slot,
 * dialog and common groups, moving the loading screen's progress after each. createScene builds
 * background, list and HUD in that order, and the list's callbacks pass selections and gold
 * requests to the HUD. The tower region library is the state shared by list and HUD, and disposal
 * releases what loading took.
 */
package com.dormera.td.scene;

import com.dormera.td.base.BaseScene;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.scene.arm.PropListScene;
import com.dormera.td.scene.arm.TowerListScene;
import com.dormera.td.scene.hud.GameArmHUD;
import com.dormera.td.weapon.WeaponType;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.Background;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * 
 * @describe 武器部署场景
 */
public class GameArmScene extends BaseScene {

	private static final String TAG = GameArmScene.class.getName();

	/**
	 * Set by loadGraphics; mTowers is passed to both the tower list and the HUD.
	 */
	public TexturePack mTowersPacker;
	public ITexture mTowersTexture;
	public TexturePackTextureRegionLibrary mTowers;

	private PropListScene mPropListScene;

	private TowerListScene mTowerListScene;

	private GameArmHUD mHud;

	@Override
	public void createScene() {
		createBackground();
		createList();
		createHUD();
		resourcesManager.playMusic(resourcesManager.mThemeBgMusic);

	}

	private void createHUD() {
		mHud = new GameArmHUD(mTowers);
	}

	@Override
	public HUD getHUD() {
		return mHud;
	}

	/** 创建背景 */
	private void createBackground() {
		// Same light blue as the prop scene: roughly 0.73, 0.90, 1.0 in 0..1 channels.
		setBackground(new Background(186f / 255f, 230f / 255f, 1.0f));
	}

	/** 创建列表 */
	private void createList() {

		mTowerListScene = new TowerListScene(mTowers);
		mTowerListScene.setmOnSelectListener(new TowerListScene.OnSelectListener() {

			@Override
			public void onSelect(float pX, float pY, WeaponType pWeaponType,
					ITextureRegion pTexture) {
				// The listener exists before createHUD runs, so mHud can still be null when a
				// callback arrives.
				if (mHud != null) {
					mHud.selectWeaponItem(pX, pY, pWeaponType, pTexture);
				}
			}

			@Override
			public void onBuyGold() {
				if (mHud != null) {
					mHud.showGoldDialog();
				}

			}

		});

		// The parent still draws and updates, while touch events are held by the tower list child.
		setChildScene(mTowerListScene, false, false, true);

	}

	@Override
	public void onBackKeyPressed() {
		// Back returns to the level scene.
		sceneManager.loadScene(SceneManager.SceneType.SCENE_LEVEL);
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
		// Loading the pack first lets progress reach 20 once mTowers is ready; later groups step
		// through 40, 60 and 80.
		mTowersPacker = resourcesManager.loadTexturePakcer("gfx/gamearm/",
				"GameArmSceneTexture.xml");
		mTowersTexture = mTowersPacker.getTexture();
		mTowers = mTowersPacker.getTexturePackTextureRegionLibrary();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(20);
		resourcesManager.loadWeaponSlotGraphics();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(40);
		// The progress casts here need the current scene to be the LoadingScene, or they throw
		// ClassCastException.
		resourcesManager.loadDialogGraphics();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(60);
		resourcesManager.loadCommotGraphics();
		((LoadingScene) sceneManager.getCurrentScene()).setProgress(80);

	}

	@Override
	public void unloadTextures() {
		// Depends on loadGraphics having set mTowersPacker; frees every group loaded above plus
		// the common font.
		mTowersPacker.unloadTexture();
		resourcesManager.mFontCommon.unload();
		resourcesManager.unloadWeaponSlotGraphics();
		resourcesManager.unloadDialogGraphics();
		resourcesManager.unloadCommotGraphics();
	}

}
