/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.algorithm.path;

public interface ICostFunction<T> {
	float getCost(IPathFinderMap<T> pPathFinderMap, int pFromX, int pFromY, int pToX, int pToY, T pEntity);
}
