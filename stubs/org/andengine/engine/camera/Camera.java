/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;

/** The visible rectangle of the scene, and the HUD drawn over it. */
public class Camera implements IUpdateHandler {
	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;
	protected HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mXMin = pX;
		mXMax = pX + pWidth;
		mYMin = pY;
		mYMax = pY + pHeight;
	}

	public float getWidth() {
		return mXMax - mXMin;
	}

	public float getHeight() {
		return mYMax - mYMin;
	}

	/** The unzoomed size of the view, which the HUD and the screen use. */
	public float getCameraSceneWidth() {
		return mXMax - mXMin;
	}

	public float getCameraSceneHeight() {
		return mYMax - mYMin;
	}

	public float getCenterX() {
		return (mXMin + mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (mYMin + mYMax) * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dx = pCenterX - getCenterX();
		final float dy = pCenterY - getCenterY();
		mXMin += dx;
		mXMax += dx;
		mYMin += dy;
		mYMax += dy;
	}

	public void offsetCenter(final float pX, final float pY) {
		setCenter(getCenterX() + pX, getCenterY() + pY);
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	/** The scene point under a point of the camera's own (unzoomed) area. */
	public float[] convertCameraSceneToSceneCoordinates(final float pCameraSceneX, final float pCameraSceneY) {
		return new float[] { getXMinVisible() + pCameraSceneX * getWidth() / getCameraSceneWidth(),
				getYMinVisible() + pCameraSceneY * getHeight() / getCameraSceneHeight() };
	}

	/** The point of the camera's own (unzoomed) area over a scene point. */
	public float[] convertSceneToCameraSceneCoordinates(final float pSceneX, final float pSceneY) {
		return new float[] { (pSceneX - getXMinVisible()) * getCameraSceneWidth() / getWidth(),
				(pSceneY - getYMinVisible()) * getCameraSceneHeight() / getHeight() };
	}

	protected float getXMinVisible() {
		return getCenterX() - getWidth() * 0.5f;
	}

	protected float getYMinVisible() {
		return getCenterY() - getHeight() * 0.5f;
	}

	/** Updates the HUD with the time given. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}
}
