/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A line from (x, y) to (x2, y2); it has no area to touch. */
public class Line extends Shape {
	private final float mX2;
	private final float mY2;
	private final float mLineWidth;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, pVertexBufferObjectManager);
		mX2 = pX2;
		mY2 = pY2;
		mLineWidth = pLineWidth;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}
}
