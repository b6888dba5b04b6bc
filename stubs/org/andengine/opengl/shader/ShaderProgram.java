/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.shader;

/** A shader program; nothing is compiled, as there is no GL context. */
public class ShaderProgram {
}
