/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * A menu of items on the camera's area. A touch going down or moving on an item selects it; the
 * touch going up on it clicks it. back() resets the menu, so its animation replays when shown again.
 */
public class MenuScene extends CameraScene implements IOnAreaTouchListener, IOnSceneTouchListener {
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuAnimator mMenuAnimator;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		super(pCamera);
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	public void setMenuAnimator(final IMenuAnimator pMenuAnimator) {
		mMenuAnimator = pMenuAnimator;
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public void buildAnimations() {
		prepareAnimations();
		if (mMenuAnimator != null) {
			mMenuAnimator.buildAnimations(mMenuItems, mCamera.getCameraSceneWidth(), mCamera.getCameraSceneHeight());
		}
	}

	public void prepareAnimations() {
		if (mMenuAnimator != null) {
			mMenuAnimator.prepareAnimations(mMenuItems, mCamera.getCameraSceneWidth(), mCamera.getCameraSceneHeight());
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
		case TouchEvent.ACTION_MOVE:
			// AndEngine calls onSelected on every ACTION_DOWN and ACTION_MOVE on an item, even one
			// already selected; this stub calls it only when the selection moves to another item.
			if (mSelectedMenuItem != menuItem) {
				if (mSelectedMenuItem != null) {
					mSelectedMenuItem.onUnselected();
				}
				mSelectedMenuItem = menuItem;
				menuItem.onSelected();
			}
			return true;
		case TouchEvent.ACTION_UP:
			// With no click listener this stub returns false and unselects the item on ACTION_UP,
			// whereas AndEngine returns true and leaves the item selected.
			final boolean handled = mOnMenuItemClickListener != null
					&& mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
			menuItem.onUnselected();
			mSelectedMenuItem = null;
			return handled;
		default:
			menuItem.onUnselected();
			mSelectedMenuItem = null;
			return true;
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (mSelectedMenuItem != null) {
			mSelectedMenuItem.onUnselected();
			mSelectedMenuItem = null;
		}
		return false;
	}

	@Override
	public void back() {
		super.back();
		reset();
	}

	@Override
	public void reset() {
		super.reset();
		for (final IMenuItem menuItem : mMenuItems) {
			menuItem.reset();
		}
		mSelectedMenuItem = null;
		prepareAnimations();
	}

	public static interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
				float pMenuItemLocalY);
	}
}
