/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.sprite.batch.vbo;

import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ISpriteBatchVertexBufferObject extends IVertexBufferObject {
}
