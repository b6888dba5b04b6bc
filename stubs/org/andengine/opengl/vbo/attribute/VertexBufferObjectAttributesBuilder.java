/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributesBuilder {
	private final VertexBufferObjectAttribute[] mAttributes;
	private int mIndex;

	public VertexBufferObjectAttributesBuilder(final int pCount) {
		mAttributes = new VertexBufferObjectAttribute[pCount];
	}

	public VertexBufferObjectAttributesBuilder add(final int pLocation, final String pName, final int pSize,
			final int pType, final boolean pNormalized) {
		// No byte offset or stride is kept, unlike AndEngine, which adds them.
		mAttributes[mIndex++] = new VertexBufferObjectAttribute(pLocation, pName, pSize, pType, pNormalized);
		return this;
	}

	public VertexBufferObjectAttributes build() {
		return new VertexBufferObjectAttributes(mAttributes);
	}
}
