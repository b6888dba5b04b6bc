/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static EaseBackOut INSTANCE;

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Nonpositive durations give t = 1 here; AndEngine divides without this check.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		final float s = 1.70158f;
		final float u = t - 1;
		return u * u * ((s + 1) * u + s) + 1;
	}
}
