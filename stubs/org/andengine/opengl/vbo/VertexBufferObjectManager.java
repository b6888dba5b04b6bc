/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.vbo;

/** Keeps the vertex buffers; there is no GPU to hand them to. */
public class VertexBufferObjectManager {
}
