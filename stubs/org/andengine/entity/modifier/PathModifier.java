/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves an entity's position (its top-left) through the points of a path at constant speed: each
 * segment takes the share of the duration that its length has of the whole path.
 */
public class PathModifier extends EntityModifier {
	private final float mDuration;
	private final Path mPath;
	private final IEaseFunction mEaseFunction;
	private final IPathModifierListener mPathModifierListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private int mCurrentWaypoint;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, null, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, null, null, pEaseFunction);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pPath, pEntityModifierListener, null, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener) {
		this(pDuration, pPath, null, pPathModifierListener, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, null, pPathModifierListener, pEaseFunction);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, pEntityModifierListener, null, pEaseFunction);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener,
			final IPathModifierListener pPathModifierListener) throws IllegalArgumentException {
		this(pDuration, pPath, pEntityModifierListener, pPathModifierListener, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener,
			final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction)
			throws IllegalArgumentException {
		super(pEntityModifierListener);
		// This stub accepts a one-point path, which simply holds the entity at that point, whereas
		// AndEngine's PathModifier throws IllegalArgumentException for a path of fewer than two
		// points.
		if (pPath.getSize() < 1) {
			throw new IllegalArgumentException("A path needs at least one point.");
		}
		mDuration = pDuration;
		mPath = pPath;
		mPathModifierListener = pPathModifierListener;
		mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	public PathModifier(final PathModifier pPathModifier) throws DeepCopyNotSupportedException {
		this(pPathModifier.mDuration, pPathModifier.mPath.deepCopy(), null, null, pPathModifier.mEaseFunction);
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			pEntity.setPosition(mPath.getX(0), mPath.getY(0));
			onModifierStarted(pEntity);
			if (mPathModifierListener != null) {
				mPathModifierListener.onPathStarted(this, pEntity);
				mPathModifierListener.onPathWaypointStarted(this, pEntity, 0);
			}
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += used;
		final boolean done = mSecondsElapsed >= mDuration;
		// The ease function here shapes progress over the whole path length, whereas AndEngine
		// builds one MoveModifier per segment and eases each segment on its own.
		final float percentage = done || mDuration <= 0 ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
		final int segments = mPath.getSize() - 1;
		final float total = mPath.getLength();
		float distance = percentage * total;
		int segment = 0;
		float x = mPath.getX(0);
		float y = mPath.getY(0);
		if (segments > 0) {
			while (segment < segments - 1 && distance > mPath.getSegmentLength(segment)) {
				distance -= mPath.getSegmentLength(segment);
				segment++;
			}
			final float length = mPath.getSegmentLength(segment);
			final float fraction = length <= 0 ? 1 : Math.min(1, distance / length);
			x = mPath.getX(segment) + (mPath.getX(segment + 1) - mPath.getX(segment)) * fraction;
			y = mPath.getY(segment) + (mPath.getY(segment + 1) - mPath.getY(segment)) * fraction;
		}
		if (done) {
			segment = Math.max(0, segments - 1);
			x = mPath.getX(segments);
			y = mPath.getY(segments);
		}
		while (mCurrentWaypoint < segment) {
			if (mPathModifierListener != null) {
				mPathModifierListener.onPathWaypointFinished(this, pEntity, mCurrentWaypoint);
				mPathModifierListener.onPathWaypointStarted(this, pEntity, mCurrentWaypoint + 1);
			}
			mCurrentWaypoint++;
		}
		pEntity.setPosition(x, y);
		if (done) {
			mFinished = true;
			if (mPathModifierListener != null) {
				mPathModifierListener.onPathWaypointFinished(this, pEntity, mCurrentWaypoint);
				mPathModifierListener.onPathFinished(this, pEntity);
			}
			onModifierFinished(pEntity);
		}
		return used;
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
		mSecondsElapsed = 0;
		mCurrentWaypoint = 0;
	}

	@Override
	public PathModifier deepCopy() throws DeepCopyNotSupportedException {
		return new PathModifier(this);
	}

	public static interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	/** The points of a path, added with to(x, y). */
	public static class Path {
		private final ArrayList<float[]> mPoints;

		/**
		 * Points go into a growing list, and getSize counts the points actually added; AndEngine's
		 * Path instead fixes pLength slots up front, so its getSize returns pLength and a to()
		 * past that many fails.
		 */
		public Path(final int pLength) {
			mPoints = new ArrayList<float[]>(pLength);
		}

		public Path(final Path pPath) {
			mPoints = new ArrayList<float[]>(pPath.mPoints);
		}

		public Path to(final float pX, final float pY) {
			mPoints.add(new float[] { pX, pY });
			return this;
		}

		public int getSize() {
			return mPoints.size();
		}

		public float getX(final int pIndex) {
			return mPoints.get(pIndex)[0];
		}

		public float getY(final int pIndex) {
			return mPoints.get(pIndex)[1];
		}

		public float getSegmentLength(final int pSegmentIndex) {
			final float dx = getX(pSegmentIndex + 1) - getX(pSegmentIndex);
			final float dy = getY(pSegmentIndex + 1) - getY(pSegmentIndex);
			return (float) Math.sqrt(dx * dx + dy * dy);
		}

		/** The length of the whole path, point to point. */
		public float getLength() {
			float length = 0;
			for (int i = 0; i < mPoints.size() - 1; i++) {
				length += getSegmentLength(i);
			}
			return length;
		}

		public Path deepCopy() {
			return new Path(this);
		}
	}
}
