/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.shader;

public class PositionTextureCoordinatesShaderProgram extends ShaderProgram {
	private static PositionTextureCoordinatesShaderProgram INSTANCE;

	private PositionTextureCoordinatesShaderProgram() {
	}

	public static PositionTextureCoordinatesShaderProgram getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PositionTextureCoordinatesShaderProgram();
		}
		return INSTANCE;
	}
}
