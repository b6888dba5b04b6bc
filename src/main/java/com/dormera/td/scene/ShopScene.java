/*
 * Builds the shop screen from a tinted background, four shop pages held as child scenes, and a HUD
 * with a close button, a gold counter and four tab buttons that switch pages. All textures come
 * from one texture pack loaded in loadGraphics, so createScene relies on that load having run
 * first. One page is shown at a time; mCurrentScene and mCurrentPageBtn track it, and every tab
 * click and goToGoldPage update both together. A per-frame update handler keeps the gold text in
 * step with the stored gold record. On unload the shop pack is freed, plus the extra graphic sets
 * when returning to the menu.
 */
package com.dormera.td.scene;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.base.BaseHUD;
import com.dormera.td.base.BaseScene;
import com.dormera.td.extra.PageButton;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextPageButton;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.scene.shop.GoldShopScene;
import com.dormera.td.scene.shop.PropShopScene;
import com.dormera.td.scene.shop.SlotShopScene;
import com.dormera.td.scene.shop.TowerShopScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class ShopScene extends BaseScene {

	private static final String TAG = ShopScene.class.getName();
	/**
	 * Shared y position of the four tab buttons in the HUD.
	 */
	private final static float PAGE_POS_Y = 38;
	
	private BaseHUD mHud;
	private ButtonSprite mCloseBtn;
	private TexturePack mShopTexturePacker;
	private ITexture mShopTexture;
	private TexturePackTextureRegionLibrary mShopTextureLib;
	
	private Scene mTowerScene;
	private Scene mPropScene;
	private Scene mSlotScene;
	private Scene mGoldScene;
	
	/**
	 * Tab currently drawn as selected, always kept paired with mCurrentScene so a click can
	 * deselect the old tab before selecting the new one.
	 */
	private PageButton mCurrentPageBtn;
	private Scene mCurrentScene;
	
	private Sprite mGoldIcon;
	private TDText mGoldText;
	/**
	 * Last gold value written to mGoldText, compared each frame to skip redundant setText calls.
	 */
	private int mGoldCount;
	
	/**
	 * Kept as a field, unlike the other tabs, because goToGoldPage must select it after HUD setup.
	 */
	private TDTextPageButton mGoldPageBtn;

	@Override
	public void createScene() {
		// Order matters: createPage must run before createHUD, because createHUD shows mTowerScene
		// as the initial child scene and that field would still be null otherwise.
		createBackground();
		createPage();
		createHUD();
		
		createUpdateHandler();
	}

	private void createUpdateHandler() {
		IUpdateHandler updateHanlder = new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Polls the gold record every frame and rebuilds the text only when the value
				// changed, so gold changes from any page appear without the pages calling back
				// into this scene.
				if (mGoldCount != settingsManager.mGoldRecord.getGoldCount()) {
					mGoldCount = settingsManager.mGoldRecord.getGoldCount();
					mGoldText.setText(Integer.toString(mGoldCount));
				}
			}
		};
		
		registerUpdateHandler(updateHanlder);
	}

	private void createHUD() {
		mHud = new BaseHUD();
		
		mCloseBtn = new ButtonSprite(0, 0,
				mShopTextureLib.get(3),
				mShopTextureLib.get(4), 
				mShopTextureLib.get(3),
				vbom);
		
		// Pins the button to the top-right corner of the 800-wide layout.
		mCloseBtn.setPosition(800 - mCloseBtn.getWidth(), 0);
		mCloseBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Closing uses the same path as the back key, so both play the click sound and
				// return to the previous scene.
				onBackKeyPressed();
			}
		});
		mHud.attachChild(mCloseBtn);
		mHud.registerTouchArea(mCloseBtn);
		
		mGoldIcon = new Sprite(0, 0, mShopTextureLib.get(18), vbom);
		mHud.attachChild(mGoldIcon);
		
		mGoldCount = settingsManager.mGoldRecord.getGoldCount();
		mGoldText = new TDText(0, 0, resourcesManager.mFontCommon, 31, R.string.number, 30);
		mGoldText.setText(Integer.toString(mGoldCount));
		// Places the text just right of the icon and centres it vertically on the icon's midline.
		mGoldText.setPosition(
				mGoldIcon.getX() + mGoldIcon.getWidth(), 
				mGoldIcon.getY() + mGoldIcon.getHeight() * 0.5f - mGoldText.getHeight() * 0.5f);
		mHud.attachChild(mGoldText);
		
		// Each tab gets a two-tile region assembled from two separate pack entries on the shared
		// mShopTexture.
		TiledTextureRegion towerPageBtnRegion = new TiledTextureRegion(mShopTexture, new ITextureRegion[] {mShopTextureLib.get(14), mShopTextureLib.get(15)});
		TiledTextureRegion propPageBtnRegion = new TiledTextureRegion(mShopTexture, new ITextureRegion[] {mShopTextureLib.get(12), mShopTextureLib.get(13)});
		TiledTextureRegion weaponSlotPageBtnRegion = new TiledTextureRegion(mShopTexture, new ITextureRegion[] {mShopTextureLib.get(16), mShopTextureLib.get(17)});
		TiledTextureRegion goldPageBtnRegion = new TiledTextureRegion(mShopTexture, new ITextureRegion[] {mShopTextureLib.get(5), mShopTextureLib.get(6)});

		// Horizontal step between tabs, which puts them at x = 50, 230, 410 and 590.
		float space = 180f;
		
		TDTextPageButton towerPageBtn = new TDTextPageButton(50, PAGE_POS_Y, towerPageBtnRegion,
				new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				// The old tab is deselected before reassignment so only one tab stays selected;
				// this needs mCurrentPageBtn already set, which createHUD does before registering
				// the tabs for touch.
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn = pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				
				// Re-clicking the open tab only replays the sound; the child scene is swapped only
				// when the page changes.
				if (mCurrentScene != mTowerScene) {
					mCurrentScene = mTowerScene;

					// The flags are AndEngine's modal draw, update and touch; only touch is modal,
					// so this scene keeps drawing and updating behind the page while touches stop
					// at the page.
					setChildScene(mCurrentScene, false, false, true);
					
				}
			}
		});
		towerPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.shop_tower_page, 28);
		// Shifts the label up 8 pixels on the button; every tab applies the same offset.
		towerPageBtn.moveTextBy(0, -8);

		TDTextPageButton propPageBtn = new TDTextPageButton(50 + space, PAGE_POS_Y, propPageBtnRegion,
				new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn = pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				
				if (mCurrentScene != mPropScene) {
					mCurrentScene = mPropScene;

					setChildScene(mCurrentScene, false, false, true);
					
				}
			}
		});
		propPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.shop_prop_page, 28);
		propPageBtn.moveTextBy(0, -8);

		TDTextPageButton slotPageBtn = new TDTextPageButton(50 + 2f * space, PAGE_POS_Y, weaponSlotPageBtnRegion,
				new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn = pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				
				if (mCurrentScene != mSlotScene) {
					mCurrentScene = mSlotScene;

					setChildScene(mCurrentScene, false, false, true);
					
				}
			}
		});
		slotPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.shop_weaponslot_page, 28);
		slotPageBtn.moveTextBy(0, -8);

		mGoldPageBtn = new TDTextPageButton(50 + 3f * space, PAGE_POS_Y, goldPageBtnRegion,
				new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn = pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				
				if (mCurrentScene != mGoldScene) {
					mCurrentScene = mGoldScene;

					setChildScene(mCurrentScene, false, false, true);
					
				}
			}
		});
		mGoldPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.shop_gold_page, 28);
		mGoldPageBtn.moveTextBy(0, -8);
		
		// Tower is the initial page: its tab starts selected and its scene is shown before any tab
		// can be clicked.
		towerPageBtn.setSelected(true);
		propPageBtn.setSelected(false);
		slotPageBtn.setSelected(false);
		mGoldPageBtn.setSelected(false);
		
		mCurrentPageBtn = towerPageBtn;
		mCurrentScene = mTowerScene;
		setChildScene(mCurrentScene, false, false, true);
		
		mHud.attachChild(towerPageBtn);
		mHud.attachChild(propPageBtn);
		mHud.attachChild(slotPageBtn);
		mHud.attachChild(mGoldPageBtn);
		// The tabs only receive clicks once registered as touch areas on the HUD.
		mHud.registerTouchArea(towerPageBtn);
		mHud.registerTouchArea(propPageBtn);
		mHud.registerTouchArea(slotPageBtn);
		mHud.registerTouchArea(mGoldPageBtn);
	}

	private void createPage() {
		mTowerScene = new TowerShopScene(mShopTextureLib);
		
		mPropScene = new PropShopScene(mShopTextureLib);

		mSlotScene = new SlotShopScene(mShopTextureLib);

		mGoldScene = new GoldShopScene(mShopTextureLib);
	}

	private void createBackground() {
		// Full-screen fill behind the background sprite, which is drawn 5 pixels above the top
		// edge.
		Rectangle rect = new Rectangle(0, 0, 800, 480, vbom);
		rect.setColor(0.9098039f, 0.73333335f, 1f);
		attachChild(rect);
		
		Sprite bg = new Sprite(0, -5, mShopTextureLib.get(30), vbom);
		attachChild(bg);
	}

	/**
	 * Opens the gold page from outside, mirroring the gold tab's click handler but without the
	 * click sound; createScene must have run so the tab and page exist.
	 */
	public void goToGoldPage(){
		mCurrentPageBtn.setSelected(false);
		mCurrentPageBtn = mGoldPageBtn;
		mCurrentPageBtn.setSelected(true);
		if (mCurrentScene != mGoldScene) {
			mCurrentScene = mGoldScene;
			setChildScene(mCurrentScene, false, false, true);
		}
	}
	
	@Override
	public void onBackKeyPressed() {
		resourcesManager.playSound(resourcesManager.mBtnClickSound);
		// Returns to whichever scene was shown before the shop.
		sceneManager.loadLastScene();
	}

	@Override
	public HUD getHUD() {
		return mHud;
	}

	@Override
	public void disposeScene() {
		// Disposal consists only of freeing the shop pack and, when going to the menu, the extra
		// graphic sets.
		unloadTextures();
	}

	/**
	 * Loads no fonts and only reports 100 percent; like loadGraphics it casts the current scene to
	 * LoadingScene, so it must run while the loading screen is shown.
	 */
	@Override
	protected void loadFonts() {
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(100);
	}

	@Override
	protected void loadGraphics() {
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(10);
		// The weapon-slot, enemy, tower, prop and prop-slot sets load only when the shop is
		// entered from the menu; unloadTextures frees the same sets only when the current scene is
		// the menu, keeping load and unload paired.
		if (sceneManager.mLastSceneType == SceneManager.SceneType.SCENE_MENU) {
			resourcesManager.loadWeaponSlotGraphics();
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(20);
			resourcesManager.loadEnemyGraphics();
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(30);
			resourcesManager.loadTowerGraphics();
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(40);
			resourcesManager.loadPropGraphics();
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(50);
			resourcesManager.loadPropSlotGraphics();
			((LoadingScene)sceneManager.getCurrentScene()).setProgress(60);
		}
		
		// The shop pack loads on every entry and supplies all regions read by createBackground,
		// createPage and createHUD.
		mShopTexturePacker = resourcesManager.loadTexturePakcer("gfx/shop/", "ShopSceneTexture.xml");
		mShopTexture = mShopTexturePacker.getTexture();
		mShopTextureLib = mShopTexturePacker.getTexturePackTextureRegionLibrary();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(70);
	}

	@Override
	public void unloadTextures() {
		mShopTexturePacker.unloadTexture();
		
		// Checked against the current scene type at unload time, so the extra sets are dropped
		// only when leaving for the menu.
		if (sceneManager.getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU) {
			resourcesManager.unloadWeaponSlotGraphics();
			resourcesManager.unloadEnemyGraphics();
			resourcesManager.unloadTowerGraphics();
			resourcesManager.unloadPropGraphics();
			resourcesManager.unloadPropSlotGraphics();
		}
	}
	
}
