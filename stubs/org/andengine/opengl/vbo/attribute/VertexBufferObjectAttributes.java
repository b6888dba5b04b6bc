/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	final VertexBufferObjectAttribute[] mAttributes;

	VertexBufferObjectAttributes(final VertexBufferObjectAttribute[] pAttributes) {
		mAttributes = pAttributes;
	}
}
