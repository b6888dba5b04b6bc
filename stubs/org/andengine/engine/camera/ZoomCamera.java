/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.camera;

/** A bound camera that can zoom: at zoom z it shows 1/z of its width and height. */
public class ZoomCamera extends BoundCamera {
	protected float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		mZoomFactor = pZoomFactor;
		ensureInBounds();
	}

	@Override
	public float getWidth() {
		return super.getWidth() / mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / mZoomFactor;
	}

	@Override
	public float getCameraSceneWidth() {
		return super.getWidth();
	}

	@Override
	public float getCameraSceneHeight() {
		return super.getHeight();
	}
}
