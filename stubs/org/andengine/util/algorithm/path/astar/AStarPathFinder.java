/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.algorithm.path.astar;

import java.util.HashMap;
import java.util.PriorityQueue;

import org.andengine.util.algorithm.path.ICostFunction;
import org.andengine.util.algorithm.path.IPathFinderMap;
import org.andengine.util.algorithm.path.Path;

/**
 * A* over the tiles from (pXMin, pYMin) to (pXMax, pYMax), both ends inclusive. It keeps nothing
 * between searches. The path holds both the start and the goal; there is none (null) when they are
 * the same, when either is blocked, or when the goal can't be reached.
 */
public class AStarPathFinder<T> {
	public Path findPath(final IPathFinderMap<T> pPathFinderMap, final int pXMin, final int pYMin, final int pXMax,
			final int pYMax, final T pEntity, final int pFromX, final int pFromY, final int pToX, final int pToY,
			final boolean pAllowDiagonal, final IAStarHeuristic<T> pAStarHeuristic,
			final ICostFunction<T> pCostFunction) {
		if ((pFromX == pToX && pFromY == pToY) || pPathFinderMap.isBlocked(pFromX, pFromY, pEntity)
				|| pPathFinderMap.isBlocked(pToX, pToY, pEntity)) {
			return null;
		}
		final HashMap<Long, Node> nodes = new HashMap<Long, Node>();
		final PriorityQueue<Node> open = new PriorityQueue<Node>();
		long order = 0;
		final Node start = new Node(pFromX, pFromY, null, 0,
				pAStarHeuristic.getExpectedRestCost(pPathFinderMap, pEntity, pFromX, pFromY, pToX, pToY), order++);
		nodes.put(key(pFromX, pFromY), start);
		open.add(start);
		while (!open.isEmpty()) {
			final Node current = open.poll();
			if (current.mClosed) {
				continue;
			}
			current.mClosed = true;
			if (current.mX == pToX && current.mY == pToY) {
				return toPath(current);
			}
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if ((dx == 0 && dy == 0) || (!pAllowDiagonal && dx != 0 && dy != 0)) {
						continue;
					}
					final int x = current.mX + dx;
					final int y = current.mY + dy;
					if (x < pXMin || x > pXMax || y < pYMin || y > pYMax) {
						continue;
					}
					final Node known = nodes.get(key(x, y));
					if (known != null && known.mClosed) {
						continue;
					}
					if (pPathFinderMap.isBlocked(x, y, pEntity)) {
						continue;
					}
					final float cost = current.mCost
							+ pCostFunction.getCost(pPathFinderMap, current.mX, current.mY, x, y, pEntity);
					if (known == null || cost < known.mCost) {
						final Node node = new Node(x, y, current, cost,
								pAStarHeuristic.getExpectedRestCost(pPathFinderMap, pEntity, x, y, pToX, pToY), order++);
						if (known != null) {
							known.mClosed = true;
						}
						nodes.put(key(x, y), node);
						open.add(node);
					}
				}
			}
		}
		return null;
	}

	private static long key(final int pX, final int pY) {
		return ((long) pX << 32) ^ (pY & 0xFFFFFFFFL);
	}

	private static Path toPath(final Node pGoal) {
		int length = 0;
		for (Node node = pGoal; node != null; node = node.mParent) {
			length++;
		}
		final Path path = new Path(length);
		int i = length - 1;
		for (Node node = pGoal; node != null; node = node.mParent) {
			path.set(i--, node.mX, node.mY);
		}
		return path;
	}

	private static class Node implements Comparable<Node> {
		final int mX;
		final int mY;
		final Node mParent;
		final float mCost;
		final float mExpectedTotal;
		final long mOrder;
		boolean mClosed;

		Node(final int pX, final int pY, final Node pParent, final float pCost, final float pExpectedRestCost,
				final long pOrder) {
			mX = pX;
			mY = pY;
			mParent = pParent;
			mCost = pCost;
			mExpectedTotal = pCost + pExpectedRestCost;
			mOrder = pOrder;
		}

		@Override
		public int compareTo(final Node pOther) {
			final int byCost = Float.compare(mExpectedTotal, pOther.mExpectedTotal);
			return byCost != 0 ? byCost : Long.compare(mOrder, pOther.mOrder);
		}
	}
}
