/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.ui.activity;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's activity. onCreate builds the engine from the engine options and shows a plain view
 * whose touches go to the engine. With no GL surface, the first onResume creates the game:
 * onCreateResources, onCreateScene, engine.setScene, onPopulateScene, game created, onResumeGame,
 * each from the callback of the one before. Later, onPause pauses the game and onResume resumes it.
 */
public abstract class BaseGameActivity extends BaseActivity implements IGameInterface {
	protected Engine mEngine;
	private View mRenderSurfaceView;
	private boolean mCreateGameCalled;
	private boolean mGameCreated;
	private boolean mGamePaused = true;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());
		mRenderSurfaceView = new View(this);
		mRenderSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
				return mEngine.onTouch(pView, pMotionEvent);
			}
		});
		setContentView(mRenderSurfaceView);
	}

	protected Engine onCreateEngine(final org.andengine.engine.options.EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A created, paused game resumes here on a later onResume, where AndEngine waits for the
		// window to regain focus; no wake lock is taken either.
		if (!mCreateGameCalled) {
			mCreateGameCalled = true;
			onCreateGame();
		} else if (mGameCreated && mGamePaused) {
			onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGameCreated && !mGamePaused) {
			onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.stop();
		onGameDestroyed();
	}

	protected synchronized void onCreateGame() {
		final OnPopulateSceneCallback populateSceneCallback = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
				onGameCreated();
				onResumeGame();
			}
		};
		final OnCreateSceneCallback createSceneCallback = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(final Scene pScene) {
				mEngine.setScene(pScene);
				try {
					onPopulateScene(pScene, populateSceneCallback);
				} catch (final IOException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		final OnCreateResourcesCallback createResourcesCallback = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					onCreateScene(createSceneCallback);
				} catch (final IOException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		try {
			onCreateResources(createResourcesCallback);
		} catch (final IOException e) {
			// An IOException from any step surfaces as an IllegalStateException, where AndEngine
			// logs the failure of game creation instead of throwing.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public synchronized void onGameCreated() {
		mGameCreated = true;
	}

	@Override
	public synchronized void onResumeGame() {
		mGamePaused = false;
		mEngine.start();
	}

	@Override
	public synchronized void onPauseGame() {
		mGamePaused = true;
		mEngine.stop();
	}

	@Override
	public synchronized void onGameDestroyed() {
		mGameCreated = false;
	}

	public boolean isGameLoaded() {
		return mGameCreated;
	}

	public Engine getEngine() {
		return mEngine;
	}

	public View getRenderSurfaceView() {
		return mRenderSurfaceView;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}
}
