/*
 * A two-tile toggle that pauses and resumes the shared World. A completed tap flips isPause and
 * calls pause() or play(), which drive the World and set tile 1 (paused) or 0 (running); both can
 * also be called directly with the same effect. changeState gives press feedback by scale and also
 * picks the tile from isPause, so the tile is redrawn whenever the state changes.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.world.World;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * @Description:游戏中的暂停按钮
 * 
 */
public class PauseButton extends TiledSprite {

	// ===========================================================
	// Constants
	// ===========================================================

	public static enum State {
		// ===========================================================
		// Elements
		// ===========================================================

		NORMAL(0), PRESSED(1), DISABLED(2);

		/**
		 * Tile index per state; changeState here chooses tiles from isPause instead of these
		 * values.
		 */
		private final int mTiledTextureRegionIndex;

		private State(final int pTiledTextureRegionIndex) {
			this.mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}

		public int getTiledTextureRegionIndex() {
			return this.mTiledTextureRegionIndex;
		}
	}

	private static final String TAG = PauseButton.class.getName();

	public static final float DEFAULT_WIDTH = 80;

	public static final float DEFAULT_HEIGHT = 80;

	private boolean mEnabled = true;

	/**
	 * Reset to false in the constructor before the first changeState, so a new button shows the
	 * running tile 0.
	 */
	private boolean isPause = true;

	private State mState;
	private final float mSelectedScale;
	private final float mUnselectedScale;
	private final int mStateCount;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PauseButton(float pX, float pY) {
		// Two-tile region from common regions 30 and 32: tile 0 while running, tile 1 while
		// paused.
		super(pX, pY, new TiledTextureRegion(
				ResourcesManager.getInstance().mCommonTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mCommon.get(30),
						ResourcesManager.getInstance().mCommon.get(32) }),
				ResourcesManager.getInstance().vbom);
		this.mSelectedScale = 0.8f;
		this.mUnselectedScale = 1f;
		this.mStateCount = 2;
		this.isPause = false;
		this.changeState(State.NORMAL);
		this.setCurrentTileIndex(0);
		// Forces an 80 by 80 size whatever the source region's size.
		this.setWidth(DEFAULT_WIDTH);
		this.setHeight(DEFAULT_HEIGHT);
	}

	public void pause() {
		// isPause is set first so changeState, reached through setEnabled, picks tile 1. Turning
		// enabled off and on passes through DISABLED and leaves mState NORMAL with scale 1,
		// whatever the state was before.
		this.isPause = true;
		this.setEnabled(false);
		this.setEnabled(true);
		World.shareWorld().pause();
		this.setCurrentTileIndex(1);
	}

	public void play() {
		this.isPause = false;
		// No state reset here; after a tap, changeState(NORMAL) has already run.
		World.shareWorld().running();
		this.setCurrentTileIndex(0);
	}

	public boolean isEnabled() {
		return this.mEnabled;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;

		if (this.mEnabled && this.mState == State.DISABLED) {
			this.changeState(State.NORMAL);
		} else if (!this.mEnabled) {
			this.changeState(State.DISABLED);
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Same order as the other buttons: disabled blocks everything, and an up outside the
		// bounds lands in the NORMAL branch, so it never toggles.
		if (!this.isEnabled()) {
			this.changeState(State.DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel()
				|| !this.contains(pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY())) {
			this.changeState(State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp()) {
			if (this.mState == State.PRESSED) {
				// changeState runs before isPause flips, so it draws the old tile; pause() or
				// play() then sets the right one. The click sound plays without a sound-setting
				// check.
				this.changeState(State.NORMAL);

				ResourcesManager.getInstance().playSound(
						ResourcesManager.getInstance().mBtnClickSound);
				
				this.isPause = !this.isPause;
				if (this.isPause) {
					pause();
				} else {
					play();
				}

			}
		}

		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void changeState(final State pState) {
		if (pState != this.mState) {
			this.mState = pState;
			// Calls with the current state are ignored, so the tile is refreshed only on a real
			// transition.
			if (this.isPause) {
				this.setCurrentTileIndex(1);
			} else {
				this.setCurrentTileIndex(0);
			}

			if (this.mState == State.PRESSED) {
				this.setScale(this.mSelectedScale);
			} else {
				this.setScale(this.mUnselectedScale);
			}
		}
	}
}
