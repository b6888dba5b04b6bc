/*
 * Batches many bullet sprites into one buffer, using a vertex layout with position and texture
 * coordinates but no colour. drawWithoutChecks takes a parent sprite and walks its children. For
 * each child it builds a transform from scale, rotation and position, applies it to the four quad
 * corners, and writes six vertices into the nested buffer object. That buffer appends 24 floats
 * per sprite at mBufferDataOffset while mIndex counts the sprites. All sprites must use regions of
 * the single bullet texture passed to the constructor.
 */
package com.dormera.td.bullet;

import android.opengl.GLES20;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.entity.sprite.batch.vbo.HighPerformanceSpriteBatchVertexBufferObject;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;
import org.andengine.util.adt.transformation.Transformation;

public class BulletLayer
extends SpriteGroup {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int VERTICES_PER_SPRITE = 2 * 3;

	// position (x, y) + texture coordinates (u, v), no color
	public static final int VERTEX_SIZE = 2 + 2;

	/**
	 * 6 vertices × 4 floats gives 24 floats per sprite in the buffer.
	 */
	public static final int SPRITE_SIZE = VERTICES_PER_SPRITE * VERTEX_SIZE;

	/**
	 * Offsets within one vertex are x at 0, y at 1, u at 2 and v at 3.
	 */
	public static final int VERTEX_INDEX_X = 0;
	public static final int VERTEX_INDEX_Y = VERTEX_INDEX_X + 1;

	public static final int TEXTURECOORDINATES_INDEX_U = VERTEX_INDEX_Y + 1;
	public static final int TEXTURECOORDINATES_INDEX_V = TEXTURECOORDINATES_INDEX_U + 1;

	// ===========================================================
	// Fields
	// ===========================================================

	private static final Transformation TRANSFORATION_TMP = new Transformation();
	/**
	 * These scratch objects are static and shared by every instance. VERTICES_TMP holds four (x,
	 * y) corners in 8 floats. Each call overwrites them, so their contents are valid only within a
	 * single addWithoutColor call.
	 */
	private static final float[] VERTICES_TMP = new float[8];

	/**
	 * Field initialisers run after the super constructor, so the inherited buffer is already set
	 * here. The cast holds because the constructor passes a
	 * SpriteBatchVertexBufferObjectWithoutColor.
	 */
	private final SpriteBatchVertexBufferObjectWithoutColor mSpriteBatchVertexBufferObjectWithoutColor = (SpriteBatchVertexBufferObjectWithoutColor) this.mSpriteBatchVertexBufferObject;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BulletLayer() {
		// A capacity of 400 sprites is given to both the group and the buffer, which receives 400
		// × 24 = 9600 floats as its size. DYNAMIC suits data that is rewritten on every draw.
		super(ResourcesManager.getInstance().mBulletTexture, 400, new SpriteBatchVertexBufferObjectWithoutColor(ResourcesManager.getInstance().vbom, 400, DrawType.DYNAMIC, true, VERTEXBUFFEROBJECTATTRIBUTES_WITHOUT_COLOR), PositionTextureCoordinatesShaderProgram.getInstance());
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void drawWithoutChecks(final Sprite pSprite) {
		// pSprite is treated as a container: its own texture is not written, only its children's.
		final Sprite spriteGroup = pSprite;

		for (int i = 0; i < spriteGroup.getChildCount(); i++) {
			// Every child must be a Sprite, or this cast throws ClassCastException.
			final Sprite sprite = (Sprite)spriteGroup.getChildByIndex(i);

			final ITextureRegion sprite_textureRegion = sprite.getTextureRegion();
			// Children are placed by adding the parent's x and y: a parent at (100, 50) with a
			// child at (-120, -36) gives (-20, 14). The parent's rotation is added to the child's
			// own and applied about the child's rotation centre. The parent's scale is not used.
			final float sprite_x = sprite.getX() + spriteGroup.getX();
			final float sprite_y = sprite.getY() + spriteGroup.getY();
			final float sprite_width = sprite.getWidth();
			final float sprite_height = sprite.getHeight();
			final float sprite_rotation = sprite.getRotation() + spriteGroup.getRotation();
			final float sprite_rotationCenterX = sprite.getRotationCenterX();
			final float sprite_rotationCenterY = sprite.getRotationCenterY();
			final float sprite_scaleX = sprite.getScaleX();
			final float sprite_scaleY = sprite.getScaleY();
			final float sprite_scaleCenterX = sprite.getScaleCenterX();
			final float sprite_scaleCenterY = sprite.getScaleCenterY();

			this.addWithoutColor(sprite_textureRegion, sprite_x, sprite_y, sprite_width, sprite_height, sprite_rotation, sprite_rotationCenterX, sprite_rotationCenterY, sprite_scaleX, sprite_scaleY, sprite_scaleCenterX, sprite_scaleCenterY);

			// mIndex counts the sprites written into the batch in this pass, one per quad added.
			this.mIndex++;

		}
	}

	public void addWithoutColor(final ITextureRegion pTextureRegion, final float pX, final float pY, final float pWidth, final float pHeight, final float pRotation, final float pRotationCenterX, final float pRotationCenterY, final float pScaleX, final float pScaleY, final float pScaleCenterX, final float pScaleCenterY) {
		// The transform is static and shared, so it is reset to identity first; otherwise it would
		// still hold the previous sprite's transform.
		BulletLayer.TRANSFORATION_TMP.setToIdentity();

		final Transformation transformation = BulletLayer.TRANSFORATION_TMP;
		// The post calls append, so the steps apply in written order: scale about the scale
		// centre, rotate about the rotation centre, then move to (pX, pY). For a 10×10 quad scaled
		// by 2 about (5, 5), corner (0, 0) goes to (-5, -5), then to (-10, -10), then to (-5, -5).
		transformation.postTranslate(-pScaleCenterX, -pScaleCenterY);
		transformation.postScale(pScaleX, pScaleY);
		transformation.postTranslate(pScaleCenterX, pScaleCenterY);
		transformation.postTranslate(-pRotationCenterX, -pRotationCenterY);
		transformation.postRotate(pRotation);
		transformation.postTranslate(pRotationCenterX, pRotationCenterY);
		transformation.postTranslate(pX, pY);

		this.addWithoutColor(pTextureRegion, pWidth, pHeight, transformation);
	}

	private void addWithoutColor(final ITextureRegion pTextureRegion, final float pWidth, final float pHeight, final Transformation pTransformation) {
		// Corners 1 to 4 are set as (0, 0), (0, h), (w, 0), (w, h) in local space before the
		// transform moves them.
		final float[] verticesTmp = BulletLayer.VERTICES_TMP;

		// four corners as packed (x, y) pairs
		verticesTmp[BulletLayer.VERTEX_INDEX_X] = 0;
		verticesTmp[BulletLayer.VERTEX_INDEX_Y] = 0;

		verticesTmp[BulletLayer.VERTEX_INDEX_X + 2] = 0;
		verticesTmp[BulletLayer.VERTEX_INDEX_Y + 2] = pHeight;

		verticesTmp[BulletLayer.VERTEX_INDEX_X + 2 * 2] = pWidth;
		verticesTmp[BulletLayer.VERTEX_INDEX_Y + 2 * 2] = 0;

		verticesTmp[BulletLayer.VERTEX_INDEX_X + 3 * 2] = pWidth;
		verticesTmp[BulletLayer.VERTEX_INDEX_Y + 3 * 2] = pHeight;

		// transform rewrites the 8 floats in place, so the array now holds the placed corner
		// positions.
		pTransformation.transform(verticesTmp);

		// The corners are passed in order 1 to 4; the buffer turns them into triangles 1-2-3 and
		// 3-2-4.
		this.mSpriteBatchVertexBufferObjectWithoutColor.addWithoutColor(pTextureRegion, verticesTmp[BulletLayer.VERTEX_INDEX_X], verticesTmp[BulletLayer.VERTEX_INDEX_Y], verticesTmp[BulletLayer.VERTEX_INDEX_X + 2], verticesTmp[BulletLayer.VERTEX_INDEX_Y + 2], verticesTmp[BulletLayer.VERTEX_INDEX_X + 2 * 2], verticesTmp[BulletLayer.VERTEX_INDEX_Y + 2 * 2], verticesTmp[BulletLayer.VERTEX_INDEX_X + 3 * 2], verticesTmp[BulletLayer.VERTEX_INDEX_Y + 3 * 2]);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_WITHOUT_COLOR = new VertexBufferObjectAttributesBuilder(2).add(0, "a_position", 2, GLES20.GL_FLOAT, false).add(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false).build();

	/**
	 * This vertex buffer writes sprite quads without colour data, appending each one at
	 * mBufferDataOffset.
	 */
	public static class SpriteBatchVertexBufferObjectWithoutColor
	extends HighPerformanceSpriteBatchVertexBufferObject {
		// ===========================================================
		// Constructors
		// ===========================================================

		public SpriteBatchVertexBufferObjectWithoutColor(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
			// The superclass takes its size in floats, so the sprite capacity is multiplied by
			// SPRITE_SIZE: 400 × 24 = 9600.
			super(pVertexBufferObjectManager, pCapacity * BulletLayer.SPRITE_SIZE, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
		}

		// ===========================================================
		// Methods
		// ===========================================================

		public void addWithoutColor(final ITextureRegion pTextureRegion, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4) {
			final float[] bufferData = this.getBufferData();
			// Vertex k of this sprite starts at barchIndex + k × 4.
			final int barchIndex = this.mBufferDataOffset;

			final float sprite_xy1_x = pX1;
			final float sprite_xy1_y = pY1;
			final float sprite_xy2_x = pX2;
			final float sprite_xy2_y = pY2;
			final float sprite_xy3_x = pX3;
			final float sprite_xy3_y = pY3;
			final float sprite_xy4_x = pX4;
			final float sprite_xy4_y = pY4;

			final float u = pTextureRegion.getU();
			final float v = pTextureRegion.getV();
			final float u2 = pTextureRegion.getU2();
			final float v2 = pTextureRegion.getV2();

			// A rotated region is stored turned a quarter turn in the texture, so each corner
			// takes a shifted UV: corner 1 gets (u2, v), corner 2 (u, v), corner 3 (u2, v2) and
			// corner 4 (u, v2).
			if (pTextureRegion.isRotated()) {
				// Vertices 0 to 2 form the first triangle from corners 1, 2 and 3.
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy1_x;
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy1_y;
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u2;
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v;

				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy2_x;
				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy2_y;
				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u;
				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v;

				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy3_x;
				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy3_y;
				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u2;
				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v2;


				// Vertices 3 to 5 form the second triangle from corners 3, 2 and 4, sharing edge
				// 2-3 with the first.
				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy3_x;
				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy3_y;
				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u2;
				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v2;

				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy2_x;
				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy2_y;
				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u;
				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v;

				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy4_x;
				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy4_y;
				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u;
				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v2;

			} else {
				// In the unrotated mapping, corner 1 gets (u, v), corner 2 (u, v2), corner 3 (u2,
				// v) and corner 4 (u2, v2), so local x follows u and local y follows v.
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy1_x;
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy1_y;
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u;
				bufferData[barchIndex + 0 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v;

				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy2_x;
				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy2_y;
				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u;
				bufferData[barchIndex + 1 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v2;

				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy3_x;
				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy3_y;
				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u2;
				bufferData[barchIndex + 2 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v;


				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy3_x;
				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy3_y;
				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u2;
				bufferData[barchIndex + 3 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v;

				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy2_x;
				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy2_y;
				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u;
				bufferData[barchIndex + 4 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v2;

				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_X] = sprite_xy4_x;
				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.VERTEX_INDEX_Y] = sprite_xy4_y;
				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_U] = u2;
				bufferData[barchIndex + 5 * BulletLayer.VERTEX_SIZE + BulletLayer.TEXTURECOORDINATES_INDEX_V] = v2;
			}

			// Advances 24 floats to the next sprite slot. The buffer was sized for 400 slots, so
			// callers must keep each batch within 400 sprites.
			this.mBufferDataOffset += BulletLayer.SPRITE_SIZE;
		}
	}

}
