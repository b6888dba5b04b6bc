/*
 * Walks the theme picker reached from Play: paging by swipe and by the arrow buttons, opening the
 * centred theme's level screen, and leaving it by Return and by Back. page reads the page number
 * off the ThemeScene's scroll scene.
 */
package com.dormera.td;

import static org.junit.Assert.assertEquals;

import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.scene.ThemeScene;
import com.dormera.td.theme.ThemeStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ThemePickerTest {
	/**
	 * The cast throws if another scene is showing, which fails the test at once.
	 */
	private static int page(GameDriver pGame) {
		return ((ThemeScene) pGame.scene()).getScrollScene().getCurrentPageNumber();
	}

	@Test
	public void playOpensThemesBrowsedBySwipeAndArrowsAndTheCentredThemeOpensItsLevels() {
		GameDriver game = SelectionSteps.themes(SelectionSteps.start());
		assertEquals(0, page(game));

		SelectionSteps.nextPage(game);
		assertEquals(1, page(game));
		game.tap(745, 240).run(0.6f); // right arrow
		assertEquals(2, page(game));
		game.tap(55, 240).run(0.6f); // left arrow, shown once the first page is left
		// Two left taps from page 2 go 2 to 1 to 0.
		game.tap(55, 240).run(0.6f);
		assertEquals(0, page(game));

		SelectionSteps.tapTheme(game).runUntil(SceneType.SCENE_LEVEL);
		// Page 0 is Glassland: opening it sets the manager's theme but chooses no level yet, so
		// mGameLevel stays null.
		assertEquals(ThemeStyle.THEME_GLASSLAND, SceneManager.getInstance().mGameTheme);
		assertEquals(null, SceneManager.getInstance().mGameLevel);

		game.back().runUntil(SceneType.SCENE_THEME);
		game.tap(90, 435).runUntil(SceneType.SCENE_MENU); // Return
		assertEquals(SceneType.SCENE_MENU, game.sceneType());
		// A fresh theme screen can also be left by Back, not only by Return.
		SelectionSteps.themes(game).back().runUntil(SceneType.SCENE_MENU);
		assertEquals(SceneType.SCENE_MENU, game.sceneType());
	}
}
