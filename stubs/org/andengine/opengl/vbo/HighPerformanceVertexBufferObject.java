/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.vbo;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class HighPerformanceVertexBufferObject extends VertexBufferObject {
	protected final float[] mBufferData;

	public HighPerformanceVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager,
			final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose,
			final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
		// Nothing here copies this array to a GPU buffer, unlike AndEngine.
		mBufferData = new float[pCapacity];
	}

	public float[] getBufferData() {
		return mBufferData;
	}
}
