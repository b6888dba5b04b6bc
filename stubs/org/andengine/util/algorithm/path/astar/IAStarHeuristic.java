/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.algorithm.path.astar;

import org.andengine.util.algorithm.path.IPathFinderMap;

public interface IAStarHeuristic<T> {
	float getExpectedRestCost(IPathFinderMap<T> pPathFinderMap, T pEntity, int pFromX, int pFromY, int pToX,
			int pToY);
}
