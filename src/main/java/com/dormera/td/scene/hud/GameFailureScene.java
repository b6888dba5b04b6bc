/*
 * Builds the overlay shown when a game is lost and plays it as a timed sequence. The constructor
 * creates the dialog frame, the failure text and three buttons, all fully transparent, and then a
 * black full-screen rectangle that fades to 70% opacity. The caller then hands in two sprites
 * through setLighting and setResultSprite. The second call schedules both sprites to be attached
 * after 1.5 s and starts hideImage at 3.2 s. hideImage fades the rectangle and both sprites out,
 * and when the rectangle's fade ends it calls showDialog, which fades in the dialog and makes its
 * buttons touchable; the buttons lead to the arm, level-select or shop scenes.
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

/**
 *  游戏失败
 */
public class GameFailureScene extends CameraScene implements GameConstants {
	private static final String TAG = GameFailureScene.class.getName();

	private SceneManager sceneManager;
	private GameActivity gameActivity;
	private ResourcesManager resourcesManager;
	private SettingsManager settingsManager;
	private VertexBufferObjectManager vbom;

	/**
	 * Black 800x480 dimming layer; the end of its fade-out is what triggers showDialog.
	 */
	private Rectangle mBackground;
	private ITexture mDialogTexture;
	private TexturePackTextureRegionLibrary mDialog;
	private Sprite mDialogFrame;
	private Sprite mLighting;
	private Sprite mResultSprite;
	private TDText failText;
	private TDTextButtonSprite mAgainBtn, mGotoLevelBtn, mShopBtn;

	public GameFailureScene(Camera pCamera) {
		super(pCamera);
		
		sceneManager = SceneManager.getInstance();
		gameActivity = ResourcesManager.getInstance().activity;
		resourcesManager = ResourcesManager.getInstance();
		settingsManager = SettingsManager.getInstance();
		vbom =resourcesManager.vbom;
		mDialogTexture = resourcesManager.mDialogTexture;
		mDialog = resourcesManager.mDialog;
		
		// No scene background is drawn, so the game scene underneath stays visible through the
		// overlay.
		setBackgroundEnabled(false);
		// Children draw in attach order, so the background rectangle, attached last, lies over the
		// dialog pieces; they stay at alpha 0 until it has faded out.
		createDialog();
		createText();
		createBtn();
		createBackground();
	}
	
	/**
	 * Centres the sprite on the 800x480 screen and gives it a 1.5 s fade from 0 to 1. It is
	 * attached only by the timer in setResultSprite, so this must be called before that scene's
	 * timers fire, since both timer callbacks use mLighting.
	 */
	public void setLighting(Sprite pLighting){
		mLighting = pLighting;
		// Centring example: a sprite 200 wide gets x = (800 - 200) * 0.5 = 300.
		mLighting.setPosition((800.0f-mLighting.getWidth())*0.5f, (480.0f-mLighting.getHeight())*0.5f);
		mLighting.setAlpha(0.0f);
		AlphaModifier alphaModifier = new AlphaModifier(1.5f, 0.0f, 1.0f);
		alphaModifier.setAutoUnregisterWhenFinished(true);
		mLighting.registerEntityModifier(alphaModifier);
	}
	
	public void setResultSprite(Sprite pResultSprite){
		mResultSprite = pResultSprite;
		mResultSprite.setPosition((800.0f-mResultSprite.getWidth())*0.5f, (480.0f-mResultSprite.getHeight())*0.5f);
		mResultSprite.setAlpha(0.0f);
		AlphaModifier alphaModifier = new AlphaModifier(1.5f, 0.0f, 1.0f);
		alphaModifier.setAutoUnregisterWhenFinished(true);
		mResultSprite.registerEntityModifier(alphaModifier);
		// One-shot timers counted from this call: at 1.5 s both sprites are attached and at 3.2 s
		// hideImage starts, so the dialog begins fading in near 4.7 s and is fully shown near 6.2
		// s.
		TimerHandler  timerShowResult = new TimerHandler(1.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				attachChild(mLighting);
				attachChild(mResultSprite);
			}
		});
		registerUpdateHandler(timerShowResult);
		TimerHandler  timerHideImage = new TimerHandler(3.2f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				hideImage();
			}
		});
		registerUpdateHandler(timerHideImage);
	}
	
	private void hideImage(){
		// Fades from the current alpha rather than a fixed 0.7, so the rectangle does not jump if
		// its opening fade has not finished; the end of this fade is the only trigger for
		// showDialog.
		AlphaModifier alphaModifierBackground = new AlphaModifier(1.5f, mBackground.getAlpha(), 0.0f, new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				showDialog();
			}
		});
		AlphaModifier alphaModifierFade = new AlphaModifier(1.5f, 1.0f, 0.0f);
		mBackground.registerEntityModifier(alphaModifierBackground);
		mLighting.registerEntityModifier(alphaModifierFade);
		// Each entity gets its own copy because a modifier instance tracks its own elapsed time
		// and finished state.
		mResultSprite.registerEntityModifier(alphaModifierFade.deepCopy());
	}
	
	private void showDialog(){
		// The same 1.5 s fade from 0 to 1 is copied onto the frame, the three buttons and the
		// text, so they all appear together.
		AlphaModifier alphaModifierDialog = new AlphaModifier(1.5f, 0.0f, 1.0f);
		mDialogFrame.registerEntityModifier(alphaModifierDialog);
		mAgainBtn.registerEntityModifier(alphaModifierDialog.deepCopy());
		// Touch areas are registered only here, so the buttons cannot be clicked while they are
		// invisible during the earlier animation.
		registerTouchArea(mAgainBtn);
		mGotoLevelBtn.registerEntityModifier(alphaModifierDialog.deepCopy());
		registerTouchArea(mGotoLevelBtn);
		mShopBtn.registerEntityModifier(alphaModifierDialog.deepCopy());
		registerTouchArea(mShopBtn);
		failText.registerEntityModifier(alphaModifierDialog.deepCopy());
	}
	
	private void createBackground() {
		mBackground = new Rectangle(0, 0, 800.0f, 480.0f, vbom);
		mBackground.setColor(0.0f, 0.0f, 0.0f);
		mBackground.setAlpha(0.0f);
		attachChild(mBackground);
		// Dims the screen to 70% black over 1.5 s, counted from construction.
		AlphaModifier alphaModifier = new AlphaModifier(1.5f, 0.0f, 0.7f);
		alphaModifier.setAutoUnregisterWhenFinished(true);
		mBackground.registerEntityModifier(alphaModifier);
	}
	
	private void createBtn() {
		
		/** 再来一次按钮 */
		TiledTextureRegion btnRegion = new TiledTextureRegion(
				mDialogTexture, 
				new ITextureRegion[]{
					mDialog.get(2),
					mDialog.get(3),
					mDialog.get(2),
				});
		
		// ButtonSprite uses tile 0 for normal, 1 for pressed and 2 for disabled, so this region
		// gives normal and disabled the same image and pressed its own; all three buttons share
		// the one region.
		mAgainBtn = new TDTextButtonSprite(345, 270,  btnRegion, vbom){
			// Passes the alpha on to every child, so fading the button with an AlphaModifier also
			// fades anything attached to it, such as a text label.
			@Override
			public void setAlpha(final float pAlpha) {
				super.setAlpha(pAlpha);
				for(int i=0; i<getChildCount(); ++i){
					getChildByIndex(i).setAlpha(pAlpha);
				}
			}
		};
		mAgainBtn.setText(resourcesManager.mFontCommon, 31, R.string.again, 24);
		mAgainBtn
		.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(
					final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				// Plays the click sound and then loads the SCENE_ARM scene.
				sceneManager.loadScene(SceneManager.SceneType.SCENE_ARM);
			}
		});
		
		mAgainBtn.setAlpha(0.0f);
		attachChild(mAgainBtn);
		
		/** 返回关卡选择按钮 */
		mGotoLevelBtn = new TDTextButtonSprite(210, 270,  btnRegion, vbom){
			@Override
			public void setAlpha(final float pAlpha) {
				super.setAlpha(pAlpha);
				for(int i=0; i<getChildCount(); ++i){
					getChildByIndex(i).setAlpha(pAlpha);
				}
			}
		};
		mGotoLevelBtn.setText(resourcesManager.mFontCommon, 31, R.string.go_to_game_level, 24);
		mGotoLevelBtn
		.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(
					final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				sceneManager.loadScene(SceneManager.SceneType.SCENE_LEVEL);
			}
		});
		
		attachChild(mGotoLevelBtn);
		mGotoLevelBtn.setAlpha(0.0f);

		/** 商店按钮 */
		mShopBtn = new TDTextButtonSprite(480, 270,  btnRegion){
			@Override
			public void setAlpha(final float pAlpha) {
				super.setAlpha(pAlpha);
				for(int i=0; i<getChildCount(); ++i){
					getChildByIndex(i).setAlpha(pAlpha);
				}
			}
		};
		mShopBtn.setText(resourcesManager.mFontCommon, 31, R.string.menu_shop, 24);
		mShopBtn
		.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(
					final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				resourcesManager.playSound(resourcesManager.mBtnClickSound);
				sceneManager.loadShopScene();
			}
		});
		
		mShopBtn.setAlpha(0.0f);
		attachChild(mShopBtn);
	}
	
	private void createText(){
		failText = new TDText(400.0f, 240.0f, resourcesManager.mFontCommon, 31, R.string.game_failure, 40);
		// Replaces the constructor's 400,240 position, centring the text horizontally and centring
		// it vertically on y = 180, above the middle of the screen.
		failText.setPosition((800.0f-failText.getWidth())*0.5f, 180-failText.getHeight()*0.5f);
		failText.setAlpha(0.0f);
		attachChild(failText);
	}
	
	private void createDialog(){
		// Tile 5 of the dialog texture pack, centred on screen and kept hidden until showDialog.
		mDialogFrame = new Sprite(0, 0, mDialog.get(5), vbom);
		mDialogFrame.setPosition((800.0f-mDialogFrame.getWidth())*0.5f, (480.0f-mDialogFrame.getHeight())*0.5f);
		mDialogFrame.setAlpha(0.0f);
		attachChild(mDialogFrame);
	}
}
