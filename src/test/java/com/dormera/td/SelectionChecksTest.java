/*
 * Drives the game under Robolectric along the theme, level and mode screens, seeding preferences
 * to set what the player has, and checks which lock dialog or payment answer each tap meets.
 * meetEachLock walks one theme lock, one level lock and one mode lock in turn, closing each by a
 * different control, and checks the screen is left as it was. Billing answers unpaid unless a test
 * swaps in ShadowPaidEgamePay, so an unpaid request shows up as a PAY_FAILED toast that the tests
 * count. All taps rely on the 800x480 camera that the qualifiers set.
 */
package com.dormera.td;

import static com.dormera.td.SelectionSteps.PAID;
import static com.dormera.td.SelectionSteps.TRAINED;
import static com.dormera.td.SelectionSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.extra.HorizontalScrollScene;
import com.dormera.td.manager.SceneManager.SceneType;

import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Theme, level and mode each check training, then payment, then their unlock, in that order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SelectionChecksTest {
	/**
	 * The only texts on the level screen with no dialog or mode menu open; comparing the whole
	 * list proves a dialog or menu has closed.
	 */
	private static final List<String> RETURN_NEXT = Arrays.asList("返回", "继续");
	private static final String PAY_FAILED = "支付失败";

	/** Desert, then Glassland level 2 by Next, then level 1 in extended mode: each shows pTips in turn. */
	private static void meetEachLock(GameDriver pGame, int pThemeTips, int pLevelTips, int pModeTips) {
		SelectionSteps.themes(pGame);
		// The second theme page holds the locked theme.
		SelectionSteps.nextPage(pGame);
		SelectionSteps.tapTheme(pGame);
		assertTrue(pGame.texts().contains(text(pThemeTips)));
		pGame.back(); // closes the dialog
		assertFalse(pGame.texts().contains(text(pThemeTips)));
		// The first theme must reach the level scene in every setup, so it passes each check.
		SelectionSteps.previousPage(pGame);
		SelectionSteps.tapTheme(pGame).runUntil(SceneType.SCENE_LEVEL);

		SelectionSteps.nextPage(pGame);
		pGame.tap(710, 435).run(0.1f); // Next
		assertTrue(pGame.texts().contains(text(pLevelTips)));
		// Enter only closes the dialog: the scene stays on the level list and no mode menu opens.
		pGame.tap(400, 325).run(0.1f); // the dialog's Enter
		assertEquals(RETURN_NEXT, pGame.texts());
		// Tapping the locked level itself opens a dialog too, dismissed this time by Close.
		SelectionSteps.tapLevel(pGame);
		pGame.tap(599, 127).run(0.1f); // the dialog's Close
		assertEquals(RETURN_NEXT, pGame.texts());

		SelectionSteps.previousPage(pGame);
		// Back on level 1, mode index 1 is the extended item, tapped at y 210 + 61 = 271.
		SelectionSteps.tapMode(SelectionSteps.tapLevel(pGame), 1);
		assertTrue(pGame.texts().contains(text(pModeTips)));
		pGame.tap(400, 325).run(0.1f);
		assertEquals(RETURN_NEXT, pGame.texts());
		// The mode lock keeps the player on the level scene.
		assertEquals(SceneType.SCENE_LEVEL, pGame.sceneType());
	}

	@Test
	public void beforeTrainingOnlyGlasslandLevelOneClassPassesAndNoPaymentIsAsked() {
		// With neither PAID nor TRAINED stored, the same three dialogs appear and no toast is
		// shown, so billing is never asked.
		meetEachLock(SelectionSteps.start(), R.string.theme_is_lock_tips, R.string.level_is_lock_tips, R.string.mode_is_lock_tips);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aPaidPlayerMeetsTheUnlockChecks() {
		// Paid and trained, the three dialogs still appear and billing again shows no toast.
		meetEachLock(SelectionSteps.start(PAID, true, TRAINED, true), R.string.theme_is_lock_tips, R.string.level_is_lock_tips,
				R.string.mode_is_lock_tips);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void unpaidThePaymentIsAnsweredUnpaidAndTheLockedThemeStaysLocked() {
		// Trained but unpaid, the locked theme goes to billing rather than to a dialog.
		GameDriver game = SelectionSteps.themes(SelectionSteps.start(TRAINED, true));
		SelectionSteps.nextPage(game);
		SelectionSteps.tapTheme(game).run(1.5f);
		assertEquals(PAY_FAILED, SelectionSteps.toast());
		assertFalse(game.texts().contains(text(R.string.theme_is_lock_tips)));
		SelectionSteps.tapTheme(game).run(1.5f);
		// Each tap asks billing again: two taps, two toasts, and the scene stays on themes.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(SceneType.SCENE_THEME, game.sceneType());
		assertFalse(GameDriver.prefs().getBoolean(PAID, false));

		SelectionSteps.previousPage(game);
		SelectionSteps.tapTheme(game).runUntil(SceneType.SCENE_LEVEL);
		SelectionSteps.nextPage(game);
		game.tap(710, 435).run(0.1f); // Next on level 2
		// Next on level 2 is the third payment request, and the screen keeps only RETURN_NEXT.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(RETURN_NEXT, game.texts());
		game.tap(90, 435).runUntil(SceneType.SCENE_THEME); // Return is still there

		SelectionSteps.tapTheme(game).runUntil(SceneType.SCENE_LEVEL);
		SelectionSteps.tapMode(SelectionSteps.tapLevel(game), 1);
		// The extended mode tap is the fourth request, and the player stays on levels.
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals(PAY_FAILED, SelectionSteps.toast());
		assertEquals(SceneType.SCENE_LEVEL, game.sceneType());
	}

	/** Billing that answers paid, among the tests only. */
	@Implements(EgamePay.class)
	public static class ShadowPaidEgamePay {
		@Implementation
		public static void pay(Activity pActivity, String pAlias, EgamePayListener pListener) {
			// Answering at once with the same alias completes the purchase inside the tap.
			pListener.paySuccess(pAlias);
		}
	}

	@Test
	@Config(shadows = ShadowPaidEgamePay.class, instrumentedPackages = "cn.egame")
	public void onceLevelTwoIsPaidForItsLockGoesWhileLevelThreeKeepsItsOwn() {
		// Level 2's own unlock flag is stored, so payment is the only check left in front of it.
		GameDriver game = SelectionSteps.levels(SelectionSteps.start(TRAINED, true,
				"preference_is_unlock_level_THEME_GLASSLAND_GLASS_LEVEL_2", true));
		HorizontalScrollScene pager = (HorizontalScrollScene) game.scene().getChildScene();
		IEntity level2 = pager.getPageByIndex(1), level3 = pager.getPageByIndex(2);
		// Counted before paying: payment must take one child from level 2's page and none from
		// level 3's.
		int level2Children = level2.getChildCount(), level3Children = level3.getChildCount();

		SelectionSteps.nextPage(game);
		SelectionSteps.tapLevel(game);
		// The first tap only pays and stores PAID; the mode menu needs a second tap.
		assertTrue(GameDriver.prefs().getBoolean(PAID, false));
		assertEquals(level2Children - 1, level2.getChildCount());
		assertEquals(level3Children, level3.getChildCount());
		assertEquals(RETURN_NEXT, game.texts());
		SelectionSteps.tapLevel(game); // the player taps again: the mode menu falls
		assertEquals(Arrays.asList("经典模式", "扩展模式"), game.texts());
	}
}
