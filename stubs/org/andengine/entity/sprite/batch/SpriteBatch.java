/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.sprite.batch;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.vbo.ISpriteBatchVertexBufferObject;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.ITexture;

/** A batch of sprites of one texture; nothing is drawn, so a batch has no area to touch. */
public class SpriteBatch extends Shape {
	protected int mIndex;
	protected final ISpriteBatchVertexBufferObject mSpriteBatchVertexBufferObject;

	public SpriteBatch(final ITexture pTexture, final int pCapacity,
			final ISpriteBatchVertexBufferObject pSpriteBatchVertexBufferObject, final ShaderProgram pShaderProgram) {
		super(0, 0, pSpriteBatchVertexBufferObject.getVertexBufferObjectManager());
		mSpriteBatchVertexBufferObject = pSpriteBatchVertexBufferObject;
	}

	/** Queues one sprite's vertices; drawing itself is not done by the stand-in. */
	protected void drawWithoutChecks(final Sprite pSprite) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}
}
