/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.color;

public final class ColorUtils {
	private ColorUtils() {
	}

	/** Hue in degrees (0..360), saturation and value in 0..1. */
	public static Color convertHSVToColor(final float pHue, final float pSaturation, final float pValue) {
		final float h = ((pHue % 360) + 360) % 360 / 60f;
		final int sector = (int) Math.floor(h);
		final float f = h - sector;
		final float p = pValue * (1 - pSaturation);
		final float q = pValue * (1 - pSaturation * f);
		final float t = pValue * (1 - pSaturation * (1 - f));
		switch (sector) {
		case 0:
			return new Color(pValue, t, p);
		case 1:
			return new Color(q, pValue, p);
		case 2:
			return new Color(p, pValue, t);
		case 3:
			return new Color(p, q, pValue);
		case 4:
			return new Color(t, p, pValue);
		default:
			return new Color(pValue, p, q);
		}
	}
}
