package com.dormera.td;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dormera.td.base.BaseScene;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SceneManager.SceneType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays the game as a player would: starts GameActivity with its real lifecycle, lets the clock
 * run (the engine ticks on the main looper), taps and drags on the game's view in 800x480 camera
 * points, and presses Back.
 */
public class GameDriver {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;

	private GameDriver(ActivityController<GameActivity> pController) {
		controller = pController;
		activity = pController.get();
	}

	/** Starts the game; scenes built by the loading screen's AsyncTask are built at once. */
	public static GameDriver start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GameDriver driver = new GameDriver(Robolectric.buildActivity(GameActivity.class).setup());
		driver.run(0.1f);
		return driver;
	}

	/** Lets pSeconds of clock pass. */
	public GameDriver run(float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
		return this;
	}

	/** Runs until the scene of that type shows (a scene change takes about 1.2 s), at most 10 s. */
	public GameDriver runUntil(SceneType pSceneType) {
		for (int i = 0; i < 100 && sceneType() != pSceneType; i++) {
			run(0.1f);
		}
		run(0.1f);
		return this;
	}

	public SceneType sceneType() {
		return SceneManager.getInstance().getCurrentSceneType();
	}

	public BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	public View view() {
		return activity.getRenderSurfaceView();
	}

	public GameDriver tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		return run(0.05f);
	}

	/** A finger going down at one point, moving to the other in steps, and going up there. */
	public GameDriver drag(float pFromX, float pFromY, float pToX, float pToY) {
		touch(MotionEvent.ACTION_DOWN, pFromX, pFromY);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, pFromX + (pToX - pFromX) * i / 10, pFromY + (pToY - pFromY) * i / 10);
			run(0.02f);
		}
		touch(MotionEvent.ACTION_UP, pToX, pToY);
		return run(0.05f);
	}

	public void touch(int pAction, float pX, float pY) {
		View view = view();
		float scaleX = view.getWidth() > 0 ? view.getWidth() / 800f : 1;
		float scaleY = view.getHeight() > 0 ? view.getHeight() / 480f : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * scaleX, pY * scaleY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public GameDriver back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return run(0.05f);
	}

	/** The texts shown now: on the engine's scene, its child scenes, the HUD and its child scenes. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Scene scene = activity.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			collect(scene, texts);
		}
		for (Scene scene = activity.getEngine().getCamera().getHUD(); scene != null; scene = scene.getChildScene()) {
			collect(scene, texts);
		}
		return texts;
	}

	private static void collect(IEntity pEntity, List<String> pTexts) {
		if (!pEntity.isVisible()) {
			return;
		}
		if (pEntity instanceof Text && ((Text) pEntity).getText().length() > 0) {
			pTexts.add(((Text) pEntity).getText().toString());
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			collect(pEntity.getChildByIndex(i), pTexts);
		}
	}

	/** The game's stored preferences. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SettingContants.PREFERENCES, Context.MODE_PRIVATE);
	}

	public static String text(int pResId, Object... pArgs) {
		return RuntimeEnvironment.getApplication().getString(pResId, pArgs);
	}

	public static void assertShown(GameDriver pGame, int... pResIds) {
		List<String> texts = pGame.texts();
		for (int id : pResIds) {
			assertTrue(text(id) + " in " + texts, texts.contains(text(id)));
		}
	}
}
