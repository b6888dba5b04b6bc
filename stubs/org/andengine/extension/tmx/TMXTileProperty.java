/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.tmx;

public class TMXTileProperty extends TMXProperty {
	public TMXTileProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
