/*
 * Shows two centred logos one after another, then loads the menu scene. The second logo fades in
 * for 0.3 s, holds 1.9 s and fades out for 0.3 s, ending at 2.5 s, exactly when the first logo's
 * 2.5 s delay ends and its fade-in starts. The first logo's sequence lasts 4.5 s, after which its
 * listener calls activity.loadMenuScene. loadGraphics loads the splash pack plus the common pack
 * stored on resourcesManager, and unloadTextures frees only the splash pack.
 */
package com.dormera.td.scene;

import com.dormera.td.GameConstants;
import com.dormera.td.base.BaseScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

public class SplashScene extends BaseScene implements GameConstants {

	private static final boolean IS_SHOW_IPLAY_LOGO = true;
	private static final String TAG = SplashScene.class.getName();

	private Sprite mDormeraLogo;
	private Sprite mIPlayLogo;
	private IEntityModifier.IEntityModifierListener mDormeraLogoModifierListener;

	public TexturePack mSplashPacker;
	public ITexture mSplashTexture;
	public TexturePackTextureRegionLibrary mSplash;

	@Override
	public void createScene() {
		// Enables dithering before every draw of this sprite.
		mDormeraLogo = new Sprite(0, 0, mSplash.get(0), vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		// Centres the sprite on the 800 by 480 layout; a 400-wide logo, for example, gets x = 200.
		mDormeraLogo.setPosition((800 - mDormeraLogo.getWidth())
				* 0.5f, (480 - mDormeraLogo.getHeight()) * 0.5f);

		mDormeraLogoModifierListener = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Fires once the whole logo sequence ends, moving on to the menu.
				activity.loadMenuScene();
			}
		};
		mDormeraLogo.setAlpha(0);
		new SequenceEntityModifier(mDormeraLogoModifierListener,
				new AlphaModifier(0.3f, 0, 1),
				new DelayModifier(1.8f), new AlphaModifier(0.3f, 1, 0));

		// Delay 2.5 s while the other logo plays, then fade in 0.3 s, hold 1.4 s, fade out 0.3 s:
		// 4.5 s before the listener fires.
		SequenceEntityModifier splashModifier = new SequenceEntityModifier(mDormeraLogoModifierListener, 
				new DelayModifier(2.5f), new AlphaModifier(0.3f, 0, 1),
				new DelayModifier(1.4f), new AlphaModifier(0.3f, 1, 0));

		attachChild(mDormeraLogo);
		// Starts transparent so nothing shows before the delayed fade-in.
		mDormeraLogo.setAlpha(0);
		mDormeraLogo.registerEntityModifier(splashModifier);
		
		// IPlay
		mIPlayLogo = new Sprite(0, 0, mSplash.get(1), vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		mIPlayLogo.setPosition((800 - mIPlayLogo.getWidth())
				* 0.5f, (480 - mIPlayLogo.getHeight()) * 0.5f);
		SequenceEntityModifier iPlayLogoModifier = new SequenceEntityModifier(
				new AlphaModifier(0.3f, 0, 1), new DelayModifier(1.9f),
				new AlphaModifier(0.3f, 1, 0));
		attachChild(mIPlayLogo);
		mIPlayLogo.setAlpha(0);
		mIPlayLogo.registerEntityModifier(iPlayLogoModifier);
	}

	/**
	 * Back is ignored, so the splash sequence always runs to its end.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public void disposeScene() {
		// Recentres the camera on the midpoint of the 800 by 480 layout before the next scene
		// takes over.
		camera.setCenter(400, 240);
		unloadTextures();
	}

	@Override
	protected void loadAudio() {
		// Start preload bgm
		super.loadAudio();
		// Background music is loaded during the splash, after the base audio.
		resourcesManager.loadBGMusic();
	}

	@Override
	protected void loadGraphics() {
		super.loadGraphics();
		mSplashPacker = resourcesManager.loadTexturePakcer("gfx/splash/",
				"Splash.xml");
		mSplashTexture = mSplashPacker.getTexture();
		mSplash = mSplashPacker.getTexturePackTextureRegionLibrary();

		// The common pack is stored on resourcesManager rather than in this scene, and
		// unloadTextures leaves it loaded, so it outlives the splash.
		resourcesManager.mCommonPacker = resourcesManager.loadTexturePakcer(
				"gfx/common/", "Common.xml");
		resourcesManager.mCommonTexture = resourcesManager.mCommonPacker
				.getTexture();
		resourcesManager.mCommon = resourcesManager.mCommonPacker
				.getTexturePackTextureRegionLibrary();
	}

	@Override
	public void unloadTextures() {
		mSplashPacker.unloadTexture();
	}

}
