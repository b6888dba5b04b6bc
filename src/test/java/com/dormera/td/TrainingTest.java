/*
 * Plays the training game a new player gets, from its tips, demo and countdown through the rounds
 * to a loss and a win. trainingGame taps Play, the first theme and the first level; toWaveOne taps
 * past the tips and the demo and waits out the countdown; slots lists the HUD's weapon slots by x.
 * hud, state, toEnd and levelOne come from PlayingTest. mIsEndlessBlood lives on the
 * SettingsManager instance, so the @After hook turns it off after every case.
 */
package com.dormera.td;

import static com.dormera.td.PlayingTest.hud;
import static com.dormera.td.GameDriver.prefs;
import static com.dormera.td.PlayingTest.state;
import static com.dormera.td.PlayingTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.scene.hud.GameMapTipsScene;
import com.dormera.td.scene.hud.GameTrainingAnimScene;
import com.dormera.td.scene.hud.GameTrainingControlHUD;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;
import com.dormera.td.world.World;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.ITouchArea;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The training game: Glassland level 1 in class mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TrainingTest {
	/**
	 * TIP_1 shows in round 1 and TIP_2 in round 2, as the tip test checks.
	 */
	static final String TIP_1 = "拖动加特林到地图上建造防御塔", TIP_2 = "点击防御塔可以升级或出售";

	@After
	public void normalLives() {
		// The flag stays on the SettingsManager instance across games, so a case that sets endless
		// lives would otherwise carry it into the next case.
		SettingsManager.getInstance().mIsEndlessBlood = false;
	}

	/** A new player's game: Play, Glassland, level 1, class. */
	static GameDriver trainingGame() {
		GameDriver game = GameDriver.start().run(1);
		game.tap(400, 400).runUntil(SceneType.SCENE_THEME);
		game.tap(400, 200).runUntil(SceneType.SCENE_LEVEL);
		return PlayingTest.levelOne(game, PlayingTest.CLASS, SceneType.SCENE_GAME);
	}

	/** Through the tips, the demo and the countdown to wave 1. */
	static GameDriver toWaveOne(GameDriver pGame) {
		// 8.2 s after the second tap covers the 1.2 s wait and 7 s countdown that the first case
		// times to the point where 1/25 and TIP_1 show; the gatling slot comes about a second
		// later.
		return pGame.tap(400, 240).run(1).tap(400, 240).run(8.2f);
	}

	/** The weapon slots on the HUD: type and x, left to right. */
	static List<String> slots(GameDriver pGame) {
		List<String> slots = new ArrayList<String>();
		for (ITouchArea area : hud(pGame).getTouchAreas()) {
			if (area instanceof WeaponSlot) {
				slots.add(((WeaponSlot) area).getType() + " " + (int) ((WeaponSlot) area).getX());
			}
		}
		// Each entry is "TYPE x", and the sort parses x back out so the list reads left to right
		// whatever order the HUD holds them in. Example: "GOO 720" and "GATLING 640" sort to
		// [GATLING 640, GOO 720].
		slots.sort((a, b) -> Integer.parseInt(a.split(" ")[1]) - Integer.parseInt(b.split(" ")[1]));
		return slots;
	}

	@Test
	public void theTrainingGameRunsFromTheTipsThroughTheDemoAndCountdownToTheFirstSlot() {
		GameDriver game = trainingGame();
		assertTrue(hud(game) instanceof GameTrainingControlHUD);
		assertTrue(hud(game).getChildScene() instanceof GameMapTipsScene);
		assertTrue(game.texts().containsAll(List.of("经典模式：消灭所有来袭的敌人", "30", "20")));
		// No weapon slot exists before round 1 starts.
		assertEquals(List.of(), slots(game));

		game.tap(400, 240).run(1);
		assertTrue(hud(game).getChildScene() instanceof GameTrainingAnimScene);
		assertTrue(game.texts().contains("点击屏幕继续"));
		// Ten more seconds do not end the demo; only the tap below does.
		game.run(10);
		assertTrue(hud(game).getChildScene() instanceof GameTrainingAnimScene);

		game.tap(400, 240).run(1.2f);
		assertFalse(hud(game).hasChildScene());
		// The countdown starts at 7, and 7 s later round 1 of 25 begins with one enemy on the map.
		assertTrue(game.texts().contains("TIMES : 7"));
		game.run(7);
		assertTrue(game.texts().containsAll(List.of("1/25", TIP_1)));
		assertEquals(1, World.shareWorld().getAliveEnemySize());
		game.run(1);
		assertEquals(List.of("GATLING 720"), slots(game));
		// The last touch area registered on the HUD is the gatling slot, at x 720 and y 400, and
		// it is enabled.
		WeaponSlot gatling = (WeaponSlot) hud(game).getTouchAreas().get(hud(game).getTouchAreas().size() - 1);
		assertEquals(400, gatling.getY(), 0.5f);
		assertTrue(gatling.isEnabled());
	}

	@Test
	public void weaponSlotsComeAtRoundsOneThreeAndSeven() {
		// Endless lives let the game reach round 7 even though no tower is built.
		SettingsManager.getInstance().mIsEndlessBlood = true;
		GameDriver game = toWaveOne(trainingGame()).tap(120, 440);
		List<String> seen = new ArrayList<String>();
		for (int round = 1; round <= 7; round++) {
			// Polls in 0.5 s steps until the round starts, then waits 0.7 s more before reading
			// the slots.
			while (World.shareWorld().getRound() < round) {
				game.run(0.5f);
			}
			game.run(0.7f);
			seen.add(round + ": " + slots(game));
		}
		// A new slot comes in at x 720 and pushes the older ones 80 px left: the gatling goes 720,
		// then 640, then 560.
		assertEquals(List.of("1: [GATLING 720]", "2: [GATLING 720]", "3: [GATLING 640, GOO 720]", "4: [GATLING 640, GOO 720]",
				"5: [GATLING 640, GOO 720]", "6: [GATLING 640, GOO 720]", "7: [GATLING 560, GOO 640, MISSILE 720]"), seen);
		assertEquals(WeaponType.MISSILE, ((WeaponSlot) hud(game).getTouchAreas().get(hud(game).getTouchAreas().size() - 1)).getType());
	}

	@Test
	public void aTipLeavesOnATapOrByItselfAfterThreeSeconds() {
		GameDriver game = toWaveOne(trainingGame());
		// round 1's tip has slid down to y 80: a tap on it sends it up and away
		assertTrue(game.texts().contains(TIP_1));
		game.run(1).tap(400, 90).run(1.2f);
		assertFalse(game.texts().contains(TIP_1));
		assertEquals(SceneType.SCENE_GAME, game.sceneType());

		while (World.shareWorld().getRound() < 2) {
			game.run(0.1f);
		}
		// Round 2's tip is up 2.8 s after the round starts and, with no tap, gone by 4.3 s.
		game.run(2.8f);
		assertTrue(game.texts().contains(TIP_2));
		game.run(1.5f);
		assertFalse(game.texts().contains(TIP_2));
	}

	@Test
	public void aLossStoresNoTrainingAndAWinStoresItAndMakesFlameAvailable() {
		GameDriver game = toEnd(toWaveOne(trainingGame()));
		// The first game ends in Failure and stores neither the training key nor FLAME, in prefs
		// or in SettingsManager.
		assertEquals(WorldState.Failure, state(game));
		assertFalse(prefs().contains("preference_is_traininged"));
		assertFalse(prefs().contains("FLAME"));
		assertFalse(SettingsManager.getInstance().mIsTraininged);

		// the second game is won: a gatling goes beside the route whenever the credits reach one
		game.run(6.5f).tap(275, 295).runUntil(SceneType.SCENE_LEVEL);
		Fight fight = new Fight(toWaveOne(PlayingTest.levelOne(game, PlayingTest.CLASS, SceneType.SCENE_GAME)));
		// Eleven tiles, used in order with one gatling each; placed < tiles.length keeps the index
		// in range once all are built, and the loop ends after 400 one-second steps or once the
		// game leaves Running.
		int[][] tiles = { { 3, 5 }, { 5, 3 }, { 7, 5 }, { 5, 6 }, { 9, 8 }, { 11, 6 }, { 13, 8 }, { 15, 6 }, { 4, 5 }, { 7, 8 }, { 10, 6 } };
		for (int placed = 0, t = 0; t < 400 && state(game) == WorldState.Running; t++) {
			WeaponSlot gatling = fight.weaponSlot(WeaponType.GATLING);
			if (placed < tiles.length && gatling != null && gatling.isEnabled()) {
				fight.drag(gatling, tiles[placed][0], tiles[placed][1]);
				placed++;
			}
			game.run(1);
		}
		assertEquals(WorldState.Victory, state(game));
		// The win stores the training key and FLAME, and the tower record makes the flame thrower
		// available.
		assertTrue(prefs().getBoolean("preference_is_traininged", false));
		assertTrue(prefs().getBoolean("FLAME", false));
		assertTrue(SettingsManager.getInstance().mTowerRecord.isAvailableTower(WeaponType.FLAME));

		// Next needs level 2 paid: the billing stand-in says no, and the overlay stays
		game.run(6.5f).tap(495, 295).run(2);
		assertEquals(SceneType.SCENE_GAME, game.sceneType());
		// The scene and the Victory state stay as they were after the failed payment.
		assertEquals(WorldState.Victory, state(game));
	}
}
