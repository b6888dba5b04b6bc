/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.shader.constants;

public final class ShaderProgramConstants {
	public static final String ATTRIBUTE_POSITION = "a_position";
	public static final int ATTRIBUTE_POSITION_LOCATION = 0;
	public static final String ATTRIBUTE_TEXTURECOORDINATES = "a_textureCoordinates";
	public static final int ATTRIBUTE_TEXTURECOORDINATES_LOCATION = 3;

	private ShaderProgramConstants() {
	}
}
