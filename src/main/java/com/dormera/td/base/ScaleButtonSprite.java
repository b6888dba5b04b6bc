/*
 * Button sprite that shows touches by changing scale and tile. A down press scales it to the
 * selected scale; leaving its bounds, a cancel or a release restores the unselected scale.
 * setEnabled switches to or from the disabled look, and while disabled a touch only keeps that
 * look. changeState is the single place that sets tile and scale, and it does nothing when the
 * state is unchanged.
 */
package com.dormera.td.base;

import com.dormera.td.utils.LogUtils;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A button that shows presses by scaling and shows disabled by swapping tiles. Tile 0 is drawn for
 * normal and pressed, the last tile for disabled.
 */
public class ScaleButtonSprite extends TiledSprite {
	private static final String TAG = ScaleButtonSprite.class.getName();
	
	// ===========================================================
	// Enums
	// ===========================================================

	public static enum State {
		// ===========================================================
		// Elements
		// ===========================================================

		NORMAL(0), PRESSED(1), DISABLED(2);

		// ===========================================================
		// Fields
		// ===========================================================

		private final int mTiledTextureRegionIndex;

		// ===========================================================
		// Constructors
		// ===========================================================

		private State(final int pTiledTextureRegionIndex) {
			this.mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}

		// ===========================================================
		// Getter & Setter
		// ===========================================================

		public int getTiledTextureRegionIndex() {
			return this.mTiledTextureRegionIndex;
		}
	}

	// ===========================================================
	// Fields
	// ===========================================================
	
	/**
	 * 是否可用。不可用时，设置为不可用状态
	 */
	private boolean mEnabled = true;

	/**
	 * Scale used only while PRESSED; mUnselectedScale applies in NORMAL and DISABLED.
	 */
	private final float mSelectedScale;
	private final float mUnselectedScale;
	/**
	 * Tile count of the region, 1 to 3 once the constructor has returned; the last tile is drawn
	 * when disabled.
	 */
	private final int mStateCount;

	/**
	 * Null until the constructor's changeState(NORMAL), so that first call always applies tile and
	 * scale.
	 */
	private State mState;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ScaleButtonSprite(final float pX, final float pY, final float pSelectedScale, final float pUnselectedScale,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
		super(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(),
				pTiledTextureRegion, pTiledSpriteVertexBufferObject);

		this.mSelectedScale = pSelectedScale;
		this.mUnselectedScale = pUnselectedScale;

		this.mStateCount = pTiledTextureRegion.getTileCount();
		// 3 tiles log nothing; 1 tile falls through from case 1 into case 2 and logs both
		// warnings; 2 tiles log only the second; any other count, including 0, throws.
		switch(this.mStateCount) {
			case 3: // Normal + Pressed + Disabled
				break;
			case 1: // Normal
				LogUtils.w(null, TAG, "No %s supplied for %s . %s .", ITextureRegion.class.getSimpleName(), State.class.getSimpleName(), State.PRESSED);
			case 2: // Normal + Pressed
				LogUtils.w(null, TAG, "No %s supplied for %s . %s .", ITextureRegion.class.getSimpleName(), State.class.getSimpleName(), State.DISABLED);
				break;
			default: // illegal
				throw new IllegalArgumentException("The supplied " + ITiledTextureRegion.class.getSimpleName() + " has an unexpected amount of states: '" + this.mStateCount + "'.");
		}
		
		this.changeState(State.NORMAL);
	}
	
	public ScaleButtonSprite(final float pX, final float pY, final float pSelectedScale, final float pUnselectedScale, final ITextureRegion pNormalTextureRegion, final ITextureRegion pDisabledTextureRegion, final VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
		// Packs the two regions into a two-tile region on the normal region's texture, so tile 1,
		// the disabled region, is drawn when the button is disabled.
		this(pX, pY, pSelectedScale, pUnselectedScale,
				new TiledTextureRegion(pNormalTextureRegion.getTexture(), new ITextureRegion[] { pNormalTextureRegion, pDisabledTextureRegion }),
				pTiledSpriteVertexBufferObject);
	}


	public boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * Enabling leaves only DISABLED, returning to NORMAL, so a PRESSED button stays pressed;
	 * disabling always shows the disabled tile.
	 */
	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
		if (mEnabled) {
			if (mState == State.DISABLED)
				changeState(State.NORMAL);
		} else {
			changeState(State.DISABLED);
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// A touch on a disabled button only keeps it in DISABLED; no press is shown.
		if (!isEnabled()) {
			changeState(State.DISABLED);
			return false;
		}
		if(pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if(pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			this.changeState(State.NORMAL);
		} else if(pSceneTouchEvent.isActionUp() && this.mState == State.PRESSED) {
			this.changeState(State.NORMAL);
		}
		// Returning false leaves the touch unhandled, so the scene and other areas still receive
		// it.
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void changeState(final State pState) {
		// Skipping unchanged states keeps repeated touch events from resetting tile and scale each
		// time.
		if(pState != this.mState) {
			this.mState = pState;

			if(this.mState == State.DISABLED) {
				// With 3 tiles this is tile 2, with 2 tiles tile 1, and with 1 tile tile 0, the
				// normal image.
				this.setCurrentTileIndex(this.mStateCount - 1);
			} else {
				this.setCurrentTileIndex(0);
			}

			if(this.mState == State.PRESSED) {
				this.setScale(this.mSelectedScale);
			} else {
				this.setScale(this.mUnselectedScale);
			}
		}
	}
}
