/*
 * Drives the level picker through GameDriver, from the start screen to a running game. A tap on a
 * neighbouring level only scrolls the pager to it. A tap on the centred level drops the mode menu
 * onto the camera HUD, and Back closes that menu. Picking the first mode starts the game, with the
 * level, mode and weapon slots recorded on the SceneManager singleton.
 */
package com.dormera.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormera.td.extra.HorizontalScrollScene;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.weapon.WeaponType;

import java.util.Arrays;

import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelPickerTest {
	/**
	 * The mode menu's two item labels, compared with game.texts() once the menu has settled.
	 */
	private static final String CLASS = "经典模式", EXTENDED = "扩展模式";

	@Test
	public void theCentredLevelDropsTheModeMenuAndGlasslandLevelOneClassStartsTheTrainingGame() {
		GameDriver game = SelectionSteps.levels(SelectionSteps.start());
		HorizontalScrollScene pager = (HorizontalScrollScene) game.scene().getChildScene();
		SelectionSteps.nextPage(game);
		assertEquals(1, pager.getCurrentPageNumber());
		game.tap(100, 240).run(0.6f); // the neighbour level at the left edge only scrolls there
		assertEquals(0, pager.getCurrentPageNumber());
		assertEquals(Arrays.asList("返回", "继续"), game.texts());

		game.tap(400, 240).run(0.05f);
		SceneManager sceneManager = SceneManager.getInstance();
		assertEquals(GameLevel.GLASS_LEVEL_1, sceneManager.mGameLevel);
		// The mode menu is a MenuScene set as the child scene of the camera HUD, not of the level
		// scene.
		MenuScene modes = (MenuScene) game.activity.getEngine().getCamera().getHUD().getChildScene();
		assertTrue(modes.getChildByIndex(0).getY() < 0); // still falling from above the screen
		game.run(1.2f);
		// After 1.2 s the drop has ended, and the two items rest about 61 px apart.
		assertEquals(179.5f, modes.getChildByIndex(0).getY(), 0.5f);
		assertEquals(240.5f, modes.getChildByIndex(1).getY(), 0.5f);
		assertEquals(Arrays.asList(CLASS, EXTENDED), game.texts());

		game.back();
		assertEquals(Arrays.asList("返回", "继续"), game.texts()); // mode menu closed, Return/Next back
		assertEquals(SceneType.SCENE_LEVEL, game.sceneType());

		SelectionSteps.tapMode(SelectionSteps.tapLevel(game), 0).runUntil(SceneType.SCENE_GAME);
		assertEquals(ThemeMode.MODE_CLASS, sceneManager.mGameMode);
		assertEquals(Arrays.asList(WeaponType.GATLING, WeaponType.GOO, WeaponType.MISSILE), sceneManager.mWeaponSlotTypeArr);
	}
}
