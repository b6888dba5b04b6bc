/*
 * A two-tile button that flips a selected flag on each completed tap and then notifies a listener.
 * The tile follows isSelected (1 selected, 0 not), while mState only sets the 0.8 press scale;
 * setSelected lets callers set the flag and tile without a touch.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 
 * @Description: 页面中的按钮
 * 
 */
public class PageButton extends TiledSprite {

	private static final String TAG = PageButton.class.getName();

	/**
	 * Starts true, so a new button shows tile 1.
	 */
	private boolean isSelected = true;

	private State mState;
	private OnClickListener mOnClickListener;

	private final float mUnpressedScale = 1f;
	private final float mPressedScale = 0.8f;
	private final int mStateCount = 2;

	public PageButton(float pX, float pY, TiledTextureRegion pTexture,
			OnClickListener pOnClickListener) {
		super(pX, pY, pTexture, ResourcesManager.getInstance().vbom);
		this.mOnClickListener = pOnClickListener;
		this.changeState(State.NORMAL);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// There is no disabled state here. A cancel, or an up or move outside the bounds, returns
		// to NORMAL, so releasing off the button gives no click.
		if (pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel()
				|| !this.contains(pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY())) {
			this.changeState(State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp()) {
			if (this.mState == State.PRESSED) {
				// Flipped before changeState so the NORMAL transition redraws the tile for the new
				// value; the listener then sees the updated selection.
				isSelected = !isSelected;
				this.changeState(State.NORMAL);
				if (this.mOnClickListener != null) {
					this.mOnClickListener.onClick(this, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
			}

		}
		return false;
	}

	/**
	 * Updates the tile at once but leaves mState and scale unchanged.
	 */
	public void setSelected(boolean pIsSelected) {
		this.isSelected = pIsSelected;

		if (!this.isSelected) {
			this.setCurrentTileIndex(0);
		} else {
			this.setCurrentTileIndex(1);
		}
	}

	/**
	 * Repeated states are ignored; only a real transition refreshes the tile and scale.
	 */
	private void changeState(final State pState) {
		if (pState != this.mState) {
			this.mState = pState;
			if (!this.isSelected) {
				this.setCurrentTileIndex(0);
			} else {
				this.setCurrentTileIndex(1);
			}

			if (this.mState == State.PRESSED) {
				this.setScale(this.mPressedScale);
			} else {
				this.setScale(this.mUnpressedScale);
			}
		}
	}

	public static enum State {

		NORMAL, PRESSED,

	}

	public static interface OnClickListener {
		/**
		 * Called when a click was performed on a {@link PageButton}.
		 * 
		 * @param pageButton
		 *            the {@link PageButton} that was clicked.
		 * @param pTouchAreaX
		 *            the local X of the touch inside the button.
		 * @param pTouchAreaY
		 *            the local Y of the touch inside the button.
		 */
		public void onClick(PageButton pageButton, float pTouchAreaX,
				float pTouchAreaY);

	}
}
