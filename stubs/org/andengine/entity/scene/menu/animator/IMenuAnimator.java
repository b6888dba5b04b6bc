/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.andengine.entity.scene.menu.item.IMenuItem;

/** Lays a menu's items out and animates them into place when the menu is shown. */
public interface IMenuAnimator {
	void buildAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight);

	void prepareAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight);
}
