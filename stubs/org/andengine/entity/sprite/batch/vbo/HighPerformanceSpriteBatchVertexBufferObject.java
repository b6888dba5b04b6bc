/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.sprite.batch.vbo;

import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Unlike AndEngine's class, it has no methods that add sprite vertices to the buffer.
 */
public class HighPerformanceSpriteBatchVertexBufferObject extends HighPerformanceVertexBufferObject
		implements ISpriteBatchVertexBufferObject {
	protected int mBufferDataOffset;

	public HighPerformanceSpriteBatchVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager,
			final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose,
			final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
	}
}
