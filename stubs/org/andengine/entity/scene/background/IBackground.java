/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.scene.background;

public interface IBackground {
	void setColor(float pRed, float pGreen, float pBlue);
}
