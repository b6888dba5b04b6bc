/*
 * Checks the rules under the screens. These are A* routes on the shared World's land, air and
 * track maps, and wave timing against the level's WaveSet. They also cover lives lost at the goal,
 * the failure that follows, the preference keys written on victory, and pause around the map tips.
 * It reuses PlayingTest's helpers to reach a running level and reads the World singleton directly.
 * The After method turns endless lives back off, since several tests switch them on through the
 * SettingsManager instance.
 */
package com.dormera.td;

import static com.dormera.td.PlayingTest.CLASS;
import static com.dormera.td.PlayingTest.EXTENDED;
import static com.dormera.td.PlayingTest.hud;
import static com.dormera.td.PlayingTest.play;
import static com.dormera.td.GameDriver.prefs;
import static com.dormera.td.PlayingTest.startRound;
import static com.dormera.td.PlayingTest.state;
import static com.dormera.td.PlayingTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.level.HorizontalStream;
import com.dormera.td.level.WaveSet;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.path.support.BasePathCostFunction;
import com.dormera.td.path.support.BasePathFinderMap;
import com.dormera.td.record.GameScoreTop;
import com.dormera.td.scene.hud.GameFailureScene;
import com.dormera.td.scene.hud.GameMapTipsScene;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.world.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.util.algorithm.path.Path;
import org.andengine.util.algorithm.path.astar.NullHeuristic;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules a level's play rests on: routes, waves, lives, victory records and pause. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayingRulesTest {
	@After
	public void normalLives() {
		SettingsManager.getInstance().mIsEndlessBlood = false;
	}

	/**
	 * Runs the world's A* finder on pMap between -1 and pColMax or pRowMax, with the first land
	 * enemy template as the mover, a null heuristic, the base cost function and diagonal moves
	 * off. It returns null when no route exists.
	 */
	static Path route(BasePathFinderMap pMap, int pFromX, int pFromY, int pToX, int pToY) {
		World world = World.shareWorld();
		return world.getAStarPathFinder().findPath(pMap, -1, -1, world.pColMax, world.pRowMax, world.getLandEnemyTemplate(0),
				pFromX, pFromY, pToX, pToY, false, new NullHeuristic<BaseEnemy>(), new BasePathCostFunction());
	}

	static TMXTile tile(int pCol, int pRow) {
		// Tiles are 45 px square, so column and row are scaled to pixels for the TMX layer lookup.
		return World.shareWorld().getTMXLayer().getTMXTileAt(pCol * 45, pRow * 45);
	}

	@Test
	public void aStarRoutesGoAroundRocksAndTowersOnRailsOrStraightAndMissBlockedGoals() {
		// Starts the training game to get a loaded World. The tile edits below change that world's
		// layer directly.
		TrainingTest.trainingGame();
		World world = World.shareWorld();
		BasePathFinderMap land = world.getLandPathFinderMap();

		// Glassland: from (-1, 4) to (24, 9) a straight walk takes 30 steps; rocks on column 11
		// (rows 1-11) and at (5..6, 5..8) make the shortest land route 32 steps
		Path path = route(land, -1, 4, 24, 9);
		// A route of n steps holds n + 1 tiles, so 32 steps give length 33, ending at index 32.
		assertEquals(33, path.getLength());
		assertEquals(-1, path.getX(0));
		assertEquals(9, path.getY(32));
		for (int i = 1; i < path.getLength(); i++) {
			assertEquals(1, Math.abs(path.getX(i) - path.getX(i - 1)) + Math.abs(path.getY(i) - path.getY(i - 1)));
			TMXTile on = tile(path.getX(i), path.getY(i));
			// Each tile after the start is either off the layer or has gid 2.
			assertTrue(on == null || on.getGlobalTileID() == 2);
		}
		assertEquals(31, route(world.getAirPathFinderMap(), -1, 4, 24, 9).getLength());
		Path rails = route(world.getTrackPathFinderMap(), 0, 12, 23, 12);
		assertEquals(24, rails.getLength());
		assertNull(route(world.getTrackPathFinderMap(), 0, 11, 23, 12));
		// on land the doors are open but the rails in between are not
		Path byLand = route(land, 0, 12, 23, 12);
		assertEquals(26, byLand.getLength());
		// Indices 1 to 24 are the inner tiles of the 26-tile land route. None lies on row 12, so
		// only the two ends touch the rails.
		for (int i = 1; i < 25; i++) {
			assertTrue(byLand.getY(i) != 12);
		}

		// a tower (gid 1) on the route: the route goes around it
		int x = path.getX(16), y = path.getY(16);
		// Tile 16 is taken from the route itself, so the tower surely blocks it. It is set back to
		// gid 2 afterwards because the later routes in this test use the same map.
		tile(x, y).setGlobalTileID(world.getTMXTiledMap(), 1);
		Path around = route(land, -1, 4, 24, 9);
		assertFalse(around.contains(x, y));
		assertTrue(around.getLength() >= 33);
		tile(x, y).setGlobalTileID(world.getTMXTiledMap(), 2);

		// A rock goal, a goal equal to the start, and a corner walled by towers at (1, 0) and (0,
		// 1) all give no route. The air route keeps its 31 tiles despite the towers.
		assertNull(route(land, -1, 4, 11, 4));
		assertNull(route(land, -1, 4, -1, 4));
		tile(1, 0).setGlobalTileID(world.getTMXTiledMap(), 1);
		tile(0, 1).setGlobalTileID(world.getTMXTiledMap(), 1);
		assertNull(route(land, -1, 4, 0, 0));
		assertEquals(31, route(world.getAirPathFinderMap(), -1, 4, 24, 9).getLength());
	}

	@Test
	public void wavesComeInFileOrderAtTheirRatesTwoSecondsAfterTheLastEnemyIsGone() {
		// Endless lives keep the world running to victory, so every wave's spawns can be timed.
		SettingsManager.getInstance().mIsEndlessBlood = true;
		final GameDriver game = play(1, "THEME_DESERT", "DESERT_LEVEL_1", "MODE_CLASS", CLASS);
		final World world = World.shareWorld();
		WaveSet waves = world.getLevel().getWaveSet();
		// Copies each wave's streams in file order, so list entry w holds round w + 1.
		List<List<HorizontalStream>> streams = new ArrayList<List<HorizontalStream>>();
		for (int w = 0; w < waves.getChildCount(); w++) {
			List<HorizontalStream> wave = new ArrayList<HorizontalStream>();
			for (int s = 0; s < waves.getChildByIndex(w).getChildCount(); s++) {
				wave.add((HorizontalStream) waves.getChildByIndex(w).getChildByIndex(s));
			}
			streams.add(wave);
		}
		// per round and enemy type, the world times at which enemies of it came out
		final Map<String, List<Float>> spawned = new HashMap<String, List<Float>>();
		final float[] lastGone = new float[26];
		// Each update tags newly seen alive enemies with the current round, their type and the
		// time they first appeared. It also stamps the time a round's last enemy disappears, found
		// as the alive count falling from positive to zero.
		world.registerUpdateHandler(new IUpdateHandler() {
			float time;
			int seen;
			List<BaseEnemy> known = new ArrayList<BaseEnemy>();

			public void onUpdate(float pSecondsElapsed) {
				time += pSecondsElapsed;
				for (int i = 0; i < world.getAliveEnemySize(); i++) {
					BaseEnemy enemy = world.getAliveEnemy(i);
					if (!known.contains(enemy)) {
						known.add(enemy);
						String key = world.getRound() + " " + enemy.getEnemyType();
						spawned.computeIfAbsent(key, k -> new ArrayList<Float>()).add(time);
					}
				}
				if (seen > 0 && world.getAliveEnemySize() == 0) {
					lastGone[world.getRound()] = time;
				}
				seen = world.getAliveEnemySize();
			}

			public void reset() {
			}
		});

		toEnd(startRound(game));
		assertEquals(WorldState.Victory, state(game));
		int total = 0;
		for (int round = 1; round <= 25; round++) {
			// The round's start is the earliest first spawn less its stream's start delay. Each
			// later spawn k must then fall at delay + k x rate from it, within 0.05 s; for
			// example, delay 1 and rate 1.4 give 1, 2.4 and 3.8.
			float start = Float.MAX_VALUE;
			for (HorizontalStream stream : streams.get(round - 1)) {
				List<Float> times = spawned.get(round + " " + stream.getEnemyType());
				assertEquals(stream.getCount(), times.size());
				start = Math.min(start, times.get(0) - stream.getDelayStart());
				for (int k = 0; k < times.size(); k++) {
					assertEquals(stream.getDelayStart() + k * stream.getSpawnRate(), times.get(k) - start, 0.05f);
				}
				total += times.size();
			}
			if (round > 1) {
				// 2 s after the 0.2 s poll that finds the last enemy gone
				assertEquals(2.13f, start - lastGone[round - 1], 0.13f);
			}
		}
		// No enemy was seen outside the expected streams, because the sum over all keys equals the
		// count checked above.
		assertEquals(total, spawned.values().stream().mapToInt(List::size).sum());
	}

	@Test
	public void eachEnemyAtTheGoalCostsItsDamageAndNoLivesLeftFailsAndStopsTheWorld() {
		// Normal lives here, 20 of them. Within one round, a fall in the alive count is counted as
		// enemies going through, and a tick where the round changes is skipped because the new
		// wave changes the count.
		GameDriver game = startRound(play(2, "THEME_SNOW", "SNOW_LEVEL_1", "MODE_CLASS", CLASS));
		World world = World.shareWorld();
		int through = 0, alive = world.getAliveEnemySize(), round = 1;
		while (world.getLives() > 0) {
			game.run(0.02f);
			if (world.getRound() != round) {
				round = world.getRound();
			} else if (world.getAliveEnemySize() < alive) {
				through += alive - world.getAliveEnemySize();
			}
			alive = world.getAliveEnemySize();
			// Lives must equal 20 less the enemies that went through, so each enemy here costs one
			// life.
			assertEquals(20 - through, world.getLives());
		}
		// Lives reach zero before the state changes, and the failure shows within the next 0.25 s.
		assertEquals(WorldState.Running, state(game));
		game.run(0.25f);
		assertEquals(WorldState.Failure, state(game));
		assertTrue(hud(game).getChildScene() instanceof GameFailureScene);

		// the world stands still: no enemy comes out or moves; Back and a tap on Again while the
		// overlay still fades in do nothing
		alive = world.getAliveEnemySize();
		// The first alive enemy's x is kept to show that nothing moves during the next 3 s.
		float x = world.getAliveEnemy(0).getX();
		game.back().tap(410, 295).run(3);
		assertEquals(alive, world.getAliveEnemySize());
		assertEquals(x, world.getAliveEnemy(0).getX(), 0);
		assertEquals(SceneType.SCENE_GAME, game.sceneType());
		assertTrue(hud(game).getChildScene() instanceof GameFailureScene);

		// the score is stored, the pass is not
		assertEquals(world.getRound(), prefs().getInt("THEME_SNOW_MODE_CLASS_round_0", -1));
		assertFalse(prefs().contains("THEME_SNOW_SNOW_LEVEL_1_MODE_CLASS_pass"));
	}

	@Test
	public void victoryStoresThePassUnlocksTheNextLevelAndAtSixStarsTheNextThemeAndKeepsTheScore() {
		// five stars in the desert already: level 1 class, levels 2 and 3 in both modes
		prefs().edit().putBoolean("THEME_DESERT_DESERT_LEVEL_1_MODE_CLASS_pass", true)
				.putBoolean("THEME_DESERT_DESERT_LEVEL_2_MODE_CLASS_pass", true)
				.putBoolean("THEME_DESERT_DESERT_LEVEL_2_MODE_EXTENDED_pass", true)
				.putBoolean("THEME_DESERT_DESERT_LEVEL_3_MODE_CLASS_pass", true)
				.putBoolean("THEME_DESERT_DESERT_LEVEL_3_MODE_EXTENDED_pass", true).commit();
		SettingsManager.getInstance().mIsEndlessBlood = true;
		GameDriver game = toEnd(startRound(play(1, "THEME_DESERT", "DESERT_LEVEL_1", "MODE_EXTENDED", EXTENDED)));
		assertEquals(WorldState.Victory, state(game));

		assertTrue(prefs().getBoolean("THEME_DESERT_DESERT_LEVEL_1_MODE_EXTENDED_pass", false));
		assertTrue(prefs().getBoolean("preference_is_unlock_level_THEME_DESERT_DESERT_LEVEL_2", false));
		assertTrue(prefs().getBoolean("preference_is_unlock_mode__THEME_DESERT_DESERT_LEVEL_2_MODE_EXTENDED_", false));
		// Six desert stars unlock the snow theme and its first level, but not the theme after it.
		assertTrue(prefs().getBoolean("preference_is_unlock_THEME_SNOW", false));
		assertTrue(prefs().getBoolean("preference_is_unlock_level_THEME_SNOW_SNOW_LEVEL_1", false));
		assertTrue(prefs().getBoolean("preference_is_unlock_mode__THEME_SNOW_SNOW_LEVEL_1_MODE_EXTENDED_", false));
		assertFalse(prefs().getBoolean("preference_is_unlock_THEME_SANDYBEACH", false));
		assertFalse(prefs().contains("FLAME"));
		// the score, in the extended table, outlives the game
		assertEquals(25, prefs().getInt("THEME_DESERT_MODE_EXTENDED_round_0", -1));
		assertFalse(prefs().contains("THEME_DESERT_MODE_ENDLESS_round_0"));
		assertEquals(25, new GameScoreTop(prefs()).getScoreTop(ThemeStyle.THEME_DESERT, ThemeMode.MODE_EXTENDED).get(0).getRound());
		assertEquals(0, new GameScoreTop(prefs()).getScoreTop(ThemeStyle.THEME_DESERT, ThemeMode.MODE_ENDLESS).size());
	}

	@Test
	public void pauseStopsSpawningAndNoPauseDialogCoversTheMapTips() {
		GameDriver game = play(0, "THEME_GLASSLAND", "GLASS_LEVEL_1", "MODE_EXTENDED", EXTENDED);
		// Back during the map tips, then a background pause and resume, must neither open a pause
		// dialog over the tips nor stop the world.
		game.back();
		game.controller.pause();
		game.controller.resume();
		game.run(1);
		assertTrue(hud(game).getChildScene() instanceof GameMapTipsScene);
		assertEquals(WorldState.Running, state(game));

		startRound(game);
		World world = World.shareWorld();
		assertTrue(game.texts().contains("1/25"));
		assertEquals(1, world.getAliveEnemySize());
		// The tap at (40, 440) toggles pause. 5 s paused add no enemy, and 1.5 s running brings
		// the second; Back then does the same through the pause dialog.
		game.tap(40, 440).run(5);
		assertEquals(1, world.getAliveEnemySize());
		game.tap(40, 440).run(1.5f);
		assertEquals(2, world.getAliveEnemySize());
		game.back().run(5);
		assertEquals(2, world.getAliveEnemySize());
		game.back().run(1.5f);
		assertEquals(3, world.getAliveEnemySize());
	}
}
