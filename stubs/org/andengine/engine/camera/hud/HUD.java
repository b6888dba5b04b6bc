/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

/** The layer over the scene, in camera coordinates; the camera updates it and touches it first. */
public class HUD extends CameraScene {
	public HUD() {
		setBackgroundEnabled(false);
	}
}
