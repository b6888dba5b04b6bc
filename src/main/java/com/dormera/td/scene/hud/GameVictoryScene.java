/*
 * Plays the victory overlay in timed stages, then offers a choice between the next level and the
 * level list. At construction the dialog frame, victory text and two buttons are attached
 * invisible, and a black backdrop attached last fades to 0.7 alpha over 1.5 s. The caller hands
 * over the lighting sprite with setLighting and the result image with setResultSprite; timers
 * attach both at 1.5 s and start fading them out at 3.2 s. When the backdrop's fade-out ends,
 * showDialog fades in the dialog and only then makes the buttons touchable.
 */
package com.dormera.td.scene.hud;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.extra.TDTextButtonSprite;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GameRecord;
import com.dormera.td.theme.gamelevel.GameLevel;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class GameVictoryScene extends CameraScene implements GameConstants {
	private static final String TAG = GameVictoryScene.class.getName();
	private SceneManager sceneManager = SceneManager.getInstance();
	private GameActivity gameActivity = ResourcesManager.getInstance().activity;
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private SettingsManager settingsManager = SettingsManager.getInstance();
	private VertexBufferObjectManager vbom = resourcesManager.vbom;
	/**
	 * Texture-packer library that the frame and button tiles are read from by index;
	 * mDialogTexture is the texture those button regions are built on.
	 */
	private TexturePackTextureRegionLibrary mDialog;
	private ITexture mDialogTexture;
	//背景
	private Rectangle mBackground;
	//防守胜利提示文字
	private TDText victoryText;
	//闪电
	private Sprite mLighting;
	//结果图片
	private Sprite mResultSprite;
	private TDTextButtonSprite mNextBtn;
	private TDTextButtonSprite mGotoLevelBtn;
	//对话框
	private Sprite mDialogFrame;

	public GameVictoryScene(Camera pCamera) {
		super(pCamera);
		setBackgroundEnabled(false);
		mDialog = resourcesManager.mDialog;
		mDialogTexture = resourcesManager.mDialogTexture;
		// Attach order sets draw order. The frame goes first so the text and buttons draw over it,
		// and the backdrop goes last so it covers all three while they are still transparent.
		createDialog();
		createText();
		createBtn();
		createBackground();
	}
	
	/**
	 * Centers the sprite on the 800 x 480 layout and queues a 1.5 s fade from 0 to 1. The sprite
	 * is not attached here, so the fade only advances once setResultSprite's timer attaches it.
	 */
	public void setLighting(Sprite pLighting) {
		mLighting = pLighting;
		mLighting.setPosition((800-mLighting.getWidth())*0.5f, (480-mLighting.getHeight())*0.5f);
		mLighting.setAlpha(0);
		AlphaModifier alphaModifier = new AlphaModifier(1.5f, 0, 1);
		alphaModifier.setAutoUnregisterWhenFinished(true);
		mLighting.registerEntityModifier(alphaModifier);
	}
	
	public void setResultSprite(Sprite resultSprite) {
		this.mResultSprite = resultSprite;
		
		this.mResultSprite.setPosition((800 - mResultSprite.getWidth()) * 0.5f, (480 - mResultSprite.getHeight()) * 0.5f);
		this.mResultSprite.setAlpha(0);
		
		AlphaModifier alphaModifier = new AlphaModifier(1.5f, 0, 1);
		alphaModifier.setAutoUnregisterWhenFinished(true);
		this.mResultSprite.registerEntityModifier(alphaModifier);
		
		// Timings count from this call. At 1.5 s both sprites are attached and their fades start,
		// reaching full alpha at 3.0 s; at 3.2 s hideImage starts fading them out. mLighting must
		// already be set by then.
		TimerHandler showResultTimer = new TimerHandler(1.5f, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				GameVictoryScene.this.attachChild(mLighting);
				GameVictoryScene.this.attachChild(mResultSprite);
			}
		});
		this.registerUpdateHandler(showResultTimer);
		
		TimerHandler hideImageTimer = new TimerHandler(3.2f, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				GameVictoryScene.this.hideImage();
			}
		});
		this.registerUpdateHandler(hideImageTimer);
	}
	
	private void hideImage() {
		
		   // The backdrop fades from its current alpha rather than a fixed value, so it goes from
		   // 0.7 to 0 if its first fade has ended. Its finish listener chains into showDialog
		   // about 4.7 s after setResultSprite was called.
		   AlphaModifier backgroundMod = new AlphaModifier(1.5f, mBackground.getAlpha(), 0, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
				GameVictoryScene.this.showDialog();
			}
		});
		   AlphaModifier alphaModifier = new AlphaModifier(1.5f, 1, 0);
		   this.mBackground.registerEntityModifier(backgroundMod);
		   this.mLighting.registerEntityModifier(alphaModifier);
		   // A modifier keeps its own elapsed time, so the lighting and the result sprite each get
		   // a separate instance.
		   this.mResultSprite.registerEntityModifier(alphaModifier.deepCopy());
	}
	
	/**
	 * All four fades last 1.5 s. The buttons become touch areas only here, so they cannot be
	 * clicked while still invisible.
	 */
	private void showDialog() {
		AlphaModifier alphaModifier = new AlphaModifier(1.5f, 0, 1);
		mDialogFrame.registerEntityModifier(alphaModifier);
		mNextBtn.registerEntityModifier(alphaModifier.deepCopy());
		this.registerTouchArea(mNextBtn);
		mGotoLevelBtn.registerEntityModifier(alphaModifier.deepCopy());
		this.registerTouchArea(mGotoLevelBtn);
		victoryText.registerEntityModifier(alphaModifier.deepCopy());
	}

	private void createBackground() {
		// Full-screen 800 x 480 black rectangle that starts transparent and darkens to 0.7 over
		// 1.5 s from construction.
		mBackground = new Rectangle(0, 0, 800, 480, vbom);
		mBackground.setColor(0.0f, 0.0f, 0.0f);
		mBackground.setAlpha(0);
		attachChild(mBackground);
		AlphaModifier alphaModifier = new AlphaModifier(1.5f, 0, 0.7f);
		alphaModifier.setAutoUnregisterWhenFinished(true);
		mBackground.registerEntityModifier(alphaModifier);
	}
	
	private void createBtn() {
		// ButtonSprite takes its tiles as normal, pressed and disabled, so region 3 shows while
		// pressed and region 2 otherwise. Both buttons share this region.
		TiledTextureRegion btnRegion = new TiledTextureRegion(mDialogTexture, new ITextureRegion[]{mDialog.get(2), mDialog.get(3), mDialog.get(2)});
		mNextBtn = new TDTextButtonSprite(430, 270, btnRegion, vbom) {
			@Override
			public void setAlpha(float pAlpha) {
				super.setAlpha(pAlpha);
				for(int i=0; i<getChildCount(); i++) {
					getChildByIndex(i).setAlpha(pAlpha);
				}
			}
		};
		mNextBtn.setText(resourcesManager.mFontCommon, 31, R.string.next, 24);
		mNextBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				// The next level is looked up before anything changes. If the record says it is
				// not paid for, the game does not advance and the payment flow starts instead.
				GameLevel nextLevel = sceneManager.mGameTheme.getNextGameLevel(sceneManager.mGameLevel, sceneManager.mGameMode);
				GameRecord gameRecord = settingsManager.mGameRecord;
				if(!gameRecord.isPaid(sceneManager.mGameTheme, nextLevel, sceneManager.mGameMode)) {
					//没付费
					resourcesManager.activity.payGame();
				} else {
					// The mode is derived from the current level, so it must be computed before
					// mGameLevel is overwritten on the next line.
					sceneManager.mGameMode = sceneManager.mGameTheme.getNextThemeMode(sceneManager.mGameLevel, sceneManager.mGameMode);
					sceneManager.mGameLevel = nextLevel;
					sceneManager.loadScene(SceneManager.SceneType.SCENE_ARM);
				}
			}
		});
		attachChild(mNextBtn);
		// Runs after setText, so the overridden setAlpha also reaches whatever children setText
		// attached.
		mNextBtn.setAlpha(0);
		
		mGotoLevelBtn = new TDTextButtonSprite(280, 270, btnRegion, vbom) {
			@Override
			public void setAlpha(float pAlpha) {
				super.setAlpha(pAlpha);
				for(int i=0; i<getChildCount(); i++) {
					getChildByIndex(i).setAlpha(pAlpha);
				}
			}
		};
		mGotoLevelBtn.setText(resourcesManager.mFontCommon, 31, R.string.go_to_game_level, 24);
		mGotoLevelBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				// Leaves the level and mode unchanged and returns to the level list.
				sceneManager.loadScene(SceneManager.SceneType.SCENE_LEVEL);
			}
		});
		attachChild(mGotoLevelBtn);
		mGotoLevelBtn.setAlpha(0);
	}
	
	private void createText() {
		victoryText = new TDText(0, 0, resourcesManager.mFontCommon, 31, R.string.game_victory, 40);
		// Centered horizontally, with its vertical center at y = 180, above the 240 center used
		// for the dialog frame.
		victoryText.setPosition((800 - victoryText.getWidth()) * 0.5f, 180 - victoryText.getHeight() * 0.5f);
		victoryText.setAlpha(0);
		attachChild(victoryText);
	}
	
	private void createDialog() {
		// Centered on the 800 x 480 layout and kept transparent until showDialog fades it in.
		mDialogFrame = new Sprite(0, 0, mDialog.get(5), vbom);
		mDialogFrame.setPosition((800 - mDialogFrame.getWidth()) * 0.5f, (480 - mDialogFrame.getHeight()) * 0.5f);
		mDialogFrame.setAlpha(0);
		attachChild(mDialogFrame);
	}
	
}
