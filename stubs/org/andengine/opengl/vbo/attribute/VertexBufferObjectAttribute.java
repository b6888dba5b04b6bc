/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.vbo.attribute;

/** One vertex attribute: where it is bound, its name, and its size and type. */
public class VertexBufferObjectAttribute {
	final int mLocation;
	final String mName;
	final int mSize;
	final int mType;
	final boolean mNormalized;

	VertexBufferObjectAttribute(final int pLocation, final String pName, final int pSize, final int pType,
			final boolean pNormalized) {
		mLocation = pLocation;
		mName = pName;
		mSize = pSize;
		mType = pType;
		mNormalized = pNormalized;
	}
}
