/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.modifier.ease;

public class EaseBackInOut implements IEaseFunction {
	private static EaseBackInOut INSTANCE;

	private EaseBackInOut() {
	}

	public static EaseBackInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		// The overshoot is 1.70158 × 1.525 here; AndEngine's EaseBackInOut uses 1.70158.
		final float s = 1.70158f * 1.525f;
		if (t < 0.5f) {
			final float u = 2 * t;
			return 0.5f * (u * u * ((s + 1) * u - s));
		}
		final float u = 2 * t - 2;
		return 0.5f * (u * u * ((s + 1) * u + s) + 2);
	}
}
