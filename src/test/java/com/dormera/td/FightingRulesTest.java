package com.dormera.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormera.td.bullet.FlameBullet;
import com.dormera.td.bullet.GatlingBullet;
import com.dormera.td.bullet.GooBullet;
import com.dormera.td.bullet.LightingBullet;
import com.dormera.td.bullet.MissileBullet;
import com.dormera.td.bullet.MortarBullet;
import com.dormera.td.bullet.ShotGunBullet;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.prop.base.PropSlot;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.GameScene;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.weapon.Weapon;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the fighting rests on, in Glassland level 1 (extended) entered through the tower and
 * prop screens. Where no drag is needed the map tips stay up, so no wave comes: the enemies are
 * spawned on the level's path as a wave's stream spawns them, and towers are built as a release
 * over the map builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FightingRulesTest {
	private static final EnemyType SOLDIER = EnemyType.UNIT_LIGHT_SOLDIER;
	/** Each tower type's bullet, by type number. */
	private static final Class<?>[] BULLETS = { GatlingBullet.class, GooBullet.class, MissileBullet.class, FlameBullet.class,
			ShotGunBullet.class, LightingBullet.class, MortarBullet.class };

	@Test
	public void aPlacementThatWouldBlockEveryPathOrLiesOffTheFreeTilesIsRefusedAndPaysNothing() {
		Fight fight = Fight.extended().start();
		WeaponSlot gatling = fight.weaponSlot(WeaponType.GATLING);

		fight.drag(gatling, 0, 4); // the only way in from the spawn tile, just off the map
		fight.drag(gatling, 2, 3); // Collidable=True
		fight.drag(fight.weaponSlot(WeaponType.MORTAR), 3, 5); // 120 credits > 90: disabled
		fight.game.tap(gatling.getX() + 40, gatling.getY() + 40); // no drag

		assertFalse(fight.weaponSlot(WeaponType.MORTAR).isEnabled());
		assertEquals(0, fight.towers());
		assertEquals(90, fight.world.getCredits());
		assertEquals(2, fight.gid(0, 4));
		assertEquals(2, fight.gid(3, 5));
		assertTrue(fight.world.getLandEnemyTemplate(0).getPath().contains(0, 4));

		fight.world.setCredits(120); // a slot is enabled while the credits reach its price
		fight.game.run(0.05f);
		assertTrue(fight.weaponSlot(WeaponType.MORTAR).isEnabled());
	}

	@Test
	public void eachTowerTypeFiresAtAnEnemyInItsRangeAndKillsItButTheGooSlowsAndMissileAndMortarSplash() {
		Fight fight = Fight.extended();
		for (WeaponType type : WeaponType.values()) {
			AbstractTower tower = build(fight, type, 2, 5);
			long credits = fight.world.getCredits();
			long score = fight.world.getScore();
			BaseEnemy first = fight.spawn(SOLDIER);
			fight.game.run(0.2f);
			BaseEnemy second = fight.spawn(SOLDIER);
			for (int i = 0; i < 40 && !fight.hasBullet(BULLETS[type.typeNo]); i++) {
				fight.game.run(0.05f);
			}
			assertTrue(type.name(), fight.hasBullet(BULLETS[type.typeNo]));
			if (type == WeaponType.GOO) {
				float speed = first.getSpeed();
				for (int i = 0; i < 30 && first.getSpeed() == speed; i++) {
					fight.game.run(0.1f);
				}
				assertEquals(speed * 0.65f, first.getSpeed(), 0.01f);
				assertTrue(first.isAlive);
			} else {
				fight.runWhileAlive(first, 3).game.run(0.05f);
				assertFalse(type.name(), first.isAlive);
				if (type == WeaponType.MISSILE) {
					assertEquals(SOLDIER.health - 105 * 0.5f, Fight.healthBar(second).getWidth() / 45 * SOLDIER.health, 0.01f);
				}
				if (type == WeaponType.MORTAR) {
					assertFalse(second.isAlive);
				}
				int killed = second.isAlive ? 1 : 2;
				assertEquals(type.name(), credits + SOLDIER.resources * killed, fight.world.getCredits());
				assertEquals(type.name(), score + (long) SOLDIER.score * killed, fight.world.getScore());
			}
			if (type != WeaponType.LIGHTING) {
				assertTrue(type.name(), tower.getRotation() != 0);
			}
			fight.world.removeTower(tower);
			fight.world.removeEnemy(first);
			fight.world.removeEnemy(second);
		}
	}

	@Test
	public void upgradesCostTheNextLevelsPriceUpToLevel3AndSellingRefundsThreeQuartersOrAllIfNeverUsed() {
		// per type: cost, upgrade to 2, upgrade to 3, sell at 1, 2, 3
		int[][] prices = { { 5, 4, 4, 3, 6, 9 }, { 10, 5, 5, 7, 11, 15 }, { 20, 15, 15, 15, 26, 37 }, { 50, 40, 40, 37, 67, 97 },
				{ 50, 40, 40, 37, 67, 97 }, { 70, 50, 50, 52, 90, 127 }, { 120, 90, 90, 90, 157, 225 } };
		Fight fight = Fight.extended().start();
		GameScene scene = GameScene.shareGameScene();
		fight.world.setCredits(1000);
		long credits = 1000;
		for (WeaponType type : WeaponType.values()) {
			int[] price = prices[type.typeNo];
			fight.drag(fight.weaponSlot(type), 2, 5);
			AbstractTower tower = fight.tower(2, 5);
			assertEquals(type.name(), credits -= price[0], fight.world.getCredits());
			for (int level = 1; level <= 3; level++) {
				fight.tapTile(2, 5);
				assertEquals(type.name(), Integer.toString(price[2 + level]), Fight.label(scene.sellBtn));
				assertEquals(type.name(), level < 3 ? Integer.toString(price[level]) : null, Fight.label(scene.upgradeBtn));
				fight.tap(scene.upgradeBtn);
				assertEquals(type.name(), credits -= level < 3 ? price[level] : 0, fight.world.getCredits());
				assertEquals(type.name(), Math.min(level + 1, 3), tower.getTowerLevel());
			}
			fight.tap(scene.sellBtn); // the panel stays open after a refused upgrade
			assertEquals(type.name(), credits += price[5], fight.world.getCredits());
			assertNull(fight.tower(2, 5));
		}
		assertEquals(0, fight.world.getAliveEnemySize()); // all done within the countdown

		// a tower that never lived through a running frame (placed while paused) sells for its cost
		fight.game.tap(40, 440);
		fight.drag(fight.weaponSlot(WeaponType.MISSILE), 2, 5);
		assertEquals(credits - 20, fight.world.getCredits());
		fight.tapTile(2, 5).tap(scene.sellBtn);
		assertEquals(credits, fight.world.getCredits());
	}

	@Test
	public void eachPropActsOnTheEnemiesNearItTheSnowSlowingTheOthersKillingAndThenGoesAway() {
		Fight fight = Fight.extended();
		for (PropType type : PropType.values()) {
			BaseEnemy soldier = fight.spawn(SOLDIER);
			float speed = soldier.getSpeed();
			// the fire burns its whole band of rows, however far across: it lies 13 columns on
			fight.world.addProp(new PropSlot(0, 0, type).newProp(type == PropType.FIRE_PROP ? 15 * 45 : 2 * 45, 4 * 45));
			for (int i = 0; i < 40 && soldier.isAlive && soldier.getSpeed() == speed; i++) {
				fight.game.run(0.1f);
			}
			assertEquals(type.name(), type != PropType.SNOW_PROP, !soldier.isAlive);
			assertEquals(type.name(), type == PropType.SNOW_PROP ? speed * 0.1f : speed, soldier.getSpeed(), 0.01f);
			fight.world.removeEnemy(soldier);
			fight.game.run(3.5f);
			assertEquals(type.name(), 0, fight.layer(Fight.PROPS).getChildCount());
		}
	}

	@Test
	public void aGoldCarrierKilledByATowerOrByAMortarsSplashStoresItsGold() {
		Fight fight = Fight.extended();
		AbstractTower gatling = build(fight, WeaponType.GATLING, 2, 5);
		BaseEnemy carrier = fight.spawn(SOLDIER);
		carrier.setGoldCount(10);
		fight.runWhileAlive(carrier, 5);
		assertFalse(carrier.isAlive);
		assertEquals(1010, Fight.storedGold());

		fight.world.removeTower(gatling);
		build(fight, WeaponType.MORTAR, 2, 5);
		BaseEnemy target = fight.spawn(SOLDIER);
		fight.game.run(0.2f);
		carrier = fight.spawn(SOLDIER);
		carrier.setGoldCount(10);
		fight.runWhileAlive(target, 5);
		assertFalse(carrier.isAlive);
		assertEquals(1020, Fight.storedGold());
	}

	/** Builds a tower on that tile as a release of a drag from its slot builds it. */
	private static AbstractTower build(Fight pFight, WeaponType pType, int pCol, int pRow) {
		Weapon preview = new Weapon(pCol * 45, pRow * 45, pType);
		assertTrue(preview.canPlace(pCol * 45, pRow * 45, true, preview));
		AbstractTower tower = preview.newTower();
		pFight.world.addTower(tower);
		GameScene.shareGameScene().registerTouchArea(tower);
		return tower;
	}
}
