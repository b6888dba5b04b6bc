/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();

	/** The width of one line of text in this font. */
	float getStringWidth(String pText);

	void load();

	void unload();
}
