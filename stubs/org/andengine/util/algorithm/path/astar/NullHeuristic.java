/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.algorithm.path.astar;

import org.andengine.util.algorithm.path.IPathFinderMap;

/** Expects no cost: A* then searches as Dijkstra does. */
public class NullHeuristic<T> implements IAStarHeuristic<T> {
	@Override
	public float getExpectedRestCost(final IPathFinderMap<T> pPathFinderMap, final T pEntity, final int pFromX,
			final int pFromY, final int pToX, final int pToY) {
		return 0;
	}
}
