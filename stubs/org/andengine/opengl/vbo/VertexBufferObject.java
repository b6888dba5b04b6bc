/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.vbo;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** A buffer of vertex floats; its data stays in memory, as nothing is uploaded. */
public abstract class VertexBufferObject implements IVertexBufferObject {
	protected final int mCapacity;
	protected final DrawType mDrawType;
	protected final boolean mAutoDispose;
	protected final VertexBufferObjectAttributes mVertexBufferObjectAttributes;
	protected final VertexBufferObjectManager mVertexBufferObjectManager;

	public VertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity,
			final DrawType pDrawType, final boolean pAutoDispose,
			final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mCapacity = pCapacity;
		mDrawType = pDrawType;
		mAutoDispose = pAutoDispose;
		mVertexBufferObjectAttributes = pVertexBufferObjectAttributes;
	}

	@Override
	public int getCapacity() {
		return mCapacity;
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
