package com.dormera.td;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager.SceneType;
import com.dormera.td.prop.base.PropSlot;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.scene.GameScene;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.weapon.WeaponType;
import com.dormera.td.world.World;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.RuntimeEnvironment;

/**
 * A level started as the game starts one, played on its map: map tiles (45 px) to screen points
 * through the game's camera, drags from the HUD's slots and taps on the map.
 */
final class Fight {
	/** The world's layers, by the order it attaches them. */
	static final int PROPS = 0, DEATHS = 3, BULLETS = 4;

	final GameDriver game;
	final World world;

	Fight(GameDriver pGame) {
		game = pGame;
		world = World.shareWorld();
	}

	/** A new player's first game: Play, Glassland, level 1, class; the tips, the demo and the countdown up to round 1. */
	static Fight training() {
		return new Fight(TrainingTest.toWaveOne(TrainingTest.trainingGame()).run(0.8f));
	}

	/**
	 * A paid, trained player who owns all seven towers, seven tower slots, two prop slots and three
	 * of each prop enters Glassland level 1 in extended mode: the tower screen's bar holds all seven,
	 * the prop screen slots the props of the given rows (0 snow, 1 bomb, 2 fire). The map tips stay up.
	 */
	static Fight extended(int... pPropRows) {
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(SettingContants.PREFERENCES, 0).edit()
				.putBoolean("preference_is_paid", true).putBoolean("preference_is_traininged", true)
				.putBoolean("preference_is_unlock_mode__THEME_GLASSLAND_GLASS_LEVEL_1_MODE_EXTENDED_", true)
				.putInt("preferences_weapon_slot_unlock_count", 7).putInt("preferences_unlock_prop_slot_count", 2);
		for (String tower : new String[] { "FLAME", "SHOTGUN", "LIGHTING", "MORTAR" }) {
			prefs.putBoolean(tower, true);
		}
		for (PropType prop : PropType.values()) {
			prefs.putInt(prop.name(), 3);
		}
		prefs.commit();
		GameDriver game = GameDriver.start().run(1);
		game.tap(400, 400).runUntil(SceneType.SCENE_THEME); // Play
		game.tap(400, 240).runUntil(SceneType.SCENE_LEVEL); // Glassland
		game.tap(400, 240).run(1.5f); // level 1: the mode menu falls in
		game.tap(400, 270).runUntil(SceneType.SCENE_ARM); // extended
		game.tap(732, 455).runUntil(SceneType.SCENE_ARM_PROP); // Next
		for (int row : pPropRows) {
			game.tap(300, 133 + 121 * row).run(1);
		}
		return new Fight(game.tap(732, 455).runUntil(SceneType.SCENE_GAME)); // Next
	}

	/** Taps the map tips away: the view zooms in and the countdown to round 1 runs. */
	Fight start() {
		game.tap(400, 240).run(1);
		return this;
	}

	static float screenX(float pSceneX) {
		ZoomCamera camera = ResourcesManager.getInstance().camera;
		return (pSceneX - camera.getCenterX()) * camera.getZoomFactor() + 400;
	}

	static float screenY(float pSceneY) {
		ZoomCamera camera = ResourcesManager.getInstance().camera;
		return (pSceneY - camera.getCenterY()) * camera.getZoomFactor() + 240;
	}

	/**
	 * Puts a finger down on a HUD slot and moves it in steps until the dragged preview (at the finger
	 * less 60,40) lies on that tile; the finger stays down.
	 */
	Fight hold(IAreaShape pSlot, int pCol, int pRow) {
		mFingerX = pSlot.getX() + 40;
		mFingerY = pSlot.getY() + 40;
		game.touch(MotionEvent.ACTION_DOWN, mFingerX, mFingerY);
		return moveTo(pCol, pRow);
	}

	/** Moves the held finger in steps until the dragged preview lies on that tile. */
	Fight moveTo(int pCol, int pRow) {
		float fromX = mFingerX, fromY = mFingerY;
		mFingerX = screenX(pCol * 45 + 82.5f);
		mFingerY = screenY(pRow * 45 + 62.5f);
		for (int i = 1; i <= 10; i++) {
			game.touch(MotionEvent.ACTION_MOVE, fromX + (mFingerX - fromX) * i / 10, fromY + (mFingerY - fromY) * i / 10);
			game.run(0.02f);
		}
		return this;
	}

	private float mFingerX, mFingerY;

	Fight release() {
		game.touch(MotionEvent.ACTION_UP, mFingerX, mFingerY);
		game.run(0.05f);
		return this;
	}

	/** Drags from a HUD slot and lets go where the dragged preview lies on that tile. */
	Fight drag(IAreaShape pSlot, int pCol, int pRow) {
		return hold(pSlot, pCol, pRow).release();
	}

	Fight tapScene(float pSceneX, float pSceneY) {
		game.tap(screenX(pSceneX), screenY(pSceneY));
		return this;
	}

	Fight tapTile(int pCol, int pRow) {
		return tapScene(pCol * 45 + 22.5f, pRow * 45 + 22.5f);
	}

	/** Taps the middle of a button shown on the map (the tower panel's). */
	Fight tap(IAreaShape pButton) {
		return tapScene(pButton.getX() + pButton.getWidth() / 2, pButton.getY() + pButton.getHeight() / 2);
	}

	WeaponSlot weaponSlot(WeaponType pType) {
		for (ITouchArea area : GameScene.shareGameScene().getHUD().getTouchAreas()) {
			if (area instanceof WeaponSlot && ((WeaponSlot) area).getType() == pType) {
				return (WeaponSlot) area;
			}
		}
		return null;
	}

	PropSlot propSlot(PropType pType) {
		for (ITouchArea area : GameScene.shareGameScene().getHUD().getTouchAreas()) {
			if (area instanceof PropSlot && ((PropSlot) area).getPropSlotType() == pType) {
				return (PropSlot) area;
			}
		}
		return null;
	}

	/** The tower standing on that tile, as the game scene takes its touches; null if none. */
	AbstractTower tower(int pCol, int pRow) {
		for (ITouchArea area : GameScene.shareGameScene().getTouchAreas()) {
			if (area instanceof AbstractTower && ((AbstractTower) area).getX() == pCol * 45 && ((AbstractTower) area).getY() == pRow * 45) {
				return (AbstractTower) area;
			}
		}
		return null;
	}

	int towers() {
		int count = 0;
		for (ITouchArea area : GameScene.shareGameScene().getTouchAreas()) {
			count += area instanceof AbstractTower ? 1 : 0;
		}
		return count;
	}

	int gid(int pCol, int pRow) {
		return world.getTMXLayer().getTMXTileAt(pCol * 45 + 1, pRow * 45 + 1).getGlobalTileID();
	}

	/** Spawns an enemy of that type on the level's (first) land path, as a wave's stream does. */
	BaseEnemy spawn(EnemyType pType) {
		return world.addEnemy(pType, world.getLandEnemyTemplate(0).getPathInfo().getPathId(), 1);
	}

	/** Lets the clock run until an enemy is on the map (at most 10 s), and returns the first of them. */
	BaseEnemy firstEnemy() {
		for (int i = 0; i < 100 && world.getAliveEnemySize() == 0; i++) {
			game.run(0.1f);
		}
		return world.getAliveEnemy(0);
	}

	/** Lets the clock run until the enemy is gone (killed or through), at most pSeconds. */
	Fight runWhileAlive(BaseEnemy pEnemy, float pSeconds) {
		for (float t = 0; t < pSeconds && world.isAliveEnemy(pEnemy); t += 0.1f) {
			game.run(0.1f);
		}
		return this;
	}

	IEntity layer(int pLayer) {
		return world.getChildByIndex(pLayer);
	}

	/** Whether a bullet of that class is flying (or bursting) on the map. */
	boolean hasBullet(Class<?> pClass) {
		IEntity bullets = layer(BULLETS);
		for (int i = 0; i < bullets.getChildCount(); i++) {
			if (pClass.isInstance(bullets.getChildByIndex(i))) {
				return true;
			}
		}
		return false;
	}

	/** The enemy's health bar (region 7 of the enemy pack), shown for a while after each hit. */
	static Sprite healthBar(BaseEnemy pEnemy) {
		for (int i = 0; i < pEnemy.getChildCount(); i++) {
			IEntity child = pEnemy.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == ResourcesManager.getInstance().mEnemy.get(7)) {
				return (Sprite) child;
			}
		}
		return null;
	}

	/** The price a tower panel's button shows; null if it shows none. */
	static String label(IEntity pButton) {
		for (int i = 0; i < pButton.getChildCount(); i++) {
			if (pButton.getChildByIndex(i) instanceof Text) {
				return ((Text) pButton.getChildByIndex(i)).getText().toString();
			}
		}
		return null;
	}

	static int storedGold() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SettingContants.PREFERENCES, 0)
				.getInt("preferences_gold_count", 1000);
	}
}
