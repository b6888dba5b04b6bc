/*
 * Groups a music label and a toggle button that switches background music on and off. The button
 * keeps the choice in SettingsManager, not in a field, and each change at once plays or pauses the
 * theme music through ResourcesManager. changeState reads that setting to pick tile 0 (music on)
 * or 1 (music off), and a completed tap writes the new setting before the state change so the tile
 * matches it.
 */
package com.dormera.td.extra;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MusicOption extends Entity {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = MusicOption.class.getName();

	// ===========================================================
	// Fields
	// ===========================================================

	private VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
	private GameActivity mActivity = ResourcesManager.getInstance().activity;

	private Text mMusicText;
	private Text mStateText;
	private MusicButton mMusicBtn;

	private String ON_STRING;
	private String OFF_STRING;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MusicOption(float pX, float pY, IFont pFont, TiledTextureRegion pTile) {
		super(pX, pY);
		mMusicText = new Text(-150, pY, pFont, mActivity
				.getString(R.string.option_music), vbom);
		mStateText = new Text(150, pY, pFont, mActivity
				.getString(R.string.option_value), vbom);

		// The button uses the tiled texture passed in; building it also re-applies the stored
		// music setting, which starts or pauses the theme music.
		mMusicBtn = new MusicButton(150, pY, pTile);
		
		ON_STRING = mActivity.getString(R.string.option_value_on);
		OFF_STRING = mActivity.getString(R.string.option_value_off);

		attachChild(mMusicText);
		attachChild(mMusicBtn);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public MusicButton getButton() {
		// Callers need this to register the button as a scene touch area, since onAreaTouched is
		// only invoked for registered areas.
		return mMusicBtn;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	public class MusicButton extends TiledSprite {
		
		public static final float DEFAULT_WIDTH = 80;
		public static final float DEFAULT_HEIGHT = 80;

		/**
		 * When false, every touch only forces DISABLED, which keeps scale 1 and leaves the tile
		 * following the music setting.
		 */
		private boolean mEnabled;

		private State mState;
		private final float mSelectedScale;
		private final float mUnselectedScale;

		public MusicButton(float pX, float pY) {
			// Two-tile region built from common regions 18 and 17; changeState shows tile 0 when
			// music is on and tile 1 when it is off.
			super(pX, pY, new TiledTextureRegion(
					ResourcesManager.getInstance().mCommonTexture,
					new ITextureRegion[] {
							ResourcesManager.getInstance().mCommon.get(18),
							ResourcesManager.getInstance().mCommon.get(17) }),
					ResourcesManager.getInstance().vbom);
			this.mSelectedScale = 0.8f;
			this.mUnselectedScale = 1f;
			this.mEnabled = true;
			// mState is null here, so this call always sets the first tile and scale; it has to
			// come after the scale fields are assigned.
			this.changeState(State.NORMAL);
			// Writes back the setting it just read, which starts or pauses the theme music every
			// time a button is built.
			setMusicEnable(SettingsManager.getInstance().isMusicEnable());
		}

		public MusicButton(float pX, float pY, TiledTextureRegion pTexture) {
			super(pX, pY, pTexture, ResourcesManager.getInstance().vbom);
			this.mSelectedScale = 0.8f;
			this.mUnselectedScale = 1f;
			this.mEnabled = true;
			this.changeState(State.NORMAL);
			setMusicEnable(SettingsManager.getInstance().isMusicEnable());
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

		/**
		 * Reads the shared setting each time, so every MusicButton reports the same value.
		 */
		public boolean isMusicEnable() {
			return SettingsManager.getInstance().isMusicEnable();
		}

		/**
		 * Saves the flag, then reads it back to choose between playMusic and pauseMusic on the
		 * theme track.
		 */
		public void setMusicEnable(boolean isMusicEnable) {
			SettingsManager.getInstance().setMusicEnable(isMusicEnable);
			if (SettingsManager.getInstance().isMusicEnable()) {
				ResourcesManager.getInstance().playMusic(
						ResourcesManager.getInstance().mThemeBgMusic);
			} else {
				ResourcesManager.getInstance().pauseMusic(
						ResourcesManager.getInstance().mThemeBgMusic);
			}
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// Checked in this order: disabled wins, a down press shrinks the button, and a cancel
			// or a pointer outside the bounds, including an up outside, returns to NORMAL without
			// toggling.
			if (!this.isEnabled()) {
				this.changeState(State.DISABLED);
			} else if (pSceneTouchEvent.isActionDown()) {
				this.changeState(State.PRESSED);
			} else if (pSceneTouchEvent.isActionCancel()
					|| !this.contains(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY())) {
				this.changeState(State.NORMAL);
			} else if (pSceneTouchEvent.isActionUp()) {
				// A tap is a down followed by an up inside. The setting flips before
				// changeState(NORMAL) because changeState reads it to choose the tile; the click
				// sound plays only when sound is enabled.
				if (this.mState == State.PRESSED) {
					this.setMusicEnable(!SettingsManager.getInstance()
							.isMusicEnable());
					this.changeState(State.NORMAL);
					if (SettingsManager.getInstance().isSoundEnable()) {
						ResourcesManager.getInstance().playSound(
								ResourcesManager.getInstance().mBtnClickSound);
					}
				}
			}

			return false;
		}

		/**
		 * The tile depends only on the music setting, not on pState, so PRESSED differs from the
		 * other states only by its 0.8 scale. Calls with the current state are ignored, so the
		 * tile updates only on a real transition.
		 */
		private void changeState(final State pState) {
			if (pState != this.mState) {
				this.mState = pState;
				if (SettingsManager.getInstance().isMusicEnable()) {
					this.setCurrentTileIndex(0);
				} else {
					this.setCurrentTileIndex(1);
				}

				if (this.mState == State.PRESSED) {
					this.setScale(this.mSelectedScale);
				} else {
					this.setScale(this.mUnselectedScale);
				}
			}
		}
	}

	/**
	 * Used by MusicButton through the enclosing class.
	 */
	public static enum State {
		// ===========================================================
		// Elements
		// ===========================================================

		NORMAL, PRESSED, DISABLED,

	}

}
