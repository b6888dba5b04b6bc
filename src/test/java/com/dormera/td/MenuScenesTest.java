/*
 * Tests the main menu's Options, Help and Exit paths in an 800 x 480 landscape Robolectric setup,
 * driving taps, drags and Back through GameDriver. It checks the engine's scene, its child scenes
 * and the stored preferences. Each test starts the game afresh and lets it run one second before
 * touching anything. The coordinate pairs below are screen positions of buttons in that layout.
 * The helpers at the end turn a pair into a tap, compute list-item centres and read the music, the
 * toggle tiles and the loading bar out of the scene graph.
 */
package com.dormera.td;

import static com.dormera.td.GameDriver.prefs;
import static com.dormera.td.GameDriver.text;
import static com.dormera.td.GameDriver.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.dormera.granary.defence.ptner.R;
import com.dormera.td.base.BaseScene;
import com.dormera.td.dialog.ExitDialog;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.extra.ProgressBar;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.LoadingScene;
import com.dormera.td.scene.MainMenuScene;
import com.dormera.td.scene.OptionScene;
import com.dormera.td.scene.intro.DeclarationIntroScene;
import com.dormera.td.scene.intro.EnemyIntroScene;
import com.dormera.td.scene.intro.PropIntroScene;
import com.dormera.td.scene.intro.TowerIntroScene;
import com.dormera.td.weapon.WeaponType;


import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu's Options, Help and Exit, and the loading screen every menu button goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuScenesTest {
	// menu buttons
	private static final float[] OPTIONS = { 572, 430 }, HELP = { 102, 37 }, EXIT = { 37, 37 };
	// options: the close button and the two toggles; help: its close button, tabs and list row
	private static final float[] CLOSE = { 770, 30 }, SOUND = { 590, 220 }, MUSIC = { 590, 320 };
	/**
	 * TAB_Y is the row of help's tab strip, which the tests tap at x 290, 470 and 650. ITEM_Y is
	 * the row of its item list.
	 */
	private static final float TAB_Y = 42, ITEM_Y = 416;
	// the exit dialog
	private static final float[] CANCEL = { 525, 325 }, DIALOG_CLOSE = { 599, 127 };

	@Test
	public void aMenuButtonChangesSceneThroughTheLoadingScreenAndItsBar() {
		GameDriver game = GameDriver.start().run(1);
		tap(game, OPTIONS);

		// Polls the engine scene every 0.02 s of game time for up to 5 s and records the widest
		// the loading bar got. The assertions can then check both that the loading screen appeared
		// and how long the whole change took.
		float seconds = 0.05f, widestBar = 0;
		boolean loadingShown = false;
		while (game.sceneType() != SceneType.SCENE_OPTION && seconds < 5) {
			if (game.activity.getEngine().getScene() instanceof LoadingScene) {
				loadingShown = true;
				widestBar = Math.max(widestBar, bar(game.activity.getEngine().getScene()).getWidth());
			}
			game.run(0.02f);
			seconds += 0.02f;
		}
		assertTrue(loadingShown);
		assertEquals(300, widestBar, 0.01f); // filled to 100 %, 3 px a percent
		assertTrue("took " + seconds + " s", seconds > 0.8f && seconds < 2f);
		assertTrue(game.scene() instanceof OptionScene);
		// Once the change ends, the driver's current scene and the scene the engine renders must
		// be the same object.
		assertSame(game.scene(), game.activity.getEngine().getScene());
	}

	@Test
	public void optionTogglesStoreAtOnceDriveTheMusicAndANewStartKeepsThem() {
		GameDriver game = GameDriver.start().run(1);
		BaseScene firstMenu = game.scene();
		tap(game, OPTIONS).runUntil(SceneType.SCENE_OPTION);

		// Each toggle stores its preference at once and shows tile 1 for off. The third music tap
		// turns music off again, so the restart below finds both toggles off.
		tap(game, SOUND);
		assertFalse(prefs().getBoolean("preference_sound_enable", true));
		assertEquals(1, tile(game, 1));
		tap(game, MUSIC);
		assertFalse(prefs().getBoolean("preference_music_enable", true));
		assertEquals(1, tile(game, 2));
		assertFalse(music().isPlaying());
		tap(game, MUSIC);
		assertTrue(prefs().getBoolean("preference_music_enable", false));
		assertEquals(0, tile(game, 2));
		assertTrue(music().isPlaying());
		tap(game, MUSIC);

		tap(game, CLOSE).runUntil(SceneType.SCENE_MENU);
		assertTrue(game.scene() instanceof MainMenuScene);
		// Returning from Options builds a new MainMenuScene instead of showing the first one
		// again.
		assertNotSame(firstMenu, game.scene());
		assertFalse(music().isPlaying());

		// Pausing the old controller before a second start stands for the app going to the
		// background. The new game must read the stored toggles, so music stays silent and both
		// tiles still show off.
		game.controller.pause();
		GameDriver again = GameDriver.start().run(1);
		assertFalse(music().isPlaying());
		tap(again, OPTIONS).runUntil(SceneType.SCENE_OPTION);
		assertEquals(1, tile(again, 1));
		assertEquals(1, tile(again, 2));
	}

	@Test
	public void helpHasFourTabsWhoseItemsShowTheirNameAndDescription() {
		GameDriver game = GameDriver.start().run(1);
		tap(game, HELP).runUntil(SceneType.SCENE_HLEP);
		Scene help = game.scene();
		assertTrue(help.getChildScene() instanceof TowerIntroScene);
		assertShown(game, WeaponType.GATLING.mNameStrID, WeaponType.GATLING.mDeclareID);

		// The tower list holds Gatling, Goo and Missile at items 0, 1 and 2. Selection tints the
		// chosen sprite white and leaves the others half grey.
		game.tap(item(2), ITEM_Y);
		assertShown(game, WeaponType.MISSILE.mNameStrID, WeaponType.MISSILE.mDeclareID);
		Scene towers = help.getChildScene().getChildScene();
		assertEquals(1, ((Sprite) towers.getChildByIndex(2)).getRed(), 0.001f); // selected: white
		assertEquals(0.5f, ((Sprite) towers.getChildByIndex(0)).getRed(), 0.001f); // others grey
		assertFalse(game.texts().contains(text(WeaponType.GATLING.mNameStrID)));

		// A tab tap replaces help's child scene, so the intro scene is read from help again after
		// each tab.
		game.tap(290, TAB_Y).tap(item(1), ITEM_Y);
		assertTrue(help.getChildScene() instanceof EnemyIntroScene);
		assertShown(game, EnemyType.values()[1].mNameStrID);

		game.tap(470, TAB_Y).tap(item(1), ITEM_Y);
		assertTrue(help.getChildScene() instanceof PropIntroScene);
		assertShown(game, PropType.BOMB_PROP.mNameStrID, PropType.BOMB_PROP.mDeclareStrID);

		game.tap(650, TAB_Y);
		assertTrue(help.getChildScene() instanceof DeclarationIntroScene);
		assertShown(game, R.string.game_declaration);

		tap(game, CLOSE).runUntil(SceneType.SCENE_MENU);
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	@Test
	public void exitOrBackOpensTheExitDialogAndCancelOrCloseDismissIt() {
		GameDriver game = GameDriver.start().run(1);
		Scene menu = game.scene();

		// The dialog becomes the menu's child scene. Cancel and the dialog's close button both
		// detach it and leave the menu as the current scene.
		tap(game, EXIT).run(0.3f);
		assertTrue(menu.getChildScene() instanceof ExitDialog);
		assertShown(game, R.string.exit_game);
		tap(game, CANCEL);
		assertFalse(menu.hasChildScene());

		game.back().run(0.3f);
		assertTrue(menu.getChildScene() instanceof ExitDialog);
		tap(game, DIALOG_CLOSE);
		assertFalse(menu.hasChildScene());
		assertSame(menu, game.scene());
		assertEquals(SceneType.SCENE_MENU, game.sceneType());
	}

	@Test
	public void aTapWhileAFadeRunsIsSwallowed() {
		GameDriver game = GameDriver.start().run(1);
		// the menu fades out for Options; Help tapped meanwhile doesn't change the way
		tap(game, OPTIONS);
		// No time passes between the two taps, so Help lands during the fade that Options began.
		// Two seconds later the scene is still Options.
		tap(game, HELP).run(2);
		assertEquals(SceneType.SCENE_OPTION, game.sceneType());

		// the options scene fades out for the menu; its toggles don't flip meanwhile
		tap(game, CLOSE);
		tap(game, SOUND);
		tap(game, MUSIC);
		// Both preferences still read true and the music still plays, so the two toggle taps
		// during the fade had no effect.
		assertTrue(prefs().getBoolean("preference_sound_enable", false));
		assertTrue(prefs().getBoolean("preference_music_enable", false));
		assertTrue(music().isPlaying());
		game.runUntil(SceneType.SCENE_MENU);
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	@Test
	public void aDragOverAListItemScrollsTheListAndSelectsNothing() {
		GameDriver game = GameDriver.start().run(1);
		tap(game, HELP).runUntil(SceneType.SCENE_HLEP);
		// The list is the tower intro's own child scene, and its x offset measures how far it has
		// scrolled.
		Scene list = game.scene().getChildScene().getChildScene();

		// under 10 px it is a tap: the item is selected, the list stays
		game.drag(item(1), ITEM_Y, item(1) + 8, ITEM_Y);
		assertShown(game, WeaponType.GOO.mNameStrID);
		assertEquals(0, list.getX(), 0.01f);

		// 100 px: the list follows the finger (less the 10 px that started it); nothing is selected
		game.drag(item(2), ITEM_Y, item(2) - 100, ITEM_Y).run(0.5f);
		// -90 lies inside the scroll range of 0 to -110, so the list keeps its place through the
		// 0.5 s run.
		assertEquals(-90, list.getX(), 0.01f);
		assertShown(game, WeaponType.GOO.mNameStrID);
		assertFalse(game.texts().contains(text(WeaponType.MISSILE.mNameStrID)));

		// past either end, it slides back to the end; the second time re-runs the same modifier
		game.drag(500, ITEM_Y, 200, ITEM_Y).run(0.5f);
		// Traced: 20 + 7 x 120 + 6 x 5 + 20 = 910 px of list on an 800 px screen, so the far end
		// sits at -110.
		assertEquals(-110, list.getX(), 0.01f); // 7 items of 120 and 5 between, 20 each side
		game.drag(200, ITEM_Y, 600, ITEM_Y).run(0.5f);
		assertEquals(0, list.getX(), 0.01f);
		assertShown(game, WeaponType.GOO.mNameStrID);
	}

	@Test
	public void backOnTheLoadingScreenIsIgnoredAndOnEachMenuSceneGoesBack() {
		GameDriver game = GameDriver.start().run(1);
		tap(game, OPTIONS).run(0.4f);
		// 0.4 s after the tap the loading screen is still up. Back there is ignored, and the
		// change still completes to Options.
		assertEquals(SceneType.SCENE_LOADING, game.sceneType());
		game.back().runUntil(SceneType.SCENE_OPTION);
		assertTrue(game.scene() instanceof OptionScene);

		game.back().runUntil(SceneType.SCENE_MENU);
		assertTrue(game.scene() instanceof MainMenuScene);
		tap(game, HELP).runUntil(SceneType.SCENE_HLEP);
		game.back().runUntil(SceneType.SCENE_MENU);
		Scene menu = game.scene();
		assertTrue(menu instanceof MainMenuScene);

		// Back on the menu opens the exit dialog; Back again replaces it: one dialog at a time
		game.back().run(0.3f);
		Scene first = menu.getChildScene();
		assertTrue(first instanceof ExitDialog);
		game.back().run(0.3f);
		assertTrue(menu.getChildScene() instanceof ExitDialog);
		// The second Back builds a new dialog and detaches the first, whose parent scene becomes
		// null.
		assertNotSame(first, menu.getChildScene());
		assertNull(first.getParentScene());
		tap(game, CANCEL);
		assertFalse(menu.hasChildScene());
	}

	/**
	 * Taps at an {x, y} pair from the constants above and returns the driver so calls can chain.
	 */
	private static GameDriver tap(GameDriver pGame, float[] pPlace) {
		return pGame.tap(pPlace[0], pPlace[1]);
	}

	/** The centre x of list item pIndex with the list at its start. */
	private static float item(int pIndex) {
		// Item centres start at 80 and step by 125, for 120 px items with 5 px gaps; for example,
		// item(2) is 330.
		return 80 + 125 * pIndex;
	}

	private static org.andengine.audio.music.Music music() {
		// Read from the ResourcesManager singleton at each call rather than held by the test.
		return ResourcesManager.getInstance().mThemeBgMusic;
	}

	/** The tile shown by the scene's touch area pIndex (options: 1 sound, 2 music). */
	private static int tile(GameDriver pGame, int pIndex) {
		// The options scene's touch areas 1 and 2 are the sound and music toggles, and tile 1
		// means off and tile 0 on.
		return ((TiledSprite) pGame.scene().getTouchAreas().get(pIndex)).getCurrentTileIndex();
	}

	/** The loading scene's filled bar: the progress bar's last child. */
	private static Sprite bar(Scene pLoading) {
		// Scans the direct children for the first ProgressBar. Throwing an AssertionError makes a
		// missing bar fail the test instead of returning null.
		for (int i = 0; i < pLoading.getChildCount(); i++) {
			IEntity child = pLoading.getChildByIndex(i);
			if (child instanceof ProgressBar) {
				return (Sprite) child.getChildByIndex(child.getChildCount() - 1);
			}
		}
		throw new AssertionError("no progress bar");
	}
}
