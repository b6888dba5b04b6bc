package com.dormera.td;

import static com.dormera.td.SelectionSteps.GOLD;
import static org.junit.Assert.assertEquals;

import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.prop.base.PropType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PropScreenTest {
	/** The count badges of the rows, top (snow) first. */
	private static String badge(GameDriver pGame, int pRow) {
		return pGame.texts().get(pRow * 4);
	}

	@Test
	public void propsAreSlottedTakenBackAndBoughtThenNextStartsTheGameWithOneLessOfEach() {
		GameDriver game = SelectionSteps.towers(SelectionSteps.start(SelectionSteps.PAID, true, SelectionSteps.TRAINED, true,
				SelectionSteps.L1_EXTENDED, true, GOLD, 6000, "SNOW_PROP", 2));
		SelectionSteps.armNext(game, SceneType.SCENE_ARM_PROP);
		game.tap(68, 455).runUntil(SceneType.SCENE_ARM); // Return
		SelectionSteps.armNext(game, SceneType.SCENE_ARM_PROP);
		assertEquals("2", badge(game, 0));

		game.tap(300, 130).run(0.5f); // the snow row goes into the first slot
		assertEquals("1", badge(game, 0));
		game.tap(303, 453).run(1.2f); // and is taken back
		assertEquals("2", badge(game, 0));

		game.tap(564, 254).run(0.1f); // Buy on the bomb row
		assertEquals("1", badge(game, 1));
		assertEquals(1, GameDriver.prefs().getInt("BOMB_PROP", 0));
		assertEquals(5500, GameDriver.prefs().getInt(GOLD, 0));
		game.tap(508, 451).run(0.1f); // the 4K lock tile buys the second slot
		assertEquals(2, GameDriver.prefs().getInt("preferences_unlock_prop_slot_count", 0));
		assertEquals(1500, GameDriver.prefs().getInt(GOLD, 0));

		game.tap(300, 130).run(0.5f);
		game.tap(300, 254).run(0.5f);
		SelectionSteps.armNext(game, SceneType.SCENE_GAME);
		assertEquals(Arrays.asList(PropType.SNOW_PROP, PropType.BOMB_PROP), SceneManager.getInstance().mPropSlotTypeArr);
		assertEquals(1, GameDriver.prefs().getInt("SNOW_PROP", -1));
		assertEquals(0, GameDriver.prefs().getInt("BOMB_PROP", -1));
	}

	@Test
	public void aPropTakenBackGetsItsCountBackAndOnlyPropsStillSlottedAreSpent() {
		GameDriver game = SelectionSteps.towers(SelectionSteps.start(SelectionSteps.PAID, true, SelectionSteps.TRAINED, true,
				SelectionSteps.L1_EXTENDED, true, GOLD, 0, "SNOW_PROP", 1, "BOMB_PROP", 1, "preferences_endless_prop_FIRE_PROP", true,
				"preferences_unlock_prop_slot_count", 2));
		SelectionSteps.armNext(game, SceneType.SCENE_ARM_PROP);
		game.tap(300, 130).run(0.5f); // snow into the first slot, owned though there is no gold
		game.tap(300, 130).run(0.5f);
		assertEquals("已经有该道具了", SelectionSteps.toast());
		game.tap(300, 360).run(0.5f); // fire, endless, into the second
		game.tap(300, 254).run(0.5f); // bomb: no free slot
		assertEquals("道具槽已经满了", SelectionSteps.toast());
		assertEquals("0", badge(game, 0));

		game.tap(303, 453).run(1.5f); // snow taken back, fire slides into the first slot
		assertEquals("1", badge(game, 0));
		game.tap(300, 254).run(0.5f); // bomb into the second
		assertEquals("0", badge(game, 1));

		SelectionSteps.armNext(game, SceneType.SCENE_GAME);
		assertEquals(Arrays.asList(PropType.FIRE_PROP, PropType.BOMB_PROP), SceneManager.getInstance().mPropSlotTypeArr);
		assertEquals(1, GameDriver.prefs().getInt("SNOW_PROP", -1));
		assertEquals(0, GameDriver.prefs().getInt("BOMB_PROP", -1));
	}
}
