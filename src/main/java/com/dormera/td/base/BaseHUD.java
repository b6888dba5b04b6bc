/*
 * Puts a full-screen black mask on a HUD and fades it in or out, so the HUD can darken or reveal
 * itself along with its scene. fadeOut and fadeIn attach the mask on first use, stop any running
 * fade, reset a shared AlphaModifier and start it. While the fade runs the mask is a touch area
 * that swallows every touch on it, and the modifier's listener removes it again when the fade
 * ends.
 */
package com.dormera.td.base;

import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class BaseHUD extends HUD implements GameConstants {
	private static final String TAG = BaseHUD.class.getName();
	/**
	 * Takes the mask from opaque to clear in 0.2 s; the listener reads mMaskRect only when a fade
	 * runs, after the constructor has set it.
	 */
	protected final AlphaModifier M_FADE_IN_ANIM = new AlphaModifier(0.2f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			registerTouchArea(mMaskRect);
		}	
		@Override
		public void onModifierFinished(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			unregisterTouchArea(mMaskRect);
		}
	});
	
	/**
	 * Takes the mask from clear to opaque in 0.2 s; the mask stays black afterwards but no longer
	 * blocks touches.
	 */
	protected final AlphaModifier M_FADE_OUT_ANIM = new AlphaModifier(0.2f, 0.0f, 1.0f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			registerTouchArea(mMaskRect);
		}	
		@Override
		public void onModifierFinished(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			unregisterTouchArea(mMaskRect);
		}
	});
		
	protected ResourcesManager resourcesManager;
	protected SettingsManager settingsManager;
	protected SceneManager sceneManager;
	protected VertexBufferObjectManager vbom;
	protected GameActivity activity;
	
	protected Rectangle mMaskRect;

	public BaseHUD() {
		super();
		resourcesManager = ResourcesManager.getInstance();
		settingsManager = SettingsManager.getInstance();
		sceneManager = SceneManager.getInstance();
		activity = resourcesManager.activity;
		vbom = resourcesManager.vbom;		
		
		// Covers 0,0 to 800×480 in HUD coordinates; returning true marks any touch on it as
		// handled.
		mMaskRect = new Rectangle(0, 0, 800.0f, 480.0f, ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				LogUtils.i(null, TAG, "事件被拦截了");
				return true;
			}
		};
		mMaskRect.setColor(Color.BLACK);
		// Starts fully clear, so attaching it shows nothing until a fade sets its alpha.
		mMaskRect.setAlpha(0.0f);
	}
	
	public void fadeOut() {
		LogUtils.i(null, TAG, "fade out ######");
		if(!mMaskRect.hasParent()) this.attachChild(mMaskRect);
		// Stops a fade still running, so the shared modifier can restart from its beginning and
		// two fades never act on the mask at once.
		mMaskRect.clearEntityModifiers();
		unregisterTouchArea(mMaskRect);
		// The same modifier instance serves every call, so it must be reset before it is
		// registered again.
		M_FADE_OUT_ANIM.reset();
		mMaskRect.setAlpha(0.0f);
		mMaskRect.registerEntityModifier(M_FADE_OUT_ANIM);
	}
	
	public void fadeIn() {
		LogUtils.i(null, TAG, "fade in ######");
		if(!mMaskRect.hasParent()) this.attachChild(mMaskRect);
		mMaskRect.clearEntityModifiers();
		unregisterTouchArea(mMaskRect);
		M_FADE_IN_ANIM.reset();
		// Jumps to opaque first so the fade-in always starts from black, even if the mask was
		// clear.
		mMaskRect.setAlpha(1.0f);
		mMaskRect.registerEntityModifier(M_FADE_IN_ANIM);
	}
	
}
