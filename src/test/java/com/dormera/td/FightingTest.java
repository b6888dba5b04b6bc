/*
 * Plays whole fights through Fight and GameDriver. Each test starts a level the way a player does,
 * drags from HUD slots, taps tiles and panel buttons, and then checks credits, score, map tile
 * ids, enemy paths, props and slot marks. Fight.training() leaves the first wave's bike on the map
 * with 30 credits. Fight.extended(rows) enters extended mode with props slotted, and start() taps
 * the tips away so drags reach the map and waves come.
 */
package com.dormera.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormera.td.bullet.GatlingBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.path.BasePath;
import com.dormera.td.prop.BombProp;
import com.dormera.td.prop.SnowProp;
import com.dormera.td.prop.base.PropSlot;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.GameScene;
import com.dormera.td.tower.GatlingTower;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.weapon.Weapon;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The fighting jobs, each in a level started from the game's start and played by drags and taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FightingTest {
	@Test
	public void aTowerDraggedFromItsSlotOntoAFreeTileIsBuiltPaidForAndTheEnemiesGoRoundIt() {
		Fight fight = Fight.training();
		WeaponSlot gatling = fight.weaponSlot(WeaponType.GATLING);
		BaseEnemy bike = fight.world.getAliveEnemy(0);
		assertTrue(gatling.isEnabled());
		assertEquals(30, fight.world.getCredits());
		// The bike's route must pass tile 9,7, so that building there forces both its path and the
		// template path to change.
		assertTrue(bike.getPath().contains(9, 7));

		fight.hold(gatling, 9, 7);
		// While the finger is held the preview is the scene's last child. It is read before
		// release because release detaches it, as 619 checks.
		Weapon preview = (Weapon) GameScene.shareGameScene().getLastChild();
		assertTrue(preview.isVisible());
		assertEquals(9 * 45, preview.getX(), 0);
		assertEquals(7 * 45, preview.getY(), 0);
		// The range shape is 2 × 72 wide. The panel range at 681 is centred with the same 72
		// offset.
		assertEquals(2 * 72, ((IAreaShape) preview.getChildByIndex(0)).getWidth(), 0);
		assertFalse(preview.hasPlaceError());
		fight.release();

		assertFalse(preview.hasParent());
		assertTrue(fight.tower(9, 7) instanceof GatlingTower);
		// 30 − 5 = 25: the gatling costs 5.
		assertEquals(25, fight.world.getCredits());
		// The tile id turns from 2 (free, as 700 shows after selling) to 1 once a tower stands
		// there, and the tile leaves every land path.
		assertEquals(1, fight.gid(9, 7));
		assertFalse(bike.getPath().contains(9, 7));
		assertFalse(fight.world.getLandEnemyTemplate(0).getPath().contains(9, 7));

		// over a tile where no tower may stand the range shows disabled: let go, nothing is built or paid
		fight.hold(gatling, 2, 3);
		preview = (Weapon) GameScene.shareGameScene().getLastChild();
		assertTrue(preview.hasPlaceError());
		// Tile 1 of the range sprite is its disabled look.
		assertEquals(1, ((TiledSprite) preview.getChildByIndex(0)).getCurrentTileIndex());
		fight.release();
		assertEquals(1, fight.towers());
		assertEquals(25, fight.world.getCredits());

		// moved from a free tile onto one where none may stand and back, it is free again and builds
		fight.hold(gatling, 12, 2).moveTo(11, 2);
		preview = (Weapon) GameScene.shareGameScene().getLastChild();
		assertTrue(preview.hasPlaceError());
		fight.moveTo(12, 2);
		assertFalse(preview.hasPlaceError());
		fight.release();
		assertTrue(fight.tower(12, 2) instanceof GatlingTower);
	}

	@Test
	public void aPlacedTowerTurnsToAnEnemyInRangeHitsAndKillsItAndTheKillPays() {
		Fight fight = Fight.training();
		fight.drag(fight.weaponSlot(WeaponType.GATLING), 7, 6);
		AbstractTower tower = fight.tower(7, 6);
		BaseEnemy bike = fight.world.getAliveEnemy(0);
		// Credits and score are read after the build, so the deltas at 665–666 count only the
		// kill.
		long credits = fight.world.getCredits();
		long score = fight.world.getScore();

		Sprite healthBar = Fight.healthBar(bike);
		// Polls up to 100 × 0.05 s = 5 s for the first hit. A width below 45, the full bar, proves
		// damage was taken.
		for (int i = 0; i < 100 && !healthBar.isVisible(); i++) {
			fight.game.run(0.05f);
		}
		assertTrue(healthBar.isVisible());
		assertTrue(healthBar.getWidth() < 45);
		assertTrue(tower.getRotation() != 0);
		assertTrue(fight.hasBullet(GatlingBullet.class));
		fight.runWhileAlive(bike, 5);

		assertFalse(bike.isAlive);
		assertEquals(credits + EnemyType.UNIT_BIKE.resources, fight.world.getCredits());
		assertEquals(score + (long) EnemyType.UNIT_BIKE.score, fight.world.getScore());
		assertTrue(fight.layer(Fight.DEATHS).getChildByIndex(0) instanceof AnimatedSprite);
		// Stored gold defaults to 1000, and a bike carrying gold adds 10 when killed.
		assertEquals(bike.isHaveGold() ? 1010 : 1000, Fight.storedGold());
	}

	@Test
	public void aTapOnATowerShowsItsRangeWithUpgradeAndSellAndATapElsewhereClosesThem() {
		Fight fight = Fight.training();
		fight.drag(fight.weaponSlot(WeaponType.GATLING), 2, 5);
		AbstractTower tower = fight.tower(2, 5);
		GameScene scene = GameScene.shareGameScene();

		fight.tapTile(2, 5);
		assertSame(scene, scene.updateRange.getParent());
		assertEquals(2 * 72, scene.updateRange.getWidth(), 0);
		// The range is centred on the tower: its x + 72 is the tower's mid x.
		assertEquals(tower.getMidX(), scene.updateRange.getX() + 72, 0);
		assertEquals("3", Fight.label(scene.sellBtn));
		assertEquals("4", Fight.label(scene.upgradeBtn));
		fight.tap(scene.upgradeBtn);
		assertEquals(2, tower.getTowerLevel());
		// 25 − 4 = 21. The upgrade also closes the panel, so updateRange is null afterwards.
		assertEquals(21, fight.world.getCredits());
		assertNull(scene.updateRange);

		fight.tapTile(2, 5);
		assertEquals("6", Fight.label(scene.sellBtn));
		// The range is kept in a local because the field turns null on close, and 694 must still
		// see the entity was detached.
		IEntity range = scene.updateRange;
		fight.tapTile(10, 4);
		assertNull(scene.updateRange);
		assertFalse(range.hasParent());

		BaseEnemy bike = fight.world.getAliveEnemy(0);
		// The route is kept to show that selling frees the tile and gives the bike a new path
		// object.
		BasePath route = bike.getPath();
		fight.tapTile(2, 5).tap(scene.sellBtn);
		// The level-2 tower sells for 6: 21 + 6 = 27.
		assertEquals(27, fight.world.getCredits());
		assertEquals(2, fight.gid(2, 5));
		assertNull(fight.tower(2, 5));
		assertFalse(tower.hasParent());
		assertNotSame(route, bike.getPath());
	}

	@Test
	public void aPropDraggedFromItsSlotOntoTheMapActsOnTheEnemiesNearItAndUsesTheSlotUp() {
		// Rows 0 and 1 slot the snow and bomb props.
		Fight fight = Fight.extended(0, 1).start();
		PropSlot bombSlot = fight.propSlot(PropType.BOMB_PROP);
		PropSlot snowSlot = fight.propSlot(PropType.SNOW_PROP);

		fight.drag(bombSlot, 1, 4).drag(snowSlot, 5, 4);

		IEntity props = fight.layer(Fight.PROPS);
		assertTrue(props.getChildByIndex(0) instanceof BombProp);
		// The bomb lies at column 1 × 45 = 45.
		assertEquals(45, props.getChildByIndex(0).getX(), 0);
		assertTrue(props.getChildByIndex(1) instanceof SnowProp);
		assertEquals(1, used(bombSlot));
		assertEquals(1, used(snowSlot));
		long credits = fight.world.getCredits();
		// firstEnemy waits for the wave. The bomb must kill it within 2 s and pay the bike's
		// resources.
		BaseEnemy first = fight.firstEnemy();
		fight.runWhileAlive(first, 2);
		assertFalse(first.isAlive);
		assertEquals(credits + EnemyType.UNIT_BIKE.resources, fight.world.getCredits());

		BaseEnemy second = fight.firstEnemy();
		float speed = second.getSpeed();
		// Polls up to 4 s for the snow to slow the second enemy to 10% of its speed.
		for (int i = 0; i < 40 && second.getSpeed() == speed; i++) {
			fight.game.run(0.1f);
		}
		assertEquals(speed * 0.1f, second.getSpeed(), 0.01f);
		assertTrue(second.isAlive);

		// five uses a game: then the slot is disabled and a drag from it places nothing
		for (int col = 1; col <= 4; col++) {
			fight.drag(bombSlot, col, 5);
		}
		assertEquals(5, used(bombSlot));
		assertFalse(bombSlot.isEnabled());
		fight.drag(bombSlot, 3, 6);
		// No prop may lie on row 6, where the refused drop aimed.
		for (int i = 0; i < props.getChildCount(); i++) {
			assertFalse(props.getChildByIndex(i).getY() == 6 * 45);
		}
		assertEquals("道具已无效，购买后才能使用", ShadowToast.getTextOfLatestToast());
		// Only one toast appears in the whole test, the refusal.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** The slot's use marks shown as used. */
	private static int used(PropSlot pSlot) {
		// Adds each mark's tile index. The asserts rely on a used mark showing tile 1 and a fresh
		// one tile 0, so five drops read 5.
		int used = 0;
		for (int i = 0; i < pSlot.getChildCount(); i++) {
			used += ((AnimatedSprite) pSlot.getChildByIndex(i)).getCurrentTileIndex();
		}
		return used;
	}

}
