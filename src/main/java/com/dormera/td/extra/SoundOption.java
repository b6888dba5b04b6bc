/*
 * Builds an options row with a sound label and a toggle button whose icon and action both read and
 * write the global sound flag kept by SettingsManager. The button runs a NORMAL/PRESSED/DISABLED
 * state machine driven by touch events. changeState is the only place the tile and scale are
 * refreshed, so the icon updates only when the state actually changes.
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

/**
 * 声音UI类
 */
public class SoundOption extends Entity {

	private static final String TAG = SoundOption.class.getName();

	private Text mSoundText; 
	private Text mStateText;
	private SoundButton mSoundBtn;

	// 所使用的VBOManager的实例
	private VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
	private GameActivity mActivity = ResourcesManager.getInstance().activity;
	
	public static enum State {
		NORMAL, PRESSED, DISABLED
	}

	public SoundOption(float pX, float pY, IFont pFont, TiledTextureRegion pTexture) {
		super(pX, pY);
		// Children are offset -150 and 150 horizontally from this entity; the button takes the
		// same spot as the state text.
		mSoundText = new Text(-150, pY, pFont, mActivity.getString(R.string.option_sound), vbom);
		mStateText = new Text(150, pY, pFont, mActivity.getString(R.string.option_value), vbom);
		mSoundBtn = new SoundButton(150, pY, pTexture);
		attachChild(mSoundText);
		attachChild(mSoundBtn);
	}

	public SoundButton getButton() {
		return mSoundBtn;
	}

	/**
	 * 是否播放音效按钮
	 */
	public class SoundButton extends TiledSprite {

		public static final float DEFAULT_WIDTH = 80;
		public static final float DEFAULT_HEIGHT = 80;

		private boolean mEnabled = true;
		private final float mSelectedScale;
		private final float mUnselectedScale;

		private State mState;

		public SoundButton(float pX, float pY) {
			// Builds a two-tile region from the shared common texture: tile 0 shows while sound is
			// on, tile 1 while it is off.
			super(pX, pY, new TiledTextureRegion(ResourcesManager.getInstance().mCommonTexture,
					new ITextureRegion[] { ResourcesManager.getInstance().mCommon.get(18),
					ResourcesManager.getInstance().mCommon.get(17) }),
					ResourcesManager.getInstance().vbom);
			mSelectedScale = 0.8f;
			mUnselectedScale = 1;

			changeState(State.NORMAL);

			// Writes the stored flag back unchanged; changeState has already picked the icon from
			// that same flag.
			setSoundEnable(SettingsManager.getInstance().isSoundEnable());
		}

		public SoundButton(float pX, float pY, TiledTextureRegion pTexture) {
			super(pX, pY, pTexture, ResourcesManager.getInstance().vbom);

			mSelectedScale = 0.8f;
			mUnselectedScale = 1;

			changeState(State.NORMAL);

			setSoundEnable(SettingsManager.getInstance().isSoundEnable());
		}

		public boolean isEnabled() {
			return mEnabled;
		}

		public void setEnabled(final boolean pEnabled) {
			mEnabled = pEnabled;

			// Re-enabling only leaves DISABLED; a NORMAL or PRESSED button keeps its state.
			if (mEnabled && mState == State.DISABLED) {
				changeState(State.NORMAL);
			} else if (!mEnabled) {
				changeState(State.DISABLED);
			}
		}

		public boolean isSoundEnable() {
			return SettingsManager.getInstance().isSoundEnable();
		}

		public void setSoundEnable(boolean isSoundEnable) {
			SettingsManager.getInstance().setSoundEnable(isSoundEnable);
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if (!isEnabled()) {
				changeState(State.DISABLED);
			} else {
				// A down presses; a cancel or a move outside resets to NORMAL; an up while still
				// PRESSED toggles the flag, and the change back to NORMAL refreshes the icon. The
				// click sound plays only if sound is now on, and returning false lets the touch
				// pass on.
				if (pSceneTouchEvent.isActionDown()) {
					changeState(State.PRESSED);
				} else if (pSceneTouchEvent.isActionCancel()
						|| !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					changeState(State.NORMAL);
				} else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
					setSoundEnable(!SettingsManager.getInstance().isSoundEnable());
					changeState(State.NORMAL);
					if (SettingsManager.getInstance().isSoundEnable())
						ResourcesManager.getInstance().playSound(
								ResourcesManager.getInstance().mBtnClickSound);
				}
			}
			return false;
		}

		private void changeState(final State pState) {
			// Repeating a state returns early, so a settings change alone does not refresh the
			// tile.
			if (pState == mState)
				return;

			mState = pState;

			if (SettingsManager.getInstance().isSoundEnable()) {
				setCurrentTileIndex(0);
			} else {
				setCurrentTileIndex(1);
			}

			if (mState == State.PRESSED) {
				// The pressed state shrinks the button to 0.8, and every other state restores
				// scale 1.
				setScale(mSelectedScale);
			} else {
				setScale(mUnselectedScale);
			}
		}
	}
}
