/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.list.SmartList;

/**
 * The root of what the engine shows. It may hold one child scene, shown, updated and touched
 * before it (modal flags keep the parent from being updated or touched), and touch areas, asked
 * in the order they were registered.
 */
public class Scene extends Entity {
	protected Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	protected SmartList<ITouchArea> mTouchAreas = new SmartList<ITouchArea>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();

	private IBackground mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	public Scene() {
	}

	// ---------------------------------------------------------------- child scene

	public Scene getParentScene() {
		return mParentScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public void setChildScene(final Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	/** Leaves the parent scene: this scene's own child and the parent's child are cleared. */
	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
			mParentScene = null;
		}
	}

	// ---------------------------------------------------------------- background

	public void setBackground(final IBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	// ---------------------------------------------------------------- update

	/** Runs pRunnable at the start of this scene's next update. */
	public void postRunnable(final Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (mRunnables) {
			runnables = mRunnables.toArray(new Runnable[0]);
			mRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null && mChildScene == childScene) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	// ---------------------------------------------------------------- touch

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public SmartList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	/** Areas are asked first registered first (the default). */
	public void setOnAreaTouchTraversalBackToFront() {
		mOnAreaTouchTraversalBackToFront = true;
	}

	/** When on, the area that handles ACTION_DOWN gets that pointer's later events, wherever they are. */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			mTouchAreaBindings.clear();
		}
	}

	/**
	 * Dispatch, in order: the area bound to this pointer, the child scene (a modal one ends it),
	 * the touch areas under the point (the area itself, then the area listener), the scene listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean actionDown = pSceneTouchEvent.isActionDown();
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if (!actionDown && mTouchAreaBindingOnActionDownEnabled) {
			final Integer pointer = pSceneTouchEvent.getPointerID();
			final ITouchArea bound = mTouchAreaBindings.get(pointer);
			if (bound != null) {
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
					mTouchAreaBindings.remove(pointer);
				}
				if (onAreaTouchEvent(pSceneTouchEvent, x, y, bound)) {
					return true;
				}
			}
		}
		if (mChildScene != null) {
			if (onChildSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (mChildSceneModalTouch) {
				return false;
			}
		}
		if (!mTouchAreas.isEmpty()) {
			final ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
			for (int n = 0; n < areas.length; n++) {
				final ITouchArea area = areas[mOnAreaTouchTraversalBackToFront ? n : areas.length - 1 - n];
				if (area.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, x, y, area)) {
					if (actionDown && mTouchAreaBindingOnActionDownEnabled) {
						mTouchAreaBindings.put(pSceneTouchEvent.getPointerID(), area);
					}
					return true;
				}
			}
		}
		if (mOnSceneTouchListener != null) {
			return mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float pSceneX, final float pSceneY,
			final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneX, pSceneY);
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
			return true;
		}
		return mOnAreaTouchListener != null
				&& mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
	}
}
