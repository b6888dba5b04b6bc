/*
 * Base overlay scene that covers or uncovers its content with a full-screen black mask, then runs
 * an optional follow-up timer. fadeOut takes the mask from transparent to opaque and fadeIn from
 * opaque to transparent, each over 0.2 s, by replaying one shared AlphaModifier. While either fade
 * runs, the mask is a touch area that swallows touches. When the fade ends, the matching timer, if
 * one was set, is registered on the scene.
 */
package com.dormera.td.scene.hud;

import android.util.Log;

import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class TipsScene extends CameraScene implements GameConstants {
	private static final String TAG = TipsScene.class.getName();
	/**
	 * Optional timers registered when the fade-in or fade-out finishes; null means nothing follows
	 * the fade.
	 */
	protected TimerHandler mFadeInTimer;
	protected TimerHandler mFadeOutTimer;
	protected ResourcesManager resourcesManager = ResourcesManager.getInstance();
	protected SettingsManager settingsManager = SettingsManager.getInstance();
	protected SceneManager sceneManager = SceneManager.getInstance();
	protected Engine engine = resourcesManager.engine;
	protected GameActivity activity = resourcesManager.activity;
	protected VertexBufferObjectManager vbom = resourcesManager.vbom;
	public ZoomCamera camera = resourcesManager.camera;
	
	/**
	 * Named for the scene fading in: the mask goes from alpha 1 to 0, revealing what is under it.
	 */
	protected final AlphaModifier M_FADE_IN_ANIM = new AlphaModifier(0.2f, 1, 0,new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
			// The mask is a touch area only during the fade, so input is blocked for those 0.2 s
			// and not afterwards.
			TipsScene.this.registerTouchArea(mMaskRect);
		}

		@Override
		public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
			TipsScene.this.unregisterTouchArea(mMaskRect);
			if(TipsScene.this.mFadeInTimer != null) {
				TipsScene.this.registerUpdateHandler(mFadeInTimer);
			}
		}
	});
	/**
	 * The mask goes from alpha 0 to 1, covering the scene in black.
	 */
	protected final AlphaModifier M_FADE_OUT_ANIM = new AlphaModifier(0.2f, 0, 1, new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
			Log.i("INFO","fade out start #######################");
			TipsScene.this.registerTouchArea(mMaskRect);
		}

		@Override
		public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
			TipsScene.this.unregisterTouchArea(mMaskRect);
			if(mFadeOutTimer != null) {
				TipsScene.this.registerUpdateHandler(mFadeOutTimer);
			}
		}
	});
	
	/**
	 * Sized to the 800 x 480 layout; returning true consumes each touch that hits it.
	 */
	protected  Rectangle mMaskRect = new Rectangle(0, 0, 800, 480, ResourcesManager.getInstance().vbom) {
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			LogUtils.i(null, TAG, "事件被拦截了");
			return true;
		}
	};
	
	public TipsScene() {
		super(ResourcesManager.getInstance().camera);
		mMaskRect.setColor(Color.BLACK);
		mMaskRect.setAlpha(0);
	}
	
	public void fadeOut() {
		LogUtils.i(null, TAG, "fade out ######");
		// Attached only on first use, so repeated calls do not add it twice. It goes after the
		// children present at that point, so it draws over them.
		if(!mMaskRect.hasParent()) {
			attachChild(mMaskRect);
		}
		// Clearing stops a fade that is still running, and reset rewinds the shared modifier so it
		// can play again from the start.
		mMaskRect.clearEntityModifiers();
		M_FADE_OUT_ANIM.reset();
		mMaskRect.setAlpha(0);
		mMaskRect.registerEntityModifier(M_FADE_OUT_ANIM);
	}
	
	public void fadeIn() {
		LogUtils.i(null, TAG, "fade in ######");
		if(!mMaskRect.hasParent()) {
			attachChild(mMaskRect);
		}
		mMaskRect.clearEntityModifiers();
		M_FADE_IN_ANIM.reset();
		// The starting alpha is set explicitly so the fade always covers the full range from 1 to
		// 0, whatever alpha an interrupted fade left.
		mMaskRect.setAlpha(1);
		mMaskRect.registerEntityModifier(M_FADE_IN_ANIM);
	}
	
	public void setFadeOutTimer(TimerHandler pTimer) {
		// Unregisters the old timer first, because a finished fade may already have registered it
		// and it would otherwise keep running alongside the new one.
		if(mFadeOutTimer != null) {
			unregisterUpdateHandler(mFadeOutTimer);
		}
		mFadeOutTimer = pTimer;
	}
	
	public void setFadeInTimer(TimerHandler pTimer) {
		if(mFadeInTimer != null) {
			unregisterUpdateHandler(mFadeInTimer);
		}
		mFadeInTimer = pTimer;
	}
}
