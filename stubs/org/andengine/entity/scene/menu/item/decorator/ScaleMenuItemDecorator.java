/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Wraps a menu item, which it holds as its only child at (0, 0): the menu places the decorator,
 * and the item scales to the selected scale while selected.
 */
public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	/**
	 * AndEngine's decorator forwards every call to the wrapped item. This stub forwards only size,
	 * hit-testing, touch and the buffer manager, so position, scale and the rest belong to the
	 * decorator entity itself.
	 */
	private final IMenuItem mMenuItem;
	private final float mSelectedScale;
	private final float mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale,
			final float pUnselectedScale) {
		mMenuItem = pMenuItem;
		mSelectedScale = pSelectedScale;
		mUnselectedScale = pUnselectedScale;
		attachChild(pMenuItem);
		pMenuItem.setScale(pUnselectedScale);
	}

	@Override
	public int getID() {
		return mMenuItem.getID();
	}

	@Override
	public void onSelected() {
		mMenuItem.setScale(mSelectedScale);
		mMenuItem.onSelected();
	}

	@Override
	public void onUnselected() {
		mMenuItem.setScale(mUnselectedScale);
		mMenuItem.onUnselected();
	}

	@Override
	public void reset() {
		super.reset();
		mMenuItem.setScale(mUnselectedScale);
	}

	@Override
	public float getWidth() {
		return mMenuItem.getWidth();
	}

	@Override
	public float getHeight() {
		return mMenuItem.getHeight();
	}

	@Override
	public float getWidthScaled() {
		return mMenuItem.getWidthScaled();
	}

	@Override
	public float getHeightScaled() {
		return mMenuItem.getHeightScaled();
	}

	@Override
	public void setWidth(final float pWidth) {
		mMenuItem.setWidth(pWidth);
	}

	@Override
	public void setHeight(final float pHeight) {
		mMenuItem.setHeight(pHeight);
	}

	@Override
	public void setSize(final float pWidth, final float pHeight) {
		mMenuItem.setSize(pWidth, pHeight);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return mMenuItem.contains(pX, pY);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return mMenuItem.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mMenuItem.getVertexBufferObjectManager();
	}
}
