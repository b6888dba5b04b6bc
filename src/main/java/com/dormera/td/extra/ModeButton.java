/*
 * A tiled sprite button with a centred text label that keeps a toggled down/up flag alongside its
 * touch state. onAreaTouched moves mState between NORMAL, PRESSED and DISABLED, and changeState
 * turns mState plus isDown into a tile (0 when down, 1 when up, 2 when disabled) and a scale (0.8
 * while pressed, 1 otherwise). A completed tap flips isDown and then notifies the listener. up()
 * and down() set the flag and tile from outside without touching mState.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class ModeButton extends TiledSprite {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = ModeButton.class.getName();

	// ===========================================================
	// Fields
	// ===========================================================

	private State mState;
	/**
	 * Applied only while mState is PRESSED, giving a shrink-on-touch effect; every other state
	 * restores mUnselectedScale.
	 */
	private final float mSelectedScale = 0.8f;
	private final float mUnselectedScale = 1f;
	private final int mStateCount = 3;
	private boolean mEnabled = true;
	/**
	 * Toggle flag kept apart from mState; outside DISABLED it selects tile 0 when true and tile 1
	 * when false.
	 */
	private boolean isDown = false;
	private OnClickListener mOnClickListener;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ModeButton(float pX, float pY, String pStr,
			TiledTextureRegion pTiledTextureRegion, Font pFont,
			OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, ResourcesManager.getInstance().vbom);
		this.mOnClickListener = pOnClickListener;
		// mState is still null here, so changeState always applies: with isDown false the button
		// starts on tile 1 at scale 1.
		this.changeState(State.NORMAL);
		Text text = new Text(0f, 0f, pFont, pStr, ResourcesManager
				.getInstance().vbom);
		// Centres the label, e.g. a 200-wide button and 80-wide text give x = (200 - 80) / 2 = 60.
		text.setPosition((getWidth() - text.getWidth()) / 2,
				(getHeight() - text.getHeight()) / 2);
		this.attachChild(text);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;

		// Enabling only moves DISABLED back to NORMAL and leaves PRESSED as it is; disabling
		// always switches to DISABLED, which is a no-op if already there.
		if (this.mEnabled && this.mState == State.DISABLED) {
			this.changeState(State.NORMAL);
		} else if (!this.mEnabled) {
			this.changeState(State.DISABLED);
		}
	}

	public void up() {
		isDown = false;
		// Sets the tile directly instead of through changeState, so mState and scale stay
		// unchanged; a disabled button keeps tile 2 even though isDown is cleared.
		switch (this.mState) {
		case DISABLED:
			this.setCurrentTileIndex(2);
			break;
		case PRESSED:
		case NORMAL:
			this.setCurrentTileIndex(1);
			break;
		}
	}

	public void down() {
		isDown = true;
		switch (this.mState) {
		case DISABLED:
			this.setCurrentTileIndex(2);
			break;
		case PRESSED:
		case NORMAL:
			this.setCurrentTileIndex(0);
			break;
		}
	}

	public boolean isDown() {
		return isDown;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Branch order matters: a disabled button ignores every event, and an up event outside the
		// bounds hits the NORMAL branch first, so releasing off the button gives no click. A move
		// inside while pressed matches no branch and keeps PRESSED.
		if (!this.isEnabled()) {
			this.changeState(State.DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel()
				|| !this.contains(pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY())) {
			this.changeState(State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp()) {
			// Only a down followed by an up inside counts as a click. isDown is flipped before
			// changeState so the NORMAL transition picks the new tile, e.g. an up button on tile 1
			// shows tile 0 after the tap.
			if (this.mState == State.PRESSED) {
				this.isDown = !this.isDown;
				this.changeState(State.NORMAL);
				if (this.mOnClickListener != null) {
					this.mOnClickListener.onClick(this, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
			}

		}
		// Returns false, so the touch is not reported as handled.
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void changeState(final State pState) {
		// Calls with the current state do nothing, so the tile is refreshed from isDown only on a
		// real transition.
		if (pState != this.mState) {
			this.mState = pState;
			switch (pState) {
			case DISABLED:
				this.setCurrentTileIndex(2);
				break;
			case PRESSED:
			case NORMAL:
				if (isDown) {
					this.setCurrentTileIndex(0);
				} else {
					this.setCurrentTileIndex(1);
				}
				break;
			}

			if (this.mState == State.PRESSED) {
				this.setScale(this.mSelectedScale);
			} else {
				this.setScale(this.mUnselectedScale);
			}
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface OnClickListener {
		/**
		 * Called when a click was performed on a {@link ModeButton}.
		 * 
		 * @param pModeButton
		 *            the {@link ModeButton} that was clicked.
		 * @param pTouchAreaLocalX
		 *            the local X of the {@link TouchEvent} inside the
		 *            {@link ModeButton}.
		 * @param pTouchAreaLocalY
		 *            the local Y of the {@link TouchEvent} inside the
		 *            {@link ModeButton}.
		 */
		public void onClick(ModeButton pModeButton, float pTouchAreaLocalX,
				float pTouchAreaLocalY);

	}

	public static enum State {
		// ===========================================================
		// Elements
		// ===========================================================

		NORMAL, PRESSED, DISABLED,

	}

}
