/*
 * Drives the tower screen reached from level select: buying bar slots and towers with gold,
 * putting towers on and taking them off the bar, the refusals shown as toasts, and the gold dialog
 * that opens when gold runs short. Each case starts from key/value pairs given to
 * SelectionSteps.start; keys such as GOLD and the slot count are later read back through prefs().
 * Results are checked on the stored preferences, the SettingsManager records and the weapon list
 * SceneManager hands on to the prop screen.
 */
package com.dormera.td;

import static com.dormera.td.SelectionSteps.GOLD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.weapon.WeaponType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TowerScreenTest {
	@Test
	public void towersAreAddedRemovedAndBoughtWithGoldThenNextOpensThePropScreen() {
		GameDriver game = SelectionSteps.towers(SelectionSteps.start(SelectionSteps.PAID, true, SelectionSteps.TRAINED, true,
				SelectionSteps.L1_EXTENDED, true, GOLD, 10000));
		// 10000 is the gold counter; 4K and 20K are the prices on the fourth and fifth slots' lock
		// tiles.
		assertTrue(game.texts().containsAll(Arrays.asList("10000", "4K", "20K")));

		SelectionSteps.tapTowerSlot(game, 3).run(0.2f); // the 4K lock tile buys the fourth slot
		// The slot count goes from 3 to 4, and the counter drops from 10000 by 4000 to 6000.
		assertEquals(4, GameDriver.prefs().getInt("preferences_weapon_slot_unlock_count", 0));
		assertTrue(game.texts().contains("6000"));
		assertTrue(!game.texts().contains("4K"));

		SelectionSteps.scrollList(game, 250); // the flame thrower's row comes up
		game.tap(564, 271).run(0.2f); // its price button unlocks it
		assertTrue(GameDriver.prefs().getBoolean("FLAME", false));
		// The flame thrower costs 4000, so the 6000 left after the slot becomes 6000 - 4000 =
		// 2000.
		assertEquals(2000, GameDriver.prefs().getInt(GOLD, 0));
		game.tap(300, 271).run(0.5f); // the row puts it in the fourth slot
		SelectionSteps.tapTowerSlot(game, 2).run(1.2f); // the missile tower is taken off the bar
		SelectionSteps.tapTowerSlot(game, 0);
		// Slot 0 holds the gatling, which cannot be taken off; the tap only shows this refusal
		// toast.
		assertEquals("该塔不能进行更换", SelectionSteps.toast());

		SelectionSteps.armNext(game, SceneType.SCENE_ARM_PROP);
		// Three types and no gap: the missile at index 2 is gone, and the flame thrower follows
		// the goo.
		assertEquals(Arrays.asList(WeaponType.GATLING, WeaponType.GOO, WeaponType.FLAME), SceneManager.getInstance().mWeaponSlotTypeArr);
		game.back().runUntil(SceneType.SCENE_ARM);
		// Back from the prop screen returns to the tower screen, and Back again returns to level
		// select.
		game.back().runUntil(SceneType.SCENE_LEVEL);
		assertEquals(SceneType.SCENE_LEVEL, game.sceneType());
	}

	@Test
	public void theBarRefusesAFullBarTheClassLimitLockedTowersAndDuplicates() {
		// Level 2 and its class mode are unlocked here, together with the flame thrower, the
		// shotgun, four slots and 20000 gold.
		GameDriver game = SelectionSteps.levels(SelectionSteps.start(SelectionSteps.PAID, true, SelectionSteps.TRAINED, true,
				"preference_is_unlock_level_THEME_GLASSLAND_GLASS_LEVEL_2", true,
				"preference_is_unlock_mode__THEME_GLASSLAND_GLASS_LEVEL_2_MODE_CLASS_", true,
				"FLAME", true, "SHOTGUN", true, "preferences_weapon_slot_unlock_count", 4, GOLD, 20000));
		SelectionSteps.nextPage(game);
		SelectionSteps.tapMode(SelectionSteps.tapLevel(game), 0).runUntil(SceneType.SCENE_ARM); // level 2, class mode

		// The bar's four slots are taken, and this tap is ignored with no toast at all, as the
		// count of 0 proves.
		game.tap(300, 350).run(0.5f); // the shotgun: the bar's four slots are full
		assertEquals(0, ShadowToast.shownToastCount());
		// Buying the fifth slot at 20K uses all 20000 gold.
		SelectionSteps.tapTowerSlot(game, 4).run(0.2f); // a fifth slot, 20K
		assertEquals(5, GameDriver.prefs().getInt("preferences_weapon_slot_unlock_count", 0));
		game.tap(300, 350).run(0.5f);
		// Even with a free fifth slot, class mode keeps the shotgun off: the toast says the bar is
		// full, and the final list still holds four towers.
		assertEquals(SelectionSteps.text(R.string.tower_slot_is_full), SelectionSteps.toast());
		game.tap(300, 250).run(0.5f); // the lightning tower is locked
		assertEquals(SelectionSteps.text(R.string.tower_is_lock), SelectionSteps.toast());
		SelectionSteps.scrollList(game, 250);
		game.tap(300, 271).run(0.5f); // the flame thrower is on the bar already
		assertEquals("已经有该塔了", SelectionSteps.toast());
		// Three toasts in all (bar full, locked, already there), and none from the first shotgun
		// tap.
		assertEquals(3, ShadowToast.shownToastCount());

		SelectionSteps.armNext(game, SceneType.SCENE_ARM_PROP);
		// The bar is the same four towers as at the start: none of the refused taps changed it.
		assertEquals(Arrays.asList(WeaponType.GATLING, WeaponType.GOO, WeaponType.MISSILE, WeaponType.FLAME),
				SceneManager.getInstance().mWeaponSlotTypeArr);
	}

	@Test
	public void tooLittleGoldOpensTheGoldDialogWhoseBuyButtonsGetNothingFromUnpaidBilling() {
		GameDriver game = SelectionSteps.towers(SelectionSteps.start(SelectionSteps.PAID, true, SelectionSteps.TRAINED, true,
				SelectionSteps.L1_EXTENDED, true));
		String goldTitle = SelectionSteps.text(R.string.shop_jump_title);
		SelectionSteps.tapTowerSlot(game, 3); // 4K, with 1000 gold
		// With 1000 gold the 4K slot is not bought; the gold dialog opens instead, found by its
		// title text.
		assertTrue(game.texts().contains(goldTitle));
		game.tap(669, 82).run(0.1f); // the dialog's Close
		assertFalse(game.texts().contains(goldTitle));
		SelectionSteps.scrollList(game, 250);
		game.tap(564, 271).run(0.1f); // the flame thrower's 4000
		assertTrue(game.texts().contains(goldTitle));
		game.tap(345, 250).run(0.5f); // a gold package's Buy
		// The billing stub answers every payment with payFailed, so Buy ends in this failure
		// toast, the dialog closes and no gold is added.
		assertEquals("支付失败", SelectionSteps.toast());
		assertFalse(game.texts().contains(goldTitle));
		// Tapping the gold counter opens the same dialog without trying to buy.
		game.tap(700, 22).run(0.1f); // the gold counter
		assertTrue(game.texts().contains(goldTitle));
		game.tap(669, 82).run(0.1f);
		assertEquals(3, SettingsManager.getInstance().mTowerRecord.getUnlockSlotCount());
		assertFalse(SettingsManager.getInstance().mTowerRecord.isAvailableTower(WeaponType.FLAME));
		// Nothing changed: 3 slots, the flame thrower still locked and the gold still 1000.
		assertEquals(1000, SettingsManager.getInstance().mGoldRecord.getGoldCount());

		SelectionSteps.armNext(game, SceneType.SCENE_ARM_PROP);
		game.tap(508, 451).run(0.1f); // the second prop slot's 4K
		assertTrue(game.texts().contains(goldTitle));
		// The prop screen behaves the same way: its 4K slot opens the gold dialog and the prop
		// slot count stays 1.
		assertEquals(1, SettingsManager.getInstance().mPropsRecord.getUnlockPropSlotCount());
	}
}
