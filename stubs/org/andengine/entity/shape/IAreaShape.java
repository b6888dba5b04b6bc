/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.shape;

public interface IAreaShape extends IShape {
	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	void setWidth(float pWidth);

	void setHeight(float pHeight);

	void setSize(float pWidth, float pHeight);
}
