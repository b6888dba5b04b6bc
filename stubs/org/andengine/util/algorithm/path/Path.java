/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.algorithm.path;

/** A path of tile points, first point the start, last the goal. */
public class Path {
	private final int[] mXs;
	private final int[] mYs;

	public Path(final int pLength) {
		mXs = new int[pLength];
		mYs = new int[pLength];
	}

	public int getLength() {
		return mXs.length;
	}

	public int getX(final int pIndex) {
		return mXs[pIndex];
	}

	public int getY(final int pIndex) {
		return mYs[pIndex];
	}

	public void set(final int pIndex, final int pX, final int pY) {
		mXs[pIndex] = pX;
		mYs[pIndex] = pY;
	}

	public boolean contains(final int pX, final int pY) {
		for (int i = 0; i < mXs.length; i++) {
			if (mXs[i] == pX && mYs[i] == pY) {
				return true;
			}
		}
		return false;
	}
}
