/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.vbo;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** A buffer of vertex floats; nothing is uploaded. */
public abstract class VertexBufferObject implements IVertexBufferObject {
	protected final VertexBufferObjectManager mVertexBufferObjectManager;

	public VertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity,
			final DrawType pDrawType, final boolean pAutoDispose,
			final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
