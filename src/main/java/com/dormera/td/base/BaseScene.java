/*
 * Base for game scenes: fetches shared managers, runs the subclass hooks that load resources and
 * build the scene, and adds one-finger scrolling and pinch zoom of the camera. Touches go first to
 * the pinch detector and reach the scroll detector only while no pinch is active. A large black
 * mask can fade in or out over the scene; while it fades it blocks touches, and when it finishes
 * an optional timer handler is registered so follow-up work waits for the fade. The WithHUD
 * variants do the same on the HUD returned by getHUD, which must then be a BaseHUD.
 */
package com.dormera.td.base;

import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public abstract class BaseScene
        extends Scene
        implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener, GameConstants {

	/**
	 * Set through setFadeInTimer and setFadeOutTimer and registered only after the matching fade
	 * has finished, so their timers start counting then.
	 */
	protected TimerHandler mFadeInTimer, mFadeOutTimer;
	/**
	 * Camera zoom when the current pinch began; each pinch event scales this value, not the zoom
	 * left by the previous event.
	 */
	private float mPinchZoomStartedCameraZoomFactor;
	
	protected final AlphaModifier M_FADE_IN_ANIM = new AlphaModifier(0.2f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			// A fade may restart while the last one runs, so the check keeps the mask from being
			// added twice to the touch areas.
			if(!getTouchAreas().contains(mMaskRect)) registerTouchArea(mMaskRect);
		}	
		@Override
		public void onModifierFinished(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			unregisterTouchArea(mMaskRect);
			if(mFadeInTimer != null) registerUpdateHandler(mFadeInTimer);
		}
	});
	
	protected final AlphaModifier M_FADE_OUT_ANIM = new AlphaModifier(0.2f, 0.0f, 1.0f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			if(!getTouchAreas().contains(mMaskRect)) registerTouchArea(mMaskRect);
		}	
		@Override
		public void onModifierFinished(final IModifier<IEntity> pIEntityModifier, final IEntity pIEntity) {
			unregisterTouchArea(mMaskRect);
			if(mFadeOutTimer != null) registerUpdateHandler(mFadeOutTimer);
		}
	});
	
    protected ResourcesManager resourcesManager;
    protected SettingsManager settingsManager;
    protected SceneManager sceneManager;
    public abstract void createScene();
    public abstract void onBackKeyPressed();
    public abstract void disposeScene();
    
    protected Engine engine;
    protected GameActivity activity;
    protected VertexBufferObjectManager vbom;
    public ZoomCamera camera;
    
    /**
     * With both limits at 1 the pinch clamp keeps the zoom at 1; a subclass must widen them to
     * allow zooming.
     */
    protected float min_zoom = 1;
    protected float max_zoom = 1;
    /**
     * Read only through the getters shown here.
     */
    protected float boundWidth = 800.0f;
    protected float boundHeight = 480.0f;
    
    private SurfaceScrollDetector mScrollDetector;
    private PinchZoomDetector mPinchZoomDetector;
    
    protected Rectangle mMaskRect;
    
    /**
     * loadResources and createScene run inside this constructor, so subclass overrides run before
     * the subclass's own field initializers and constructor body, and before mMaskRect and the
     * detectors here exist.
     */
    public BaseScene() {
        resourcesManager = ResourcesManager.getInstance();
        settingsManager = SettingsManager.getInstance();
        sceneManager = SceneManager.getInstance();
        engine = resourcesManager.engine;
        activity = resourcesManager.activity;
        vbom = resourcesManager.vbom;
        camera = resourcesManager.camera;
        loadResources();
        createScene();
        
        mScrollDetector = new SurfaceScrollDetector(this);
		mPinchZoomDetector = new PinchZoomDetector(this);
		mPinchZoomDetector.setEnabled(true); 
		this.setOnSceneTouchListener(this);	
		// Binding on action down keeps sending a touch's later events to the area that received
		// its down event.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		
		// Spans x -400 to 1200 and y -210 to 690, reaching past the 800×480 view on every side.
		mMaskRect = new Rectangle(-400.0f, -210.0f, 1600.0f, 900.0f, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				LogUtils.i(null, "BASESCENE", "事件被Mask层拦截了");
				return true;
			}
		};
		mMaskRect.setColor(Color.BLACK);
		mMaskRect.setAlpha(0.0f);
    }

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// While a fade runs the mask is a touch area: it swallows the touch, also over a button.
		if(getTouchAreas().contains(mMaskRect)) return true;
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	/**
	 * Feeds every touch to the pinch detector first; scrolling is switched off while a pinch is
	 * active and back on only at the next action down, so lifting one finger of a pinch does not
	 * start a scroll mid-gesture. Always returns true.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);
		if(this.mPinchZoomDetector.isZooming()) {
			this.mScrollDetector.setEnabled(false);
		} else {
			if(pSceneTouchEvent.isActionDown()) this.mScrollDetector.setEnabled(true);																											
            this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		}
		return true;
	}
	
	/**
	 * Dividing by zoom makes content follow the finger: at zoom 2 a drag of 100 px moves the
	 * camera centre 50 scene units, opposite to the drag.
	 */
	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = camera.getZoomFactor();
		camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}
	
	@Override
	public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = camera.getZoomFactor();
		camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}
	
	@Override
	public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
		final float zoomFactor = camera.getZoomFactor();
		camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}
	
	@Override
	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent) {
		this.mPinchZoomStartedCameraZoomFactor = camera.getZoomFactor();
	}

	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		// Clamp example: start zoom 1.2, pinch factor 1.5, limits 1 to 1.5 gives min(max(1, 1.8),
		// 1.5) = 1.5.
		this.camera.setZoomFactor(Math.min(Math.max(min_zoom, mPinchZoomStartedCameraZoomFactor * pZoomFactor), max_zoom));
	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		this.camera.setZoomFactor(Math.min(Math.max(min_zoom, mPinchZoomStartedCameraZoomFactor * pZoomFactor), max_zoom));
	}
	
	/**
	 * Turns a screen x into a scene x; 400 is half the 800 width, so at zoom 2 with centre x 400
	 * the left edge is 200 and screen x 100 maps to 50 + 200 = 250.
	 */
	public float sceneTransX(float x) {
		float myZoom = camera.getZoomFactor();
		float myXOffset = camera.getCenterX() - 400.0f/myZoom;
		float newX = x/myZoom + myXOffset; 
		return newX;
	}
	
	/**
	 * Same as sceneTransX using 240, half the 480 height; at zoom 1 with centre y 240 a y value
	 * maps to itself.
	 */
	public float sceneTransY(float y) {
		float myZoom = camera.getZoomFactor();
		float myYOffset = camera.getCenterY() - 240.0f/myZoom;
		float newY = y/myZoom + myYOffset;
		return newY;
	}
	
	public float getMinZoom() {
		return min_zoom;
	}
	
	public float getBoundWidth() {
		return boundWidth;
	}
	
	public float getBoundHeight() {
		return boundHeight;
	}

	/**
	 * Returns null here, so the WithHUD fade methods act like the plain ones unless a subclass
	 * returns a HUD.
	 */
	public HUD getHUD() {
		return null;
	}
	public void changScene() {
		
	}
	
	/**
	 * Removes the old timer from the update handlers first so it stops; passing null leaves
	 * nothing to register after the fade.
	 */
	public void setFadeOutTimer(TimerHandler pTimer) {
		if(mFadeOutTimer != null) unregisterUpdateHandler(mFadeOutTimer);
		mFadeOutTimer = pTimer;
	}
	
	public void setFadeInTimer(TimerHandler pTimer) {
		if(mFadeInTimer != null) unregisterUpdateHandler(mFadeInTimer);
		mFadeInTimer = pTimer;
	}
	
	/**
	 * Darkens the scene and, when getHUD gives one, the HUD; the cast throws ClassCastException if
	 * that HUD is not a BaseHUD.
	 */
	public void fadeOutWithHUD() {
		if(!mMaskRect.hasParent()) this.attachChild(mMaskRect);
		mMaskRect.clearEntityModifiers();
		M_FADE_OUT_ANIM.reset();
		mMaskRect.setAlpha(0.0f);
		mMaskRect.registerEntityModifier(M_FADE_OUT_ANIM);
		if(getHUD() != null) {
			BaseHUD baseHUD = (BaseHUD) getHUD();
			baseHUD.fadeOut();
		}
	}
	
	/**
	 * Fades the mask from clear to black; it stays black and attached after finishing, and the
	 * fade-out timer, if set, starts then.
	 */
	public void fadeOut() {
		if(!mMaskRect.hasParent()) this.attachChild(mMaskRect);
		mMaskRect.clearEntityModifiers();
		M_FADE_OUT_ANIM.reset();
		mMaskRect.setAlpha(0.0f);
		mMaskRect.registerEntityModifier(M_FADE_OUT_ANIM);
	}
	
	/**
	 * Starts the mask black and fades it clear, then registers the fade-in timer, if set.
	 */
	public void fadeIn() {
		if(!mMaskRect.hasParent()) this.attachChild(mMaskRect);
		mMaskRect.clearEntityModifiers();
		M_FADE_IN_ANIM.reset();
		mMaskRect.setAlpha(1.0f);
		mMaskRect.registerEntityModifier(M_FADE_IN_ANIM);
	}
	
	public void fadeInWithHUD() {
		if(!mMaskRect.hasParent()) this.attachChild(mMaskRect);
		mMaskRect.clearEntityModifiers();
		M_FADE_IN_ANIM.reset();
		mMaskRect.setAlpha(1.0f);
		mMaskRect.registerEntityModifier(M_FADE_IN_ANIM);
		if(getHUD() != null) {
			BaseHUD baseHUD = (BaseHUD) getHUD();
			baseHUD.fadeIn();
		}
	}
	
    /**
     * Calls the three empty hooks in a fixed order, graphics before audio before fonts; subclasses
     * override the ones they need.
     */
    public void loadResources() {
        // 加载图片
        loadGraphics();
        // 加载音频
        loadAudio();
        // 加载字体
        loadFonts();
    }
    
    protected void loadFonts() {}

    protected void loadAudio() {}

    protected void loadGraphics() {}

    public void unloadTextures() {}
}
