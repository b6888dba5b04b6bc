/*
 * Plays levels through the real menus. Each test writes the unlock and paid preferences, then taps
 * from the main menu through the theme pager, level picker, mode menu, tower screen and prop
 * screen into the game. It then checks the map, HUD, countdown, waves, pause, camera gestures and
 * the victory and failure overlays. The static helpers are shared with PlayingRulesTest and return
 * the GameDriver so they chain, as in toEnd(startRound(play(...))). Much state lives in
 * singletons: the World, the SceneManager, the SettingsManager and ResourcesManager's camera. The
 * After method clears endless lives for the next test.
 */
package com.dormera.td;

import static com.dormera.td.GameDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dormera.td.dialog.PauseDialog;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropSlot;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.hud.GameControlHUD;
import com.dormera.td.scene.hud.GameFailureScene;
import com.dormera.td.scene.hud.GameMapTipsScene;
import com.dormera.td.scene.hud.GameVictoryScene;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;
import com.dormera.td.world.World;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.ITouchArea;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Playing a level, one test a job, each from the game's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayingTest {
	/**
	 * Y positions of the class and extended items in the mode menu, passed to levelOne as the tap
	 * height.
	 */
	static final float CLASS = 209, EXTENDED = 270;

	@After
	public void normalLives() {
		SettingsManager.getInstance().mIsEndlessBlood = false;
	}

	/** A paid, trained player's phone on which this theme, its level and that mode are open. */
	static void open(String pTheme, String pLevel, String pMode) {
		// The mode key has a double underscore after its prefix and a trailing one, as in
		// preference_is_unlock_mode__THEME_SNOW_SNOW_LEVEL_1_MODE_CLASS_.
		prefs().edit().putBoolean("preference_is_paid", true).putBoolean("preference_is_traininged", true)
				.putBoolean("preference_is_unlock_" + pTheme, true)
				.putBoolean("preference_is_unlock_level_" + pTheme + "_" + pLevel, true)
				.putBoolean("preference_is_unlock_mode__" + pTheme + "_" + pLevel + "_" + pMode + "_", true).commit();
	}

	/** Play, pPages themes to the right, level 1, the mode; Next on the tower screen. */
	static GameDriver toTowers(int pPages, float pModeY) {
		// Taps the menu at (400, 400) to reach the theme pager. It then taps the right arrow once
		// per page with 1.5 s per slide, and taps the centred theme.
		GameDriver game = GameDriver.start().run(1);
		game.tap(400, 400).runUntil(SceneType.SCENE_THEME);
		for (int i = 0; i < pPages; i++) {
			game.tap(745, 240).run(1.5f);
		}
		game.tap(400, 200).runUntil(SceneType.SCENE_LEVEL);
		return levelOne(game, pModeY, SceneType.SCENE_ARM);
	}

	static GameDriver levelOne(GameDriver pGame, float pModeY, SceneType pNext) {
		// Taps the centred level, waits 1.5 s for the mode menu to drop, then taps the mode at
		// pModeY. pNext names the scene to wait for after that tap.
		pGame.tap(400, 240).run(1.5f);
		return pGame.tap(400, pModeY).runUntil(pNext);
	}

	/** From the tower screen through the prop screen into the game. */
	static GameDriver enter(GameDriver pGame) {
		// The same bottom-right button is Next on both the tower screen and the prop screen.
		pGame.tap(710, 435).runUntil(SceneType.SCENE_ARM_PROP);
		return pGame.tap(710, 435).runUntil(SceneType.SCENE_GAME);
	}

	static GameDriver play(int pPages, String pTheme, String pLevel, String pMode, float pModeY) {
		// The preferences are written before the game starts, so the theme, level and mode are
		// open when the menus are reached.
		open(pTheme, pLevel, pMode);
		return enter(toTowers(pPages, pModeY));
	}

	/** A tap on the map tips, then the zoom and the 7 s countdown: wave 1 is out. */
	static GameDriver startRound(GameDriver pGame) {
		// 8.2 s covers the zoom, the 7 s countdown and a margin, after which the first enemy of
		// wave 1 is alive.
		return pGame.tap(400, 240).run(8.2f);
	}

	static WorldState state(GameDriver pGame) {
		return ((GameScene) pGame.scene()).getWorldState();
	}

	static HUD hud(GameDriver pGame) {
		return pGame.activity.getEngine().getCamera().getHUD();
	}

	/** Runs (fast) until the round ends, at most 20 min of world time. */
	static GameDriver toEnd(GameDriver pGame) {
		// (120, 440) is the fast button. The loop then runs one second at a time, at most 600
		// times, and stops once the world leaves Running.
		pGame.tap(120, 440);
		for (int i = 0; i < 600 && state(pGame) == WorldState.Running; i++) {
			pGame.run(1);
		}
		return pGame;
	}

	static ZoomCamera camera() {
		return ResourcesManager.getInstance().camera;
	}

	/** The world's own time, as its handlers see it. */
	static float[] worldClock() {
		// A one-element array, so the anonymous handler can add to it and the caller can read it
		// later. It counts from registration, in world time.
		final float[] clock = { 0 };
		World.shareWorld().registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				clock[0] += pSecondsElapsed;
			}

			public void reset() {
			}
		});
		return clock;
	}

	/** Two fingers: pAction for pointer 1 (down, move, up) while pointer 0 rests at (x0, y). */
	static void twoFingers(GameDriver pGame, int pAction, float pX0, float pX1, float pY) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? pX0 : pX1;
			coords[i].y = pY;
		}
		long now = SystemClock.uptimeMillis();
		// The pointer index bits select pointer 1, so POINTER_DOWN and POINTER_UP refer to the
		// second finger. Both pointers share one y.
		MotionEvent event = MotionEvent.obtain(now, now, pAction | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		pGame.view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Whether (x, y) lies on one of the route's straight segments. */
	static boolean onRoute(PathModifier.Path pRoute, float pX, float pY) {
		for (int i = 0; i + 1 < pRoute.getSize(); i++) {
			float x0 = Math.min(pRoute.getX(i), pRoute.getX(i + 1)), x1 = Math.max(pRoute.getX(i), pRoute.getX(i + 1));
			float y0 = Math.min(pRoute.getY(i), pRoute.getY(i + 1)), y1 = Math.max(pRoute.getY(i), pRoute.getY(i + 1));
			// The 0.5 px margin absorbs rounding in enemy positions. Only horizontal or vertical
			// segments can match.
			if (pX >= x0 - 0.5f && pX <= x1 + 0.5f && pY >= y0 - 0.5f && pY <= y1 + 0.5f && (x0 == x1 || y0 == y1)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void enteringALevelFromThePropScreenShowsItsMapHudAndTips() {
		open("THEME_DESERT", "DESERT_LEVEL_1", "MODE_CLASS");
		// Two snow props in store put a SNOW_PROP slot on the HUD once the prop screen tap at
		// (300, 130) picks it.
		prefs().edit().putInt("SNOW_PROP", 2).commit();
		GameDriver game = toTowers(1, CLASS).tap(710, 435).runUntil(SceneType.SCENE_ARM_PROP);
		game.tap(300, 130).run(1).tap(710, 435).runUntil(SceneType.SCENE_GAME);

		assertTrue(game.scene() instanceof GameScene);
		assertSame(GameLevel.DESERT_LEVEL_1, SceneManager.getInstance().mGameLevel);
		World world = World.shareWorld();
		// desert map (a rock at column 3, row 5) and level file (60 credits, 20 lives, spawn row 6)
		assertEquals(3, world.getTMXLayer().getTMXTileAt(3 * 45, 5 * 45).getGlobalTileID());
		// 1080 px is 24 tiles of 45 px.
		assertEquals(1080, ((GameScene) game.scene()).getBoundWidth(), 0);
		assertEquals(60, world.getCredits());
		assertEquals(20, world.getLives());
		assertEquals(6 * 45, world.getLandEnemyTemplate(0).getY(), 0);
		HUD hud = hud(game);
		assertTrue(hud instanceof GameControlHUD);
		assertTrue(hud.getChildScene() instanceof GameMapTipsScene);
		// Credits, lives, gold and the countdown's first value all show before the first tap.
		assertTrue(game.texts().containsAll(List.of("60", "20", "1000", "TIMES : 7", "经典模式：消灭所有来袭的敌人")));
		List<String> areas = new ArrayList<String>();
		for (ITouchArea area : hud.getTouchAreas()) {
			IEntity entity = (IEntity) area;
			// Each HUD touch area is named by its weapon type, prop slot type or class and placed
			// by its whole-pixel position, so the list checks order and layout at once.
			String name = area instanceof WeaponSlot ? ((WeaponSlot) area).getType().name()
					: area instanceof PropSlot ? ((PropSlot) area).getPropSlotType().name() : area.getClass().getSimpleName();
			areas.add(name + " " + (int) entity.getX() + "," + (int) entity.getY());
		}
		assertEquals(List.of("PauseButton 0,400", "FastButton 80,400", "ButtonSprite 200,0", "MISSILE 720,400", "GOO 640,400",
				"GATLING 560,400", "SNOW_PROP 720,50"), areas);
	}

	@Test
	public void aTapOnTheTipsZoomsInAndCountsDownSevenToOneThenWaveOne() {
		GameDriver game = play(2, "THEME_SNOW", "SNOW_LEVEL_1", "MODE_CLASS", CLASS);
		// The level opens zoomed out at 0.82, and the tap on the tips zooms to 1.12 within 1.15 s.
		assertEquals(0.82f, camera().getZoomFactor(), 0.001f);

		game.tap(400, 240).run(1.15f);
		assertFalse(hud(game).hasChildScene());
		assertEquals(1.12f, camera().getZoomFactor(), 0.001f);
		for (int n = 7; n >= 1; n--) {
			assertTrue(game.texts().contains("TIMES : " + n));
			assertEquals(0, World.shareWorld().getAliveEnemySize());
			game.run(1);
		}
		assertFalse(game.texts().toString().contains("TIMES"));
		assertTrue(game.texts().contains("1/25"));
		assertEquals(WorldState.Running, state(game));
		assertEquals(1, World.shareWorld().getAliveEnemySize());
	}

	@Test
	public void wavesSpawnOnTheirPathAndEnemiesAtTheGoalCostLives() {
		GameDriver game = startRound(play(3, "THEME_SANDYBEACH", "SANDYBEACH_LEVEL_1", "MODE_CLASS", CLASS));
		World world = World.shareWorld();
		// wave 1: three bikes, one every 1.4 s from the spawn tile (-1, 3), on the template's route
		PathModifier.Path route = world.getLandEnemyTemplate(0).getEntityPath();
		// The route starts one tile left of the map at (-45, 135) and ends at x 1080, one tile
		// past the last column.
		assertEquals(-45, route.getX(0), 0);
		assertEquals(3 * 45, route.getY(0), 0);
		assertEquals(24 * 45, route.getX(route.getSize() - 1), 0);
		assertEquals(1, world.getAliveEnemySize());
		game.run(3);
		assertEquals(3, world.getAliveEnemySize());
		for (int t = 0; t < 10; t++, game.run(1)) {
			for (int i = 0; i < world.getAliveEnemySize(); i++) {
				assertEquals("UNIT_BIKE", world.getAliveEnemy(i).getEnemyType().name());
				assertTrue(onRoute(route, world.getAliveEnemy(i).getX(), world.getAliveEnemy(i).getY()));
			}
		}
		// Runs until the first bike leaves the map. The two bikes after it cost a life each within
		// 6 s.
		while (world.getAliveEnemySize() == 3) {
			game.run(0.1f);
		}
		assertEquals(19, world.getLives());
		game.run(6);
		assertEquals(17, world.getLives());
		assertTrue(game.texts().contains("17"));
		assertTrue(game.texts().contains("2/25"));
	}

	@Test
	public void pauseSettingsBackAndBackgroundPauseTheWorldAndFastDoublesIt() {
		GameDriver game = play(0, "THEME_GLASSLAND", "GLASS_LEVEL_1", "MODE_EXTENDED", EXTENDED);
		assertTrue(game.texts().contains("扩展模式：敌人更多更强，坚持到最后"));
		startRound(game);
		float[] clock = worldClock();

		// (40, 440) is the pause button, and the world clock registered above must not advance
		// while paused.
		game.tap(40, 440).run(1);
		assertEquals(WorldState.Pause, state(game));
		assertFalse(hud(game).hasChildScene());
		assertEquals(0, clock[0], 0.001f);
		game.tap(40, 440).run(1);
		assertEquals(WorldState.Running, state(game));
		assertEquals(1, clock[0], 0.1f);

		// (225, 25) opens the pause dialog and (669, 82) closes it. Back and a background pause
		// open the same dialog, and the tolerance widens as frames add up.
		game.tap(225, 25).run(1);
		assertTrue(hud(game).getChildScene() instanceof PauseDialog);
		assertEquals(WorldState.Pause, state(game));
		assertEquals(1, clock[0], 0.1f);
		game.tap(669, 82).run(1);
		assertFalse(hud(game).hasChildScene());
		assertEquals(WorldState.Running, state(game));
		assertEquals(2, clock[0], 0.2f);

		game.back().run(1);
		assertTrue(hud(game).getChildScene() instanceof PauseDialog);
		assertEquals(2, clock[0], 0.2f);
		game.back().run(1);
		assertFalse(hud(game).hasChildScene());
		assertEquals(3, clock[0], 0.25f);

		game.controller.pause();
		game.controller.resume();
		game.run(1);
		assertTrue(hud(game).getChildScene() instanceof PauseDialog);
		assertEquals(WorldState.Pause, state(game));
		assertEquals(3, clock[0], 0.25f);
		game.tap(545, 345);
		assertFalse(hud(game).hasChildScene());

		float before = clock[0];
		// The first tap on fast doubles the world clock to 2 s per driven second, and the second
		// tap brings it back to 1.
		game.tap(120, 440).run(1);
		assertEquals(2, clock[0] - before, 0.15f);
		before = clock[0];
		game.tap(120, 440).run(1);
		assertEquals(1, clock[0] - before, 0.1f);
	}

	@Test
	public void pauseDialogRestartsExitsAndItsBuyButtonsGrantNothingUnpaid() {
		GameDriver game = startRound(play(1, "THEME_DESERT", "DESERT_LEVEL_1", "MODE_CLASS", CLASS));
		GameScene first = (GameScene) game.scene();

		// The buy button at (345, 150) shows the payment-failure toast and leaves gold at 1000.
		// The dialog closes, yet the world stays paused.
		game.tap(225, 25).run(0.5f).tap(345, 150).run(1);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, SettingsManager.getInstance().mGoldRecord.getGoldCount());
		assertFalse(hud(game).hasChildScene());
		assertEquals(WorldState.Pause, state(game));

		// Restart at (410, 345) builds a new GameScene for the same level and weapons, back at the
		// map tips with 60 credits.
		game.tap(225, 25).run(0.5f).tap(410, 345).run(3);
		assertNotSame(first, game.scene());
		assertSame(GameLevel.DESERT_LEVEL_1, SceneManager.getInstance().mGameLevel);
		assertEquals(List.of(WeaponType.GATLING, WeaponType.GOO, WeaponType.MISSILE), SceneManager.getInstance().mWeaponSlotTypeArr);
		assertTrue(hud(game).getChildScene() instanceof GameMapTipsScene);
		assertEquals(60, World.shareWorld().getCredits());
		startRound(game);
		assertTrue(game.texts().contains("1/25"));

		// (255, 345) on the pause dialog leads to the main menu.
		game.tap(225, 25).run(0.5f).tap(255, 345).runUntil(SceneType.SCENE_MENU);
		assertEquals(SceneType.SCENE_MENU, game.sceneType());
	}

	@Test
	public void aDragPansAndAPinchZoomsTheMapWithinItsBounds() {
		GameDriver game = startRound(play(1, "THEME_DESERT", "DESERT_LEVEL_1", "MODE_CLASS", CLASS));
		// zoomed to 1.12 and parked at the map's left edge: the view is 800/1.12 x 480/1.12
		assertEquals(400 / 1.12f, camera().getCenterX(), 0.5f);

		game.drag(400, 240, 200, 140);
		// A finger moving 200 px left moves the camera 200 / 1.12 = 178.6 px right. Vertically the
		// view is held against the 630 px map edge, half its 428.6 px height below the centre.
		assertEquals(400 / 1.12f + 200 / 1.12f, camera().getCenterX(), 0.5f);
		assertEquals(630 - 240 / 1.12f, camera().getCenterY(), 0.5f);
		// A 600 px drag right would pass the left edge, so the camera stops at half the view
		// width.
		game.drag(100, 240, 700, 240);
		assertEquals(400 / 1.12f, camera().getCenterX(), 0.5f);

		game.touch(MotionEvent.ACTION_DOWN, 300, 240);
		twoFingers(game, MotionEvent.ACTION_POINTER_DOWN, 300, 500, 240);
		twoFingers(game, MotionEvent.ACTION_MOVE, 250, 550, 240);
		// The fingers go from 200 to 300 px apart, so the zoom becomes 1.12 x 300 / 200 = 1.68.
		assertEquals(1.68f, camera().getZoomFactor(), 0.01f);
		twoFingers(game, MotionEvent.ACTION_MOVE, 100, 700, 240);
		// Zoom stops at 2.0 and at 0.82. 600 px apart would give 3.36, and 20 px apart gives far
		// below 0.82.
		assertEquals(2.0f, camera().getZoomFactor(), 0.001f);
		twoFingers(game, MotionEvent.ACTION_MOVE, 390, 410, 240);
		assertEquals(0.82f, camera().getZoomFactor(), 0.001f);
		twoFingers(game, MotionEvent.ACTION_POINTER_UP, 390, 410, 240);
		game.touch(MotionEvent.ACTION_UP, 390, 240);
		game.run(0.5f);
		// at 0.82 the view (975 x 585) still lies inside the 1080 x 630 map
		assertEquals(400 / 0.82f, camera().getCenterX(), 0.5f);
		assertEquals(630 - 240 / 0.82f, camera().getCenterY(), 0.5f);
	}

	@Test
	public void failureOverlayLeadsToTheShopAndBackThenTowersAndLevels() {
		GameDriver game = toEnd(startRound(play(2, "THEME_SNOW", "SNOW_LEVEL_1", "MODE_CLASS", CLASS)));
		assertEquals(WorldState.Failure, state(game));
		assertTrue(hud(game).getChildScene() instanceof GameFailureScene);
		// 6.5 s lets the overlay finish fading in, since taps during the fade do nothing.
		game.run(6.5f);

		// On the failure overlay, (545, 295) opens the shop, (410, 295) returns to the tower
		// screen for the same level and (275, 295) goes to the level picker.
		game.tap(545, 295).runUntil(SceneType.SCENE_SHOP);
		assertEquals(SceneType.SCENE_SHOP, game.sceneType());
		// Closing the shop at (775, 25) returns to the same game with the failure overlay still
		// up.
		game.tap(775, 25).runUntil(SceneType.SCENE_GAME);
		assertTrue(hud(game).getChildScene() instanceof GameFailureScene);

		game.tap(410, 295).runUntil(SceneType.SCENE_ARM);
		assertEquals(SceneType.SCENE_ARM, game.sceneType());
		assertSame(GameLevel.SNOW_LEVEL_1, SceneManager.getInstance().mGameLevel);

		toEnd(startRound(enter(game)));
		game.run(6.5f).tap(275, 295).runUntil(SceneType.SCENE_LEVEL);
		assertEquals(SceneType.SCENE_LEVEL, game.sceneType());
	}

	@Test
	public void victoryOverlayLeadsToLevelsAndNextOpensTheNextLevelsTowers() {
		// Endless lives ensure victory. On the victory overlay, (345, 295) goes to the levels and
		// (495, 295) to the next level's towers.
		SettingsManager.getInstance().mIsEndlessBlood = true;
		GameDriver game = toEnd(startRound(play(1, "THEME_DESERT", "DESERT_LEVEL_1", "MODE_CLASS", CLASS)));
		assertEquals(WorldState.Victory, state(game));
		assertTrue(hud(game).getChildScene() instanceof GameVictoryScene);
		assertTrue(game.texts().contains("25/25"));
		game.run(6.5f).tap(345, 295).runUntil(SceneType.SCENE_LEVEL);
		assertEquals(SceneType.SCENE_LEVEL, game.sceneType());

		toEnd(startRound(enter(levelOne(game, CLASS, SceneType.SCENE_ARM))));
		assertEquals(WorldState.Victory, state(game));
		game.run(6.5f).tap(495, 295).runUntil(SceneType.SCENE_ARM);
		assertEquals(SceneType.SCENE_ARM, game.sceneType());
		assertSame(GameLevel.DESERT_LEVEL_2, SceneManager.getInstance().mGameLevel);
	}
}
