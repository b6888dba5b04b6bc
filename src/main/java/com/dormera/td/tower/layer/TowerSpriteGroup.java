/*
 * Draws towers of one texture as a single batch whose vertices carry only position and texture
 * coordinates, with no colour, through the position-and-texture shader. For each attached tower,
 * drawWithoutChecks walks the tower's child sprites, combines each child's placement with the
 * tower's, and passes it to the public addWithoutColor. That method builds a
 * scale-rotate-translate transform, the private overload applies it to four corners, and the
 * nested buffer writes six vertices per sprite and advances its offset. The transform and corner
 * array are static scratch shared by every instance, so these calls must not run on two threads at
 * once.
 */
package com.dormera.td.tower.layer;

import android.opengl.GLES20;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.entity.sprite.batch.vbo.HighPerformanceSpriteBatchVertexBufferObject;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;
import org.andengine.util.adt.transformation.Transformation;

public class TowerSpriteGroup extends SpriteGroup{
	
	public TowerSpriteGroup(ITexture pTowerTexture) {
		// Capacity is 400 sprites, which the nested buffer turns into 400 * 24 = 9600 floats;
		// DYNAMIC is the GL hint for data rewritten often.
		super(pTowerTexture,
				400,
				new SpriteBatchVertexBufferObjectWithoutColor(ResourcesManager.getInstance().vbom, 400, DrawType.DYNAMIC, true, VERTEXBUFFEROBJECTATTRIBUTES_WITHOUT_COLOR),
				PositionTextureCoordinatesShaderProgram.getInstance());

	}
	
	@Override
	public void drawWithoutChecks(final Sprite pSprite) {
		// Only the tower's children are drawn, not the tower sprite itself, and every child must
		// be a Sprite or the cast below throws.
		for(int i = 0; i < pSprite.getChildCount(); i++) {
			final Sprite child = (Sprite) pSprite.getChildByIndex(i);

			final ITextureRegion textureRegion = child.getTextureRegion();
			// Positions add the tower's and the child's offsets, while scale comes from the child
			// alone; a tower at (100, 50) with a child at (8, -4) puts the child at (108, 46).
			final float x = pSprite.getX() + child.getX();
			final float y = pSprite.getY() + child.getY();

			final float width = child.getWidth();
			final float height = child.getHeight();

			// The tower's rotation is added to the child's angle but does not turn the child's
			// offset, so the child spins about its own rotation centre and stays at its offset:
			// tower 10 degrees plus child 35 gives 45.
			final float rotation = pSprite.getRotation() + child.getRotation();
			final float rotationCenterX = child.getRotationCenterX();
			final float rotationCenterY = child.getRotationCenterY();

			final float scaleX = child.getScaleX();
			final float scaleY = child.getScaleY();
			final float scaleCenterX = child.getScaleCenterX();
			final float scaleCenterY = child.getScaleCenterY();

			addWithoutColor(textureRegion, x, y, width, height, rotation, rotationCenterX, rotationCenterY, scaleX, scaleY, scaleCenterX, scaleCenterY);


			// mIndex counts one slot for each child quad written.
			mIndex++;
		}
	}
	
	
	public void addWithoutColor(ITextureRegion pTextureRegion, float pX, float pY, float pWidth, float pHeight, float pRotation, float pRotationCenterX, float pRotationCenterY, float pScaleX, float pScaleY, float pScaleCenterX, float pScaleCenterY) {
		// The reset is needed because the transform is shared static scratch that still holds the
		// previous sprite's matrix.
		TRANSFORATION_TMP.setToIdentity();

		// Each post step applies after the ones before: scale about the scale centre, rotate about
		// the rotation centre, then move to (pX, pY); a sprite scaled 2 about (20, 20) sends
		// corner (0, 0) to (-20, -20) before the final move.
		TRANSFORATION_TMP.postTranslate(-pScaleCenterX, -pScaleCenterY);
		TRANSFORATION_TMP.postScale(pScaleX, pScaleY);
		TRANSFORATION_TMP.postTranslate(pScaleCenterX, pScaleCenterY);

		TRANSFORATION_TMP.postTranslate(-pRotationCenterX, -pRotationCenterY);
		TRANSFORATION_TMP.postRotate(pRotation);
		TRANSFORATION_TMP.postTranslate(pRotationCenterX, pRotationCenterY);

		TRANSFORATION_TMP.postTranslate(pX, pY);

		this.addWithoutColor(pTextureRegion, pWidth, pHeight, TRANSFORATION_TMP);
	}

	/**
	 * Corners go in as origin, (0, h), (w, 0), (w, h) in the sprite's local box, so the buffer
	 * receives them in that order as corners 1 to 4.
	 */
	private void addWithoutColor(final ITextureRegion pTextureRegion, final float pWidth, final float pHeight, final Transformation pTransformation) {
		// Four corners as consecutive (x, y) pairs
		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_X] = 0;
		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_Y] = 0;

		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_X + 2] = 0;
		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_Y + 2] = pHeight;

		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_X + 2 * 2] = pWidth;
		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_Y + 2 * 2] = 0;

		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_X + 2 * 3] = pWidth;
		VERTICES_TMP[TowerSpriteGroup.VERTEX_INDEX_Y + 2 * 3] = pHeight;

		// transform overwrites VERTICES_TMP in place with world positions, which is why every call
		// refills all eight values.
		pTransformation.transform(VERTICES_TMP);

		mSpriteBatchVertexBufferObjectWithoutColor.addWithoutColor(pTextureRegion, VERTICES_TMP[0], VERTICES_TMP[1], VERTICES_TMP[2], VERTICES_TMP[3], VERTICES_TMP[4], VERTICES_TMP[5], VERTICES_TMP[6], VERTICES_TMP[7]);
	}

	private static final Transformation TRANSFORATION_TMP = new Transformation();
	private static final float[] VERTICES_TMP = new float[8];

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int SPRITE_SIZE = 6 * TowerSpriteGroup.VERTEX_SIZE;
	/**
	 * Each vertex has four floats, x, y, u and v, matching the two two-float attributes below, so
	 * SPRITE_SIZE is 6 * 4 = 24 floats; it may use VERTEX_SIZE before that is declared because
	 * both are compile-time constants.
	 */
	public static final int VERTEX_SIZE = 2 + 2;
	/**
	 * Six vertices make two triangles from four corners, repeating corners 2 and 3.
	 */
	public static final int VERTICES_PER_SPRITE = 6;

	public static final int VERTEX_INDEX_X = 0;
	public static final int VERTEX_INDEX_Y = VERTEX_INDEX_X + 1;

	public static final int TEXTURECOORDINATES_INDEX_U = VERTEX_INDEX_Y + 1;
	public static final int TEXTURECOORDINATES_INDEX_V = TEXTURECOORDINATES_INDEX_U + 1;

	/**
	 * The two attributes, position then texture coordinates, are two unnormalised floats each,
	 * giving a 16-byte vertex that matches PositionTextureCoordinatesShaderProgram.
	 */
	public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_WITHOUT_COLOR = new VertexBufferObjectAttributesBuilder(2)
	.add(ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION, 2, GLES20.GL_FLOAT, false)
	.add(ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES, 2, GLES20.GL_FLOAT, false)
	.build();

	/**
	 * This initializer runs after the superclass constructor has stored the buffer, and the cast
	 * holds because the constructor always passes the nested type.
	 */
	private final SpriteBatchVertexBufferObjectWithoutColor mSpriteBatchVertexBufferObjectWithoutColor = (SpriteBatchVertexBufferObjectWithoutColor) mSpriteBatchVertexBufferObject;

		/**
		 * Writes untinted quads straight into the float array, with mBufferDataOffset marking the
		 * next free float.
		 */
		public static class SpriteBatchVertexBufferObjectWithoutColor extends HighPerformanceSpriteBatchVertexBufferObject {

			public SpriteBatchVertexBufferObjectWithoutColor(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pManaged, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
				// The superclass takes a count of floats, so the sprite capacity is multiplied by
				// 24.
				super(pVertexBufferObjectManager, pCapacity * TowerSpriteGroup.SPRITE_SIZE, pDrawType, pManaged, pVertexBufferObjectAttributes);
			}

			public void addWithoutColor(final ITextureRegion pTextureRegion, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4) {
				final float[] bufferData = this.getBufferData();
				// Each sprite starts where the previous one ended.
				final int spriteVertexOffset = mBufferDataOffset;

				final float x1 = pX1;
				final float y1 = pY1;
				final float x2 = pX2;
				final float y2 = pY2;
				final float x3 = pX3;
				final float y3 = pY3;
				final float x4 = pX4;
				final float y4 = pY4;

				// u1, v1 and u2, v2 are opposite corners of the region in the atlas.
				final float u1 = pTextureRegion.getU();
				final float v1 = pTextureRegion.getV();
				final float u2 = pTextureRegion.getU2();
				final float v2 = pTextureRegion.getV2();

				// A region stored rotated in the atlas gets its texture coordinates turned a
				// quarter turn: corner 1 takes (u2, v1), corner 2 (u1, v1), corner 3 (u2, v2) and
				// corner 4 (u1, v2).
				if(pTextureRegion.isRotated()) {
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x1;
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y1;
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u2;
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v1;

					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x2;
					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y2;
					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u1;
					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v1;

					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x3;
					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y3;
					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u2;
					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v2;



					// Vertices 3 to 5 repeat corners 3 and 2 and then add corner 4, forming the
					// second triangle.
					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x3;
					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y3;
					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u2;
					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v2;

					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x2;
					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y2;
					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u1;
					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v1;

					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x4;
					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y4;
					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u1;
					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v2;
				} else {
					// Unrotated regions map u along x and v along y: corner 1 gets (u1, v1),
					// corner 2 at (0, h) gets (u1, v2), corner 3 at (w, 0) gets (u2, v1) and
					// corner 4 gets (u2, v2).
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x1;
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y1;
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u1;
					bufferData[spriteVertexOffset + 0 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v1;

					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x2;
					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y2;
					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u1;
					bufferData[spriteVertexOffset + 1 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v2;

					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x3;
					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y3;
					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u2;
					bufferData[spriteVertexOffset + 2 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v1;


					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x3;
					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y3;
					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u2;
					bufferData[spriteVertexOffset + 3 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v1;

					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x2;
					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y2;
					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u1;
					bufferData[spriteVertexOffset + 4 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v2;

					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_X] = x4;
					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.VERTEX_INDEX_Y] = y4;
					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_U] = u2;
					bufferData[spriteVertexOffset + 5 * TowerSpriteGroup.VERTEX_SIZE + TowerSpriteGroup.TEXTURECOORDINATES_INDEX_V] = v2;
				}

				// At 24 floats per sprite, the 9600-float array built for a capacity of 400 holds
				// 400 sprites counted from offset 0.
				mBufferDataOffset += TowerSpriteGroup.SPRITE_SIZE;
			}
		}
}
