/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties<T extends TMXProperty> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	/** Whether some property has exactly this name and this value. */
	public boolean containsTMXProperty(final String pName, final String pValue) {
		for (final T property : this) {
			if (property.getName().equals(pName) && property.getValue().equals(pValue)) {
				return true;
			}
		}
		return false;
	}
}
