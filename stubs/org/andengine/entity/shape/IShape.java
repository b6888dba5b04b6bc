/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface IShape extends IEntity, ITouchArea {
	VertexBufferObjectManager getVertexBufferObjectManager();
}
