/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A tiled sprite that steps through its tiles over time. */
public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private boolean mLoop;
	private int mFrame;
	private long mFrameElapsedMillis;
	private float mRemainder;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Every tile for pFrameDurationEach ms, looping. */
	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] durations = new long[getTileCount()];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		animate(durations, 0, getTileCount() - 1, pLoop);
	}

	/** Tiles pFirstTileIndex..pLastTileIndex, each for its duration in ms. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		final int frameCount = pLastTileIndex - pFirstTileIndex + 1;
		if (pFrameDurations.length != frameCount) {
			throw new IllegalArgumentException("pFrameDurations must have " + frameCount + " entries.");
		}
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mFrameCount = frameCount;
		mLoop = pLoop;
		mFrame = 0;
		mFrameElapsedMillis = 0;
		mRemainder = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(mFirstTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		final float millis = pSecondsElapsed * 1000 + mRemainder;
		final long whole = (long) millis;
		mRemainder = millis - whole;
		mFrameElapsedMillis += whole;
		while (mAnimationRunning && mFrameElapsedMillis >= mFrameDurations[mFrame] && mFrameDurations[mFrame] > 0) {
			mFrameElapsedMillis -= mFrameDurations[mFrame];
			if (mFrame + 1 < mFrameCount) {
				mFrame++;
			} else if (mLoop) {
				mFrame = 0;
			} else {
				mAnimationRunning = false;
				break;
			}
			setCurrentTileIndex(mFirstTileIndex + mFrame);
		}
	}
}
