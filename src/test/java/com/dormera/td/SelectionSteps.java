package com.dormera.td;

import static com.dormera.td.GameDriver.prefs;
import android.content.SharedPreferences;

import com.dormera.td.manager.SceneManager.SceneType;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The player's steps along the selection path, in 800x480 camera points. */
final class SelectionSteps {
	static final String PAID = "preference_is_paid";
	static final String TRAINED = "preference_is_traininged";
	static final String GOLD = "preferences_gold_count";
	/** Glassland level 1 extended mode, opened by a class-mode pass of that level. */
	static final String L1_EXTENDED = "preference_is_unlock_mode__THEME_GLASSLAND_GLASS_LEVEL_1_MODE_EXTENDED_";

	private SelectionSteps() {
	}

	/** Stores what a player's phone holds (key, value pairs: Boolean or Integer), then starts the game. */
	static GameDriver start(Object... pKeyValues) {
		SharedPreferences.Editor editor = prefs().edit();
		for (int i = 0; i < pKeyValues.length; i += 2) {
			if (pKeyValues[i + 1] instanceof Boolean) {
				editor.putBoolean((String) pKeyValues[i], (Boolean) pKeyValues[i + 1]);
			} else {
				editor.putInt((String) pKeyValues[i], (Integer) pKeyValues[i + 1]);
			}
		}
		editor.commit();
		return GameDriver.start().run(1);
	}

	static GameDriver themes(GameDriver pGame) {
		return pGame.tap(400, 400).runUntil(SceneType.SCENE_THEME);
	}

	static void nextPage(GameDriver pGame) {
		pGame.drag(600, 240, 300, 240).run(0.6f);
	}

	static void previousPage(GameDriver pGame) {
		pGame.drag(200, 240, 500, 240).run(0.6f);
	}

	/** Taps the centred theme. */
	static GameDriver tapTheme(GameDriver pGame) {
		return pGame.tap(400, 200).run(0.1f);
	}

	/** Play, then the Glassland theme. */
	static GameDriver levels(GameDriver pGame) {
		return tapTheme(themes(pGame)).runUntil(SceneType.SCENE_LEVEL);
	}

	/** Taps the centred level and lets a mode menu fall into place. */
	static GameDriver tapLevel(GameDriver pGame) {
		return pGame.tap(400, 240).run(1.2f);
	}

	/** Taps mode item pIndex of a two-item menu (class, extended). */
	static GameDriver tapMode(GameDriver pGame, int pIndex) {
		return pGame.tap(400, 210 + 61 * pIndex).run(0.1f);
	}

	/** From the start to the tower screen by Glassland level 1, extended mode. */
	static GameDriver towers(GameDriver pGame) {
		return tapMode(tapLevel(levels(pGame)), 1).runUntil(SceneType.SCENE_ARM);
	}

	/** Taps the Next button of the tower or prop screen. */
	static GameDriver armNext(GameDriver pGame, SceneType pSceneType) {
		return pGame.tap(732, 455).runUntil(pSceneType);
	}

	/** Taps the tower bar's slot pIndex (0-6), a tower or a lock tile. */
	static GameDriver tapTowerSlot(GameDriver pGame, int pIndex) {
		return pGame.tap(178 + 75 * pIndex, 451).run(0.1f);
	}

	/** Drags a list up by about pDy points and lets it settle. */
	static GameDriver scrollList(GameDriver pGame, float pDy) {
		return pGame.drag(300, 350, 300, 350 - pDy).run(0.3f);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(int pResId) {
		return RuntimeEnvironment.getApplication().getString(pResId);
	}
}
