/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * A scene laid out on the camera's own 800x480 area, whatever the zoom and centre. A camera scene
 * that is the child of an ordinary scene turns the scene point it is given into a camera point;
 * one under the HUD or another camera scene gets camera points already. Without a camera it
 * takes no touches.
 */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mCamera == null) {
			return false;
		}
		if (mParentScene == null || mParentScene instanceof CameraScene) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		final float sceneX = pSceneTouchEvent.getX();
		final float sceneY = pSceneTouchEvent.getY();
		final float[] point = mCamera.convertSceneToCameraSceneCoordinates(sceneX, sceneY);
		pSceneTouchEvent.set(point[0], point[1]);
		try {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} finally {
			pSceneTouchEvent.set(sceneX, sceneY);
		}
	}
}
