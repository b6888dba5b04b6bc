/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.camera;

/** A camera whose centre, once bounds are on, keeps the view inside them. */
public class BoundCamera extends Camera {
	protected boolean mBoundsEnabled;
	protected float mBoundsXMin;
	protected float mBoundsXMax;
	protected float mBoundsYMin;
	protected float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		ensureInBounds();
	}

	public void setBounds(final float pBoundMinX, final float pBoundMinY, final float pBoundMaxX,
			final float pBoundMaxY) {
		mBoundsXMin = pBoundMinX;
		mBoundsYMin = pBoundMinY;
		mBoundsXMax = pBoundMaxX;
		mBoundsYMax = pBoundMaxY;
		ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		ensureInBounds();
	}

	/** When the view is wider (or taller) than the bounds, it is centred on them. */
	protected void ensureInBounds() {
		if (!mBoundsEnabled) {
			return;
		}
		super.setCenter(clamp(getCenterX(), getWidth(), mBoundsXMin, mBoundsXMax),
				clamp(getCenterY(), getHeight(), mBoundsYMin, mBoundsYMax));
	}

	private static float clamp(final float pCenter, final float pSize, final float pMin, final float pMax) {
		if (pSize >= pMax - pMin) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}
}
