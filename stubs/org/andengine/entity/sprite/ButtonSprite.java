/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A button of up to three tiles: normal, pressed, disabled. ACTION_DOWN presses it; ACTION_UP
 * inside after a press clicks it; leaving it or a cancel lets it go without a click.
 */
public class ButtonSprite extends TiledSprite {
	private final int mStateCount;
	private OnClickListener mOnClickListener;
	private boolean mEnabled = true;
	private State mState;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(), pNormalTextureRegion),
				pVertexBufferObjectManager, null);
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(), pNormalTextureRegion,
				pPressedTextureRegion), pVertexBufferObjectManager, null);
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion, final ITextureRegion pDisabledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(), pNormalTextureRegion,
				pPressedTextureRegion, pDisabledTextureRegion), pVertexBufferObjectManager, null);
	}

	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, null);
	}

	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mOnClickListener = pOnClickListener;
		mStateCount = pTiledTextureRegion.getTileCount();
		changeState(State.NORMAL);
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(final boolean pEnabled) {
		mEnabled = pEnabled;
		if (mEnabled && mState == State.DISABLED) {
			changeState(State.NORMAL);
		} else if (!mEnabled) {
			changeState(State.DISABLED);
		}
	}

	public boolean isPressed() {
		return mState == State.PRESSED;
	}

	public State getState() {
		return mState;
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (!isEnabled()) {
			changeState(State.DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			changeState(State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			changeState(State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
			changeState(State.NORMAL);
			if (mOnClickListener != null) {
				mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return isVisible() && super.contains(pX, pY);
	}

	private void changeState(final State pState) {
		if (pState == mState) {
			return;
		}
		mState = pState;
		final int index = pState.getTiledTextureRegionIndex();
		setCurrentTileIndex(index < mStateCount ? index : 0);
	}

	public static enum State {
		NORMAL(0), PRESSED(1), DISABLED(2);

		private final int mTiledTextureRegionIndex;

		private State(final int pTiledTextureRegionIndex) {
			mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}

		public int getTiledTextureRegionIndex() {
			return mTiledTextureRegionIndex;
		}
	}

	public static interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
