/*
 * Shows the settings page with a title, sound and music toggles and a close button at the top
 * right. Closing, or the back key, plays the click sound and loads the main menu. loadGraphics and
 * loadFonts load the settings pack, common graphics and common font, then report 50 and 100 to the
 * current scene, cast to LoadingScene. So this scene has to be loaded while the LoadingScene is
 * shown. unloadTextures releases the same resources.
 */
package com.dormera.td.scene;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.base.BaseScene;
import com.dormera.td.extra.MusicOption;
import com.dormera.td.extra.SoundOption;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 
 * 设置页面
 * 
 * 
 */
public class OptionScene extends BaseScene {
	
	private static final String TAG = OptionScene.class.getName();
	
	private TexturePack mOptionsPacker;
	private TexturePackTextureRegionLibrary mOptions;
	
	private ButtonSprite mCloseBtn;
	
	private TDText mTitle;
	
	private SoundOption mSoundOption;
	
	private MusicOption mMusicOption;

	@Override
	public void createScene() {
		
		createBackground();
		createHUD();
		createUpdateHandler();
	}
	
	@Override
	public void onBackKeyPressed() {
		resourcesManager.playSound(resourcesManager.mBtnClickSound);
		// Leaving always goes back to the main menu, whichever scene opened this page.
		sceneManager.loadScene(SceneManager.SceneType.SCENE_MENU);
	}
	
	@Override
	public void disposeScene() {
		unloadTextures();
	}
	
	private void createUpdateHandler(){
	}
	
	private void createHUD(){
		
		mTitle = new TDText(370, 60, resourcesManager.mFontCommon, 31, R.string.option_title, 33);
		
		// Both options get a tiled region of normal, pressed, then normal again; ButtonSprite uses
		// the third tile as the disabled look.
		mSoundOption = new SoundOption(400, 100, resourcesManager.mFontCommon, new TiledTextureRegion(resourcesManager.mCommonTexture, resourcesManager.mCommon.get(11), resourcesManager.mCommon.get(10), resourcesManager.mCommon.get(11)));
		
		mMusicOption = new MusicOption(400, 150, resourcesManager.mFontCommon, new TiledTextureRegion(resourcesManager.mCommonTexture, resourcesManager.mCommon.get(11), resourcesManager.mCommon.get(10), resourcesManager.mCommon.get(11)));		
	
		/**
		 * 后退按钮
		 */
		mCloseBtn = new ButtonSprite(0, 0, new TiledTextureRegion(resourcesManager.mCommonTexture, resourcesManager.mCommon.get(28), resourcesManager.mCommon.get(29), resourcesManager.mCommon.get(28)), vbom);
		// Right-aligns the button on the 800-wide screen, so a button 64 wide lands at x = 736.
		mCloseBtn.setPosition(800f -mCloseBtn.getWidth(), 0);
		mCloseBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onBackKeyPressed();
			}
		});

		attachChild(mCloseBtn);
		
		attachChild(mTitle);
		attachChild(mSoundOption);
		attachChild(mMusicOption);
		
		// Touch areas go on the buttons from getButton, not on the option entities, so that taps
		// reach the toggles.
		registerTouchArea(mCloseBtn);
		registerTouchArea(mSoundOption.getButton());
		registerTouchArea(mMusicOption.getButton());
		
	}
	
	private void createBackground(){
		
		// Reads mOptions, so loadGraphics must have run before createScene.
		Sprite bg = new Sprite(0, 0, mOptions.get(0), vbom);
		attachChild(bg);
	}
	
	@Override
	protected void loadFonts() {
		// After the font loads, the final 100 is reported; the cast throws ClassCastException if
		// the current scene is not the LoadingScene.
		resourcesManager.loadCommonFont();
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(100);
	}
	
	@Override
	protected void loadGraphics() {
		// Loads the settings pack and common graphics, then reports 50 to the LoadingScene.
		mOptionsPacker = resourcesManager.loadTexturePakcer("gfx/settings/", "Settings.xml");
		mOptions = mOptionsPacker.getTexturePackTextureRegionLibrary();
		resourcesManager.loadCommotGraphics();
		
		((LoadingScene)sceneManager.getCurrentScene()).setProgress(50);
	}

	@Override
	public void unloadTextures() {
		// Releases the font, common graphics and settings pack that loadFonts and loadGraphics
		// loaded.
		resourcesManager.mFontCommon.unload();
		resourcesManager.unloadCommotGraphics();
		mOptionsPacker.unloadTexture();
	}

}
