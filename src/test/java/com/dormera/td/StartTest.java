/*
 * Boots the game under Robolectric on an 800x480 landscape mdpi screen and checks the main menu it
 * starts on: its scene type, that it is the engine's current scene, five button touch areas at
 * fixed places, the labels shown and the theme music. A second case checks that a tap away from
 * every button leaves that menu as it was.
 */
package com.dormera.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.scene.MainMenuScene;

import java.util.Arrays;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
	@Test
	public void startShowsTheMainMenuWithItsButtonsAndMusic() {
		GameDriver game = GameDriver.start().run(1);

		assertEquals(SceneType.SCENE_MENU, game.sceneType());
		assertTrue(game.scene() instanceof MainMenuScene);
		// The scene GameDriver reports must be the very object the engine updates and sends
		// touches to.
		assertSame(game.scene(), game.activity.getEngine().getScene());
		// Play, Shop, Options, Help and Exit, in the order they were registered
		float[][] places = { { 307, 365 }, { 160, 400 }, { 505, 400 }, { 72, 7 }, { 7, 7 } };
		// The count must be exactly five, so an extra touch area on the menu fails here, and index
		// i lines up with row i of places.
		assertEquals(places.length, game.scene().getTouchAreas().size());
		for (int i = 0; i < places.length; i++) {
			ITouchArea area = game.scene().getTouchAreas().get(i);
			assertTrue(area instanceof ButtonSprite);
			// Positions are compared within 0.01 px, so a button moved by even one pixel fails.
			assertEquals(places[i][0], ((ButtonSprite) area).getX(), 0.01f);
			assertEquals(places[i][1], ((ButtonSprite) area).getY(), 0.01f);
		}
		// Three labels for five buttons; the whole list is compared, so both order and count
		// matter.
		assertEquals(Arrays.asList("开始游戏", "商店", "设置"), game.texts());
		assertTrue(ResourcesManager.getInstance().mThemeBgMusic.isPlaying());
	}

	@Test
	public void aTapWhereNoButtonIsChangesNothing() {
		GameDriver game = GameDriver.start().run(1);
		MainMenuScene menu = (MainMenuScene) game.scene();

		// (700, 250) is clear of every place listed above; afterwards the menu must be the same
		// object with nothing opened over it as a child scene.
		game.tap(700, 250).run(2);

		assertEquals(SceneType.SCENE_MENU, game.sceneType());
		assertSame(menu, game.scene());
		assertFalse(menu.hasChildScene());
	}
}
