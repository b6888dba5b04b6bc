/*
 * Wraps an array of levels in the order given. It offers size, bounds-checked access and lookup by
 * identity, and a null array behaves like an empty one.
 */
package com.dormera.td.theme.gamelevel;

public class GameLevelList {

	private static final String TAG = GameLevelList.class.getName();

	private final GameLevel[] mGameLevelArr;

	public GameLevelList(GameLevel... pGameLevelArr) {
		mGameLevelArr = pGameLevelArr;
	}

	public int size() {
		return mGameLevelArr == null ? 0 : mGameLevelArr.length;
	}

	/**
	 * Returns null for a negative index, an index past the end, or a null array.
	 */
	public GameLevel get(int index) {
		return mGameLevelArr != null && index >= 0
				&& index <= mGameLevelArr.length - 1 ? mGameLevelArr[index]
				: null;
	}

	/**
	 * Compares by reference and scans the whole array, so if a level appears twice the last
	 * position wins. Returns -1 when the level is absent or the array is null.
	 */
	public int index(GameLevel pGamelevel) {
		int result = -1;
		if (mGameLevelArr != null && mGameLevelArr.length >= 0) {
			for (int i = 0; i < mGameLevelArr.length; i++) {
				if (mGameLevelArr[i] == pGamelevel) {
					result = i;
				}
			}
		}

		return result;
	}
}
