/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the width to height ratio of the camera on any screen. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	@Override
	public float getRatio() {
		return mRatio;
	}
}
