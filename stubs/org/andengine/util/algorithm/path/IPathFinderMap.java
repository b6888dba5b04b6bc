/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.algorithm.path;

public interface IPathFinderMap<T> {
	boolean isBlocked(int pX, int pY, T pEntity);
}
