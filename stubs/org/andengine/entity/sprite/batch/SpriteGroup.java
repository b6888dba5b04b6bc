/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.sprite.batch;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.vbo.ISpriteBatchVertexBufferObject;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.entity.sprite.batch.vbo.HighPerformanceSpriteBatchVertexBufferObject;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite batch whose children are sprites; its update runs them as any entity runs its children. */
public class SpriteGroup extends DynamicSpriteBatch {
	/** Floats a sprite takes in the default buffer: 6 vertices of x, y, colour, u, v. */
	private static final int SPRITE_SIZE = 6 * 5;

	public SpriteGroup(final ITexture pTexture, final int pCapacity,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pTexture, pCapacity, new HighPerformanceSpriteBatchVertexBufferObject(pVertexBufferObjectManager,
				pCapacity * SPRITE_SIZE, DrawType.DYNAMIC, true, null), PositionTextureCoordinatesShaderProgram.getInstance());
	}

	public SpriteGroup(final ITexture pTexture, final int pCapacity,
			final ISpriteBatchVertexBufferObject pSpriteBatchVertexBufferObject, final ShaderProgram pShaderProgram) {
		super(pTexture, pCapacity, pSpriteBatchVertexBufferObject, pShaderProgram);
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalArgumentException {
		if (!(pEntity instanceof Sprite)) {
			throw new IllegalArgumentException("A " + SpriteGroup.class.getSimpleName() + " only takes sprites.");
		}
		super.attachChild(pEntity);
	}

	public void attachChild(final Sprite pSprite) throws IllegalArgumentException {
		super.attachChild(pSprite);
	}
}
