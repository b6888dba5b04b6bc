/*
 * Drives the shop under Robolectric from the main menu through its four tabs, and checks what each
 * purchase writes to the preferences, shows on screen and leaves on the scene stack. Touch points
 * come from the helpers at the end: tabX, item and card turn an index into an x, and fixed
 * controls are constant points; item and card assume their list is at its start. Gold is seeded in
 * the preferences before GameDriver.start, and unseeded tests find 1000. Billing answers unpaid
 * with an UNPAID toast unless PaidEgamePay is installed. tabTile reads each tab sprite's tile, 1
 * for the selected tab and 0 for the others.
 */
package com.dormera.td;

import static com.dormera.td.GameDriver.prefs;
import static com.dormera.td.GameDriver.text;
import static com.dormera.td.GameDriver.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.dialog.JumpDialogScene;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.MainMenuScene;
import com.dormera.td.scene.ShopScene;
import com.dormera.td.scene.hud.GameFailureScene;
import com.dormera.td.scene.shop.GoldShopScene;
import com.dormera.td.scene.shop.PropShopScene;
import com.dormera.td.scene.shop.SlotShopScene;
import com.dormera.td.scene.shop.TowerShopScene;
import com.dormera.td.weapon.WeaponType;


import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The shop, opened from the main menu: its tabs, its four pages and what they sell, and the way back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {
	/**
	 * Reads of TOWER_SLOTS default to 3, the slot count before any purchase.
	 */
	private static final String GOLD = "preferences_gold_count", TOWER_SLOTS = "preferences_weapon_slot_unlock_count";
	private static final String UNPAID = "支付失败";
	// the shop's HUD: close button and tabs; tower and prop pages: list row, buy frame, endless button
	private static final float[] CLOSE = { 775, 25 }, FRAME = { 160, 210 }, ENDLESS = { 675, 160 };
	/**
	 * ITEM_Y is the list row of the tower and prop pages; CARD_Y is the pay-button row of the slot
	 * and gold cards.
	 */
	private static final float TAB_Y = 70, ITEM_Y = 420, CARD_Y = 375;
	/**
	 * The buttons of JumpDialogScene.
	 */
	private static final float[] JUMP_OK = { 400, 325 }, JUMP_CLOSE = { 599, 127 };

	/** The billing stand-in answering paid, for the tests only. */
	@Implements(EgamePay.class)
	public static class PaidEgamePay {
		@Implementation
		public static void pay(Activity pActivity, String pAlias, EgamePayListener pListener) {
			// Paying at once with the alias lets a single tap grant the purchase.
			pListener.paySuccess(pAlias);
		}
	}

	@Test
	public void theMenuOpensTheShopOnTheTowerTabShowingTheGoldAndItsCloseButtonReturns() {
		GameDriver game = GameDriver.start().run(1);
		Scene menu = game.scene();
		// The shop opens on the tower page with tab 0 selected and the default 1000 gold shown.
		ShopScene shop = openShop(game);

		assertTrue(shop.getChildScene() instanceof TowerShopScene);
		assertEquals(1, tabTile(game, 0));
		assertTrue(game.texts().contains("1000"));
		tap(game, CLOSE).run(0.1f);
		assertSame(menu, game.scene());
		// Close must give back the very menu object, to both the driver and the engine.
		assertSame(menu, game.activity.getEngine().getScene());
		assertEquals(SceneType.SCENE_MENU, game.sceneType());
	}

	@Test
	public void theFourTabsSwitchPages() {
		GameDriver game = GameDriver.start().run(1);
		ShopScene shop = openShop(game);
		Class<?>[] pages = { TowerShopScene.class, PropShopScene.class, SlotShopScene.class, GoldShopScene.class };
		// The tabs are visited out of order, so each switch starts from a different page; after
		// each tap exactly one tab shows tile 1.
		for (int tab : new int[] { 2, 1, 3, 0 }) {
			game.tap(tabX(tab), TAB_Y);
			assertSame(pages[tab], shop.getChildScene().getClass());
			for (int other = 0; other < 4; other++) {
				assertEquals(other == tab ? 1 : 0, tabTile(game, other));
			}
		}
	}

	@Test
	public void aTowerIsBrowsedByTapAndDragAndBoughtForGold() {
		// 4500 covers FLAME's 4000 price and leaves 500.
		prefs().edit().putInt(GOLD, 4500).commit();
		GameDriver game = GameDriver.start().run(1);
		ShopScene shop = openShop(game);
		Scene list = shop.getChildScene().getChildScene();

		game.tap(item(WeaponType.FLAME.ordinal()), ITEM_Y);
		assertShown(game, WeaponType.FLAME.mNameStrID, WeaponType.FLAME.mDeclareID, R.string.shop_state_buy);
		assertTrue(game.texts().contains(text(R.string.price_gold, 4000)));
		game.drag(700, ITEM_Y, 600, ITEM_Y).run(0.5f);
		assertEquals(-90, list.getX(), 0.01f); // the finger's 100 px less the 10 px that started it
		assertShown(game, WeaponType.FLAME.mNameStrID);

		// The frame buys the selected tower: the FLAME flag is set, gold goes from 4500 to 500,
		// the state turns to owned and the new balance is shown.
		tap(game, FRAME);
		assertTrue(prefs().getBoolean("FLAME", false));
		assertEquals(500, prefs().getInt(GOLD, -1));
		assertShown(game, R.string.shop_state_unlock);
		assertTrue(game.texts().contains("500"));
	}

	@Test
	public void aPropIsBoughtForGoldAndTheEndlessOneAsksTheBillingWhichAnswersUnpaid() {
		GameDriver game = GameDriver.start().run(1);
		openShop(game);
		// The prop page opens with SNOW_PROP selected.
		game.tap(tabX(1), TAB_Y);
		assertShown(game, PropType.SNOW_PROP.mNameStrID, PropType.SNOW_PROP.mDeclareStrID);

		// From the default 1000, one snow prop leaves 500, and its count shows as 1.
		tap(game, FRAME);
		assertEquals(1, prefs().getInt("SNOW_PROP", 0));
		assertEquals(500, prefs().getInt(GOLD, -1));
		assertTrue(game.texts().contains("1"));

		// The endless button goes to billing, not gold: the unpaid answer sets no endless flag and
		// spends nothing.
		tap(game, ENDLESS);
		assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("preferences_endless_prop_SNOW_PROP", false));
		assertEquals(500, prefs().getInt(GOLD, -1));
	}

	@Test
	public void slotCardsAreBoughtForGoldAndThenSaySo() {
		// Each slot card costs 4000 here: 30000 becomes 26000, then 22000.
		prefs().edit().putInt(GOLD, 30000).commit();
		GameDriver game = GameDriver.start().run(1);
		openShop(game);
		game.tap(tabX(2), TAB_Y);
		Scene list = game.scene().getChildScene().getChildScene();

		// a drag from a pay button scrolls the cards and buys nothing
		game.drag(card(0), CARD_Y, card(0) - 100, CARD_Y).run(0.5f);
		// The same -90 as the tower list: a 100 px drag less its 10 px threshold.
		assertEquals(-90, list.getX(), 0.01f);
		assertEquals(3, prefs().getInt(TOWER_SLOTS, 3));
		assertEquals(30000, prefs().getInt(GOLD, -1));
		// Dragging right puts the list back at its start, so card(0) is where the helper says.
		game.drag(100, 250, 300, 250).run(0.5f);

		game.tap(card(0), CARD_Y);
		assertEquals(4, prefs().getInt(TOWER_SLOTS, 3));
		assertEquals(26000, prefs().getInt(GOLD, -1));
		assertShown(game, R.string.sell_item_has_buy);

		// the prop slot's card is the fifth: the list is dragged to its end first
		game.drag(700, 250, 300, 250).run(0.5f);
		// card(4) is 131 + 4 * 227 = 1039, off screen; the tap assumes the dragged list puts it
		// 370 px left, at 669.
		game.tap(card(4) - 370, CARD_Y);
		assertEquals(2, prefs().getInt("preferences_unlock_prop_slot_count", 1));
		assertEquals(22000, prefs().getInt(GOLD, -1));
	}

	@Test
	public void goldPackagesAskTheBillingWhichAnswersUnpaid() {
		GameDriver game = GameDriver.start().run(1);
		openShop(game);
		game.tap(tabX(3), TAB_Y);
		// A drag that starts on card 0's button only scrolls: no toast means billing was not
		// asked.
		game.drag(card(0), CARD_Y, card(0) + 100, CARD_Y).run(0.5f); // scrolls, asks nothing
		assertNull(ShadowToast.getLatestToast());
		for (int card = 0; card < 3; card++) {
			// Resetting per card makes each UNPAID toast that card's own.
			ShadowToast.reset();
			game.tap(card(card), CARD_Y);
			assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
		}
		// Three unpaid answers leave gold at 1000, both stored and shown.
		assertEquals(1000, prefs().getInt(GOLD, 1000));
		assertTrue(game.texts().contains("1000"));
	}

	@Test
	@Config(shadows = PaidEgamePay.class, instrumentedPackages = "cn.egame")
	public void aPaidAnswerGrantsTheGoldPackageAndTheEndlessProp() {
		GameDriver game = GameDriver.start().run(1);
		openShop(game);
		// A paid card 1 adds 30000 to the default: 1000 + 30000 = 31000.
		game.tap(tabX(3), TAB_Y).tap(card(1), CARD_Y);
		assertEquals(31000, prefs().getInt(GOLD, -1));
		assertTrue(game.texts().contains("31000"));

		game.tap(tabX(1), TAB_Y);
		// With billing paid, the endless button sets SNOW_PROP's endless flag and the page shows
		// it as endless.
		tap(game, ENDLESS);
		assertTrue(prefs().getBoolean("preferences_endless_prop_SNOW_PROP", false));
		assertShown(game, R.string.prop_endless);
	}

	@Test
	public void tooLittleGoldOpensTheDialogWhoseOkGoesToTheGoldPage() {
		// The default 1000 cannot pay FLAME's 4000, so the frame opens JumpDialogScene over the
		// list.
		GameDriver game = GameDriver.start().run(1);
		ShopScene shop = openShop(game);
		Scene list = shop.getChildScene().getChildScene();
		game.tap(item(WeaponType.FLAME.ordinal()), ITEM_Y);

		tap(game, FRAME);
		assertTrue(list.getChildScene() instanceof JumpDialogScene);
		assertShown(game, R.string.shop_jump_title);
		// Close only removes the dialog, leaving the tower page.
		tap(game, JUMP_CLOSE);
		assertFalse(list.hasChildScene());
		assertTrue(shop.getChildScene() instanceof TowerShopScene);

		tap(game, FRAME);
		// OK removes the dialog and switches to the gold page with tab 3 selected, spending
		// nothing.
		tap(game, JUMP_OK);
		assertFalse(list.hasChildScene());
		assertTrue(shop.getChildScene() instanceof GoldShopScene);
		assertEquals(1, tabTile(game, 3));
		assertEquals(0, tabTile(game, 0));
		assertEquals(1000, prefs().getInt(GOLD, 1000));
	}

	@Test
	public void goldNeverGoesBelowZeroByAPurchase() {
		// After FLAME, 4030 - 4000 leaves 30, too little for SHOTGUN, so that tap buys nothing.
		prefs().edit().putInt(GOLD, 4030).commit();
		GameDriver game = GameDriver.start().run(1);
		ShopScene shop = openShop(game);

		game.tap(item(WeaponType.FLAME.ordinal()), ITEM_Y);
		tap(game, FRAME);
		assertEquals(30, prefs().getInt(GOLD, -1));
		game.tap(item(WeaponType.SHOTGUN.ordinal()), ITEM_Y);
		tap(game, FRAME);
		assertFalse(prefs().getBoolean("SHOTGUN", false));
		assertEquals(30, prefs().getInt(GOLD, -1));

		game.tap(tabX(1), TAB_Y).tap(item(PropType.LANDMINE_PROP.ordinal()), ITEM_Y);
		tap(game, FRAME);
		// Only one of these two taps buys: the count reaches 1 and gold 0, and the dialog opened
		// three scenes below the shop shows the other found too little.
		tap(game, FRAME);
		assertEquals(1, prefs().getInt("LANDMINE_PROP", 0));
		assertEquals(0, prefs().getInt(GOLD, -1));
		assertTrue(shop.getChildScene().getChildScene().getChildScene() instanceof JumpDialogScene);

		// With no gold left, a slot card buys nothing.
		game.tap(tabX(2), TAB_Y).tap(card(0), CARD_Y);
		assertEquals(3, prefs().getInt(TOWER_SLOTS, 3));
		assertEquals(0, prefs().getInt(GOLD, -1));
	}

	@Test
	public void towerSlotsAreBoughtOnlyInOrderAndOnlyOnce() {
		prefs().edit().putInt(GOLD, 200000).commit();
		GameDriver game = GameDriver.start().run(1);
		openShop(game);
		game.tap(tabX(2), TAB_Y);

		// Card 1 tapped before card 0 is refused with the last_tower_slot_unlock toast and costs
		// nothing.
		game.tap(card(1), CARD_Y);
		assertEquals(text(R.string.last_tower_slot_unlock), ShadowToast.getTextOfLatestToast());
		assertEquals(3, prefs().getInt(TOWER_SLOTS, 3));
		assertEquals(200000, prefs().getInt(GOLD, -1));

		// Cards 0 then 1 take the slots from 3 to 5 and gold from 200000 to 176000.
		game.tap(card(0), CARD_Y).tap(card(1), CARD_Y);
		assertEquals(5, prefs().getInt(TOWER_SLOTS, 3));
		assertEquals(176000, prefs().getInt(GOLD, -1));
		// Taps on cards already bought change neither slots nor gold.
		game.tap(card(0), CARD_Y).tap(card(1), CARD_Y);
		assertEquals(5, prefs().getInt(TOWER_SLOTS, 3));
		assertEquals(176000, prefs().getInt(GOLD, -1));

		ShadowToast.reset();
		game.tap(770, CARD_Y); // the seventh slot's card, before the sixth
		assertEquals(text(R.string.last_tower_slot_unlock), ShadowToast.getTextOfLatestToast());
		assertEquals(5, prefs().getInt(TOWER_SLOTS, 3));
		assertEquals(176000, prefs().getInt(GOLD, -1));
	}

	@Test
	public void anOwnedTowerOrEndlessPropIsNotBoughtAgain() {
		// FLAME is owned, snow is endless, and 100 gold is too little for anything, so any dialog
		// would mean a purchase was tried.
		prefs().edit().putInt(GOLD, 100).putBoolean("FLAME", true)
				.putBoolean("preferences_endless_prop_SNOW_PROP", true).commit();
		GameDriver game = GameDriver.start().run(1);
		ShopScene shop = openShop(game);
		Scene towers = shop.getChildScene();

		tap(game, FRAME); // the gatling, always owned
		game.tap(item(WeaponType.FLAME.ordinal()), ITEM_Y);
		assertShown(game, R.string.shop_state_unlock);
		tap(game, FRAME);
		// The owned FLAME opens no dialog and spends nothing.
		assertFalse(towers.getChildScene().hasChildScene());
		assertEquals(100, prefs().getInt(GOLD, -1));

		game.tap(tabX(1), TAB_Y);
		assertShown(game, R.string.prop_endless);
		tap(game, FRAME);
		// For the endless prop, the frame adds no count and the endless button asks no billing, so
		// no toast is shown.
		tap(game, ENDLESS);
		assertNull(ShadowToast.getLatestToast());
		assertFalse(shop.getChildScene().getChildScene().hasChildScene());
		assertEquals(0, prefs().getInt("SNOW_PROP", 0));
		assertEquals(100, prefs().getInt(GOLD, -1));
	}

	@Test
	public void backReturnsToTheMenuTheShopCameFromEveryTime() {
		GameDriver game = GameDriver.start().run(1);
		Scene menu = game.scene();
		for (int time = 0; time < 2; time++) {
			// The menu's Shop button goes through SCENE_LOADING first.
			game.tap(227, 430).run(0.4f);
			assertEquals(SceneType.SCENE_LOADING, game.sceneType());
			game.back().runUntil(SceneType.SCENE_SHOP); // Back on the loading screen is ignored
			// Back from the shop restores the same menu object; the loop shows this holds the
			// second time too.
			game.back().run(0.1f);
			assertSame(menu, game.scene());
			assertEquals(SceneType.SCENE_MENU, game.sceneType());
		}
		// Options followed by Back also ends on a MainMenuScene.
		game.tap(572, 430).runUntil(SceneType.SCENE_OPTION);
		game.back().runUntil(SceneType.SCENE_MENU);
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	@Test
	public void fromTheGameFailureOverlayTheShopReturnsToTheSameGame() {
		GameDriver game = GameDriver.start().run(1);
		game.tap(400, 400).runUntil(SceneType.SCENE_THEME); // Play: theme, level, mode
		game.tap(400, 240).runUntil(SceneType.SCENE_LEVEL);
		// The level tap lets the mode menu fall for 1.5 s, then the class-mode item at y 209
		// starts the game.
		game.tap(400, 240).run(1.5f).tap(400, 209).runUntil(SceneType.SCENE_GAME);
		Scene played = game.scene(), hud = game.activity.getEngine().getCamera().getHUD();
		// At most 100 rounds of 3 s each; a tap dismisses any tip overlay on the HUD until the
		// failure overlay appears.
		for (int i = 0; i < 100 && !(hud.getChildScene() instanceof GameFailureScene); i++) {
			if (hud.hasChildScene()) {
				game.tap(400, 240); // past the tips
			}
			game.run(3); // no tower is built: the enemies get through
		}
		assertTrue(hud.getChildScene() instanceof GameFailureScene);

		game.tap(560, 300).runUntil(SceneType.SCENE_SHOP); // the overlay's Shop
		// Back from the shop must restore the same game scene and the same HUD, with the failure
		// overlay still on it.
		game.back().run(0.1f);
		assertSame(played, game.scene());
		assertSame(played, game.activity.getEngine().getScene());
		assertEquals(SceneType.SCENE_GAME, game.sceneType());
		assertSame(hud, game.activity.getEngine().getCamera().getHUD());
		assertTrue(hud.getChildScene() instanceof GameFailureScene);
	}

	private static ShopScene openShop(GameDriver pGame) {
		// The main menu's Shop button.
		pGame.tap(227, 430).runUntil(SceneType.SCENE_SHOP);
		return (ShopScene) pGame.scene();
	}

	private static GameDriver tap(GameDriver pGame, float[] pPlace) {
		return pGame.tap(pPlace[0], pPlace[1]);
	}

	private static float tabX(int pTab) {
		// The tabs are 180 apart from x 130: 130, 310, 490 and 670.
		return 130 + 180 * pTab;
	}

	/** The centre x of tower or prop list item pIndex, with the list at its start. */
	private static float item(int pIndex) {
		// Items are 125 apart from x 80; FLAME's row x is 80 + 125 times its ordinal.
		return 80 + 125 * pIndex;
	}

	/** The centre x of the pay button of slot or gold card pIndex, with the list at its start. */
	private static float card(int pIndex) {
		// Cards are 227 apart: card(1) = 358, card(2) = 585.
		return 131 + 227 * pIndex;
	}

	private static int tabTile(GameDriver pGame, int pTab) {
		// Touch areas 1 to 4 of the HUD are taken as the tabs in order.
		return ((TiledSprite) pGame.activity.getEngine().getCamera().getHUD().getTouchAreas().get(1 + pTab))
				.getCurrentTileIndex();
	}
}
