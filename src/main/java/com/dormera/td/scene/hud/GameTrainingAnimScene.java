/*
 * Plays a tap-to-continue training animation over the game. It shows a half-transparent black
 * cover, a grey panel, a Gatling weapon slot, a single training tower and enemy, three enemies on
 * three paths and nine small training towers. The first finger-up fades the scene out through
 * TipsScene and, through a short timer, starts the countdown on the training HUD.
 */
package com.dormera.td.scene.hud;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.action.TrainingTowerAction;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.scene.training.MultiTrainningEnemy;
import com.dormera.td.scene.training.MultiTrainningShowTower;
import com.dormera.td.scene.training.SingleTrainingEnemy;
import com.dormera.td.scene.training.SingleTrainingShowTower;
import com.dormera.td.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class GameTrainingAnimScene extends TipsScene {
	private static final String TAG = GameTrainingAnimScene.class.getName();
	private Rectangle mBlackBg;
	private Rectangle mRect;
	private TDText mTapToContinus;
	/**
	 * Set on the first finger-up so that later taps cannot start the countdown again.
	 */
	private boolean mIsTouched = false; 
	private Sprite mTowerBtn;
	private List<Sprite> mTower;
	private Sprite mBox;
	private List<Sprite> mEnemyList;

	public GameTrainingAnimScene(){
		setBackgroundEnabled(false);
		
		// Covers the whole camera at half opacity; it is attached first so every later child draws
		// above it.
		mBlackBg = new Rectangle(0, 0, resourcesManager.camera.getWidth(), resourcesManager.camera.getHeight(), vbom);
		mBlackBg.setColor(0.0f, 0.0f, 0.0f);
		mBlackBg.setAlpha(0.5f);
		attachChild(mBlackBg);
		
		// Grey 500x400 panel spanning x 150 to 650 and y 60 to 460.
		mRect = new Rectangle(150, 60, 500, 400, vbom);
		mRect.setColor(0.5f, 0.5f, 0.5f);
		mRect.setAlpha(0.5f);
		attachChild(mRect);
		
		//TAP TO CONTINUE
		mTapToContinus = new TDText(350, 430, resourcesManager.mFontTraining, 38, R.string.tap_to_continue, 33);
		attachChild(mTapToContinus);
		
		// Two tiles, the Gatling slot's normal and disabled images, shown at 550,400 and sized
		// 80x80; TrainingTowerAction is registered on it as a modifier.
		mTowerBtn = new TiledSprite(550, 400, 80, 80, new TiledTextureRegion(resourcesManager.mWeaponSlotTexture, 
				new ITextureRegion[]{resourcesManager.mWeaponSlot.get(WeaponType.GATLING.mWeaponSlotNormalTextureID), resourcesManager.mWeaponSlot.get(WeaponType.GATLING.mWeaponSlotDisableTextureID)}), resourcesManager.vbom);
		attachChild(mTowerBtn);
		mTowerBtn.registerEntityModifier(new TrainingTowerAction(1.0f));
		
		SingleTrainingShowTower trainingTower = new SingleTrainingShowTower(470, 200, 1.0f);
		attachChild(trainingTower);
		
		SingleTrainingEnemy traningEnmey = new SingleTrainingEnemy();
		attachChild(traningEnmey);
		
		MultiTrainningEnemy enemy1 = new MultiTrainningEnemy();
		enemy1.setPath(MultiTrainningEnemy.EnemyPath.PATH_1);
		attachChild(enemy1);
		
		MultiTrainningEnemy enemy2 = new MultiTrainningEnemy();
		enemy2.setPath(MultiTrainningEnemy.EnemyPath.PATH_2);
		attachChild(enemy2);
		
		MultiTrainningEnemy enemy3 = new MultiTrainningEnemy();
		enemy3.setPath(MultiTrainningEnemy.EnemyPath.PATH_3);
		attachChild(enemy3);
		
		
		//MULTI TRAINNING TOWER
		for(int i = 0; i <3; i++){
			MultiTrainningShowTower tower = new MultiTrainningShowTower(250, 120+i*60, 3.2f+ 0.2f*i);
			attachChild(tower);
		}
		
		for(int i = 0; i <3; i++){
			MultiTrainningShowTower tower = new MultiTrainningShowTower(370, 180+i*60, 3.8f+0.2f*i);
			attachChild(tower);
		}
		
		for(int i = 0; i <3; i++){
			MultiTrainningShowTower tower = new MultiTrainningShowTower(490, 120+i*60, 4.4f+ 0.2f*i);
			attachChild(tower);
		}
		
		mTower = new ArrayList<>();
		
		setOnSceneTouchListener(new IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Only finger-up counts. The sound plays on every finger-up, while mIsTouched
				// makes the fade-out and countdown start happen only once.
				if(pSceneTouchEvent.isActionUp()){
					ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
					if (!mIsTouched ) {
						mIsTouched = true;
						setFadeOutTimer(new TimerHandler(0.01f, new ITimerCallback() {
							
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								GameTrainingControlHUD.shareGameHUD().startCountDownTime();
							}
						}));
						
						fadeOut();
					}
					
				}
				// Every touch is reported as handled.
				return true;
			}
		});
	}
}
