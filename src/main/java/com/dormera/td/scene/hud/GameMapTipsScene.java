/*
 * Shows a mode-specific hint over the map before a match and waits for a tap to dismiss it. While
 * the hint is shown, an update handler shifts the camera centre every frame according to the
 * camera's zoom. The first finger-up hands TipsScene a short timer and fades the scene out. When
 * the timer fires, it shows the training animation on the first classic level and otherwise starts
 * the game directly.
 */
package com.dormera.td.scene.hud;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.scene.GameScene;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
* 游戏地图提示场景！
*/
public class GameMapTipsScene extends TipsScene {
	/** 日志TAG */
	private static final String TAG = GameMapTipsScene.class.getName();
	/** 玩家是否已点击屏幕 */
	private boolean mIsTouched = false;
	/** 提示文本! */
	private TDText mText;
	/** 游戏开始前镜头移动处理器 */
	private IUpdateHandler mHandler;
	
	public GameMapTipsScene(){
		
		setBackgroundEnabled(false);
		
		/** 提示文本 */
		int textResId = R.string.game_map_tips_class;
		// The classic text is the default; extended and endless modes swap in their own strings.
		if (SceneManager.getInstance().mGameMode == ThemeMode.MODE_EXTENDED) {
			textResId = R.string.game_map_tips_extends;
		} else if (SceneManager.getInstance().mGameMode == ThemeMode.MODE_ENDLESS) {
			textResId = R.string.game_map_tips_endless;
		}
		
		mText = new TDText(0, 0, ResourcesManager.getInstance().mFontTraining, 38, textResId, 40);
		mText.setPosition((800.0f-mText.getWidth())*0.5f, (480.0f-mText.getHeight())*0.5f);
		attachChild(mText);
		
		/** 按缩放比例偏移镜头中心 */
		mHandler = new IUpdateHandler() {
			@Override
			public void reset() { }
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Each frame the centre shifts by the bound size times (1 - zoom): with zoom 0.8
				// and a bound width of 1000, x moves by 200, and at zoom 1 there is no shift.
				float scale = ResourcesManager.getInstance().camera.getZoomFactor();
				float pX = GameScene.shareGameScene().getBoundWidth()*(1-scale);
				float pY = GameScene.shareGameScene().getBoundHeight()*(1-scale);
				ResourcesManager.getInstance().camera.offsetCenter(pX, pY);
			}
		};
		registerUpdateHandler(mHandler);
		
		setOnSceneTouchListener(new IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				LogUtils.i(null, TAG, "玩家点击了界面，将地图提示去掉");
				// Only finger-up counts. Every finger-up plays the click sound, but mIsTouched
				// lets the fade-out and start logic run just once.
				if(pSceneTouchEvent.isActionUp()){
					ResourcesManager.getInstance().playSound(
							ResourcesManager.getInstance().mBtnClickSound);
					if (!mIsTouched) {
						mIsTouched  = true;
						setFadeOutTimer(new TimerHandler(0.01f, new ITimerCallback() {
							
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								
								if(SceneManager.getInstance().mGameMode == ThemeMode.MODE_CLASS
										&& SceneManager.getInstance().mGameLevel == GameLevel.GLASS_LEVEL_1){
									
									/** 在开始第一关的时候，这里需要显示训练动画 */
									GameTrainingControlHUD.shareGameHUD().showTrainingAnim();
								}else{
									
									/** 不是第一关时直接开始游戏 */
									GameControlHUD.shareGameHUD().startGame();
								}
								
							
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
