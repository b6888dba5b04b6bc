/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util;

import org.xml.sax.Attributes;

/** Attribute reads with a default for a missing attribute. */
public final class SAXUtils {
	private SAXUtils() {
	}

	public static String getAttribute(final Attributes pAttributes, final String pAttributeName,
			final String pDefaultValue) {
		final String value = pAttributes.getValue("", pAttributeName);
		return value != null ? value : pDefaultValue;
	}

	public static int getIntAttribute(final Attributes pAttributes, final String pAttributeName,
			final int pDefaultValue) {
		final String value = pAttributes.getValue("", pAttributeName);
		return value != null ? Integer.parseInt(value) : pDefaultValue;
	}

	public static float getFloatAttribute(final Attributes pAttributes, final String pAttributeName,
			final float pDefaultValue) {
		final String value = pAttributes.getValue("", pAttributeName);
		return value != null ? Float.parseFloat(value) : pDefaultValue;
	}

	public static boolean getBooleanAttribute(final Attributes pAttributes, final String pAttributeName,
			final boolean pDefaultValue) {
		final String value = pAttributes.getValue("", pAttributeName);
		return value != null ? Boolean.parseBoolean(value) : pDefaultValue;
	}
}
