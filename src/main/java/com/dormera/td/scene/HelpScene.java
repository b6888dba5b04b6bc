/*
 * Shows the help screen: a tinted background, four intro pages built from the shop texture pack,
 * and a HUD with a close button and four tab buttons that switch which page is shown as a child
 * scene. loadGraphics must have filled mHelpTexture and mHelp before createScene runs, because
 * createBackground, createPage and createHUD all read regions from them. mCurrentPageBtn and
 * mCurrentScene track the selected tab and page, and every tab click updates both together. The
 * back key and the close button both return to the menu, and unloadTextures releases what
 * loadGraphics and loadFonts loaded.
 */
package com.dormera.td.scene;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.base.BaseHUD;
import com.dormera.td.base.BaseScene;
import com.dormera.td.extra.PageButton;
import com.dormera.td.extra.TDTextPageButton;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.scene.intro.DeclarationIntroScene;
import com.dormera.td.scene.intro.EnemyIntroScene;
import com.dormera.td.scene.intro.PropIntroScene;
import com.dormera.td.scene.intro.TowerIntroScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class HelpScene extends BaseScene {

	private static final int ITEM_WIDTH = 120;

	private static final String TAG = HelpScene.class.getName();

	private BaseHUD mHud;
	
	private TexturePack mHelpPacker;
	private ITexture mHelpTexture;
	private TexturePackTextureRegionLibrary mHelp;
	
	private ButtonSprite mCloseBtn;

	private PageButton mCurrentPageBtn;

	private Scene mCurrentScene;
	private Scene mTowerScene;
	private Scene mEnemyScene;
	private Scene mPropScene;
	private Scene mDeclarationScene;
	
	@Override
	public void createScene() {
		
		// Order matters: createPage must run before createHUD, since createHUD sets mTowerScene as
		// the first child scene.
		createBackground();
		createPage();
		createHUD();
		createUpdateHandler();
	}
	
	private void createUpdateHandler() {
		
	}

	private void createHUD() {
		
		mHud = new BaseHUD();
		// Regions 8 and 9 of the common library are the close button's normal and pressed images.
		mCloseBtn=new ButtonSprite(0, 0, resourcesManager.mCommon.get(8), resourcesManager.mCommon.get(9), vbom);
		mCloseBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onBackKeyPressed();
			}
		});
		// Pins the button to the top-right corner of an 800 px wide view; a 64 px wide button
		// lands at x = 736.
		mCloseBtn.setPosition(800-mCloseBtn.getWidth(), 0);
		mHud.attachChild(mCloseBtn);
		mHud.registerTouchArea(mCloseBtn);

		// Each tab gets a two-tile region built from a pair of help library regions, for example
		// the tower tab from regions 14 and 15.
		TiledTextureRegion enemyPageBtnRegion=new TiledTextureRegion(mHelpTexture, new ITextureRegion[]{mHelp.get(16),mHelp.get(17)});
		TiledTextureRegion towerPageBtnRegion=new TiledTextureRegion(mHelpTexture, new ITextureRegion[]{mHelp.get(14),mHelp.get(15)});
		TiledTextureRegion propPageBtnRegion=new TiledTextureRegion(mHelpTexture, new ITextureRegion[]{mHelp.get(12),mHelp.get(13)});
		TiledTextureRegion declaPageBtnRegion=new TiledTextureRegion(mHelpTexture, new ITextureRegion[]{mHelp.get(5),mHelp.get(6)});
		// Tabs sit at x = 30, 210, 390 and 570, 180 px apart, all at y = 10.
		TDTextPageButton towerPageBtn=new TDTextPageButton(30, 10, towerPageBtnRegion, new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Every tab handler takes the same steps: play the click sound, deselect the
				// previous tab, select this one, and swap the child scene only when the page
				// differs, so clicking the open tab does not call setChildScene again.
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn=pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				if (mCurrentScene!=mTowerScene) {
					mCurrentScene=mTowerScene;
					// With these AndEngine flags the page is not modal for drawing or updating but
					// is modal for touch, so the help scene still draws beneath it while touches
					// go to the page.
					setChildScene(mCurrentScene, false, false, true);
				}

			}
		});
		towerPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.help_tower_page, 28);
		towerPageBtn.moveTextBy(0, -8);
		
		TDTextPageButton enemyPageBtn=new TDTextPageButton(210, 10, enemyPageBtnRegion, new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn=pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				if (mCurrentScene!=mEnemyScene) {
					mCurrentScene=mEnemyScene;
					setChildScene(mCurrentScene, false, false, true);
				}

			}
		});
		enemyPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.help_enemy_page, 28);
		enemyPageBtn.moveTextBy(0, -8);
		
		TDTextPageButton propPageBtn=new TDTextPageButton(390, 10, propPageBtnRegion, new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn=pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				if (mCurrentScene!=mPropScene) {
					mCurrentScene=mPropScene;
					setChildScene(mCurrentScene, false, false, true);
				}

			}
		});
		propPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.help_prop_page, 28);
		propPageBtn.moveTextBy(0, -8);
		
		TDTextPageButton declarationPageBtn=new TDTextPageButton(570, 10, declaPageBtnRegion, new PageButton.OnClickListener() {
			
			@Override
			public void onClick(PageButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
				mCurrentPageBtn.setSelected(false);
				mCurrentPageBtn=pButtonSprite;
				mCurrentPageBtn.setSelected(true);
				if (mCurrentScene!=mDeclarationScene) {
					mCurrentScene=mDeclarationScene;
					setChildScene(mCurrentScene, false, false, true);
				}

			}
		});
		declarationPageBtn.setText(resourcesManager.mFontCommon, 31, R.string.help_declaration_page, 28);
		declarationPageBtn.moveTextBy(0, -8);

		
		// The tower tab is the default. Its button starts selected and its page becomes the first
		// child scene, which matches mCurrentPageBtn and mCurrentScene so the first click on
		// another tab can deselect it.
		towerPageBtn.setSelected(true);
		enemyPageBtn.setSelected(false);
		propPageBtn.setSelected(false);
		declarationPageBtn.setSelected(false);
		
		mCurrentPageBtn=towerPageBtn;
		mCurrentScene=mTowerScene;
		setChildScene(mCurrentScene, false, false, true);

		mHud.attachChild(towerPageBtn);
		mHud.attachChild(enemyPageBtn);
		mHud.attachChild(propPageBtn);
		mHud.attachChild(declarationPageBtn);
		
		// Registering touch areas on the HUD is what lets the tabs receive clicks; attaching them
		// only makes them draw.
		mHud.registerTouchArea(towerPageBtn);
		mHud.registerTouchArea(enemyPageBtn);
		mHud.registerTouchArea(propPageBtn);
		mHud.registerTouchArea(declarationPageBtn);
	}

	private void createPage() {
		
		// All four pages are built up front and kept, so switching tabs reuses the same scene
		// objects instead of rebuilding them.
		mTowerScene = new TowerIntroScene(mHelp);
		mEnemyScene =new EnemyIntroScene(mHelp);
		mPropScene = new PropIntroScene(mHelp);
		mDeclarationScene = new DeclarationIntroScene(mHelp);
	}

	private void createBackground() {
		Rectangle rect=new Rectangle(0, 0, 800, 480, vbom);
		// Colour channels are 0 to 255 values scaled to the 0 to 1 range: 232, 187 and 255.
		rect.setColor(232f/255f, 187f/255f, 1f);
		attachChild(rect);
		
		// Region 30 of the help library is drawn over the coloured rectangle, starting 30 px above
		// the top edge.
		Sprite bg=new Sprite(0, -30,mHelp.get(30),vbom);
		attachChild(bg);

	}

	@Override
	public void onBackKeyPressed() {
		// The close button routes here too, so both paths play the click sound and load the menu.
		resourcesManager.playSound(resourcesManager.mBtnClickSound);
		sceneManager.loadScene(SceneManager.SceneType.SCENE_MENU);		
	}

	@Override
	public HUD getHUD() {
		return mHud;
	}

	@Override
	public void disposeScene() {
		
		unloadTextures();
	}
	
	@Override
	protected void loadFonts() {
		// Fonts report 100, the last progress value for this scene, after loadGraphics reaches 70.
		resourcesManager.loadCommonFont();
		resourcesManager.loadAboutFont();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(100);
	}

	@Override
	protected void loadGraphics() {
		
		resourcesManager.loadCommotGraphics();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(10);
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
		// Help images come from the shop texture pack: mHelpTexture backs the tab regions, and
		// mHelp supplies every region index used above.
		mHelpPacker=resourcesManager.loadTexturePakcer("gfx/shop/", "ShopSceneTexture.xml");
		mHelpTexture = mHelpPacker.getTexture();
		mHelp=mHelpPacker.getTexturePackTextureRegionLibrary();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(70);
	}

	@Override
	public void unloadTextures() {
		// Releases the help pack, both fonts and the same six resource groups that loadGraphics
		// loaded.
		mHelpPacker.unloadTexture();
		resourcesManager.mFontCommon.unload();
		resourcesManager.mFontAbout.unload();
		resourcesManager.unloadCommotGraphics();
		resourcesManager.unloadWeaponSlotGraphics();
		resourcesManager.unloadEnemyGraphics();
		resourcesManager.unloadTowerGraphics();
		resourcesManager.unloadPropGraphics();
		resourcesManager.unloadPropSlotGraphics();
	}
}
