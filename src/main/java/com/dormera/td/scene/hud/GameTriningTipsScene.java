/*
 * Shows a training tip for the given round as a text banner that slides down from above the
 * screen, and dismisses it when the player taps. A tap on the text works at once, while a tap
 * anywhere else on the scene only counts after a two-second timer installs the scene touch
 * listener. Both paths share mIsTouched, so the exit runs once. The exit replaces the mask fade of
 * TipsScene with the banner sliding back up, after which the scene is closed through a runnable
 * posted to the training HUD.
 */
package com.dormera.td.scene.hud;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class GameTriningTipsScene extends TipsScene {
	public static final String TAG = GameTriningTipsScene.class.getName();
	private int mRoundNO;
	private TDText mText;
	/**
	 * Set by the first tap-release from either the text or the scene listener; later taps only
	 * play the click sound.
	 */
	private boolean mIsTouched = false;
	private IUpdateHandler mHandler;
	
	public GameTriningTipsScene(int pRoundNO) {
		setBackgroundEnabled(false);
		mRoundNO = pRoundNO;
		
		mText = new TDText(0, 0, resourcesManager.mFontCommon, 31, getRoundTips(mRoundNO), 40) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only the release counts as a tap; down and move events go straight to the
				// default handling. Any release after the first one is consumed here without
				// reaching super.
				if(pSceneTouchEvent.isActionUp()) {
					ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
					if(mIsTouched) {
						return true;
					} 
					
					mIsTouched = true;
					fadeOut();
				}
				
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mText.setText(getRoundTips(mRoundNO));
		// Centered on an 800-wide layout and placed just above the top edge. The one-second move
		// down by height + 20 leaves its top edge at y = 20; for example, a 60-high text moves
		// from -60 to 20.
		mText.setPosition((800 - mText.getWidth()) * 0.5f, -mText.getHeight());
		mText.registerEntityModifier(new MoveByModifier(1, 0, mText.getHeight() + 20));
		attachChild(mText);
		registerTouchArea(mText);
		
		// The scene-wide listener is installed only after two seconds, so taps outside the text
		// are ignored while the banner slides in.
		this.registerUpdateHandler(new TimerHandler(2,new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				GameTriningTipsScene.this.setOnSceneTouchListener(new IOnSceneTouchListener() {
					
					@Override
					public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
						LogUtils.i(null, TAG, "玩家点击了界面，将地图提示去掉");
						
						if(pSceneTouchEvent.isActionUp()) {
							ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
							if(!mIsTouched) {
								mIsTouched = true;
								fadeOut();
							}
						}
						// Consumes every scene touch, including down and move, once this listener
						// is set.
						return true;
					}
				});
			}
		}));
	}
	
	@Override
	public void fadeOut() {
		// Mirrors the slide-in: moving up by height + 20 puts the text back at -height, off
		// screen, before the scene is closed.
		mText.registerEntityModifier(new MoveByModifier(1, 0, -mText.getHeight() - 20, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				onExitFinished();
			}
		}));
	}
	
	public void onExitFinished() {
		// back() runs from a runnable posted to the HUD rather than inside the modifier callback
		// that is still running for mText.
		GameTrainingControlHUD.shareGameHUD().postRunnable(new Runnable() {
			
			@Override
			public void run() {
				back();
				
			}
		});
	}
	
	/**
	 * Only rounds 1, 2, 3, 5, 7 and 9 have a tip; any other round returns null.
	 */
	public  String getRoundTips(int round) {
		String tipsStr = null;
		switch (round) {
		case 1:
			tipsStr = activity.getString(R.string.training_tips_round_1);
			break;
		case 2:
			tipsStr = activity.getString(R.string.training_tips_round_2);
			break;
		case 3:
			tipsStr = activity.getString(R.string.training_tips_round_3);
			break;
		case 5:
			tipsStr = activity.getString(R.string.training_tips_round_5);
			break;
		case 7:
			tipsStr = activity.getString(R.string.training_tips_round_7);
			break;
		case 9:
			tipsStr = activity.getString(R.string.training_tips_round_9);
			break;
		default:
			break;
		}
		return tipsStr;
	}
}
