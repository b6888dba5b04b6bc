/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the game: while started it ticks itself on the main looper, one frame every 16 ms of the
 * clock (so Robolectric's clock drives it). A frame updates the camera (which updates its HUD),
 * then the scene.
 * Touches go to the HUD first, in camera coordinates, and then to the scene, in scene coordinates.
 */
public class Engine {
	public static final long FRAME_MILLIS = 16;
	private static final float MAX_FRAME_SECONDS = 1 / 60f;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	/**
	 * Frames are posted on the main looper, so the test thread and Robolectric's clock drive them;
	 * AndEngine's Engine runs its updates on an update thread of its own.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastTickMillis;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			// A frame counts at most 1/60 s however late the tick comes: a 16 ms tick gives 0.016
			// s, a 100 ms gap still 0.0167 s. AndEngine's Engine passes the whole time since the
			// last update.
			final float seconds = Math.min(MAX_FRAME_SECONDS, (now - mLastTickMillis) / 1000f);
			mLastTickMillis = now;
			mHandler.postDelayed(this, FRAME_MILLIS);
			onUpdate(seconds);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public synchronized void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, FRAME_MILLIS);
		}
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** One frame of pSecondsElapsed seconds. */
	public void onUpdate(final float pSecondsElapsed) {
		mCamera.onUpdate(pSecondsElapsed);
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Takes a touch on the view: view pixels are scaled to the camera's area. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float surfaceWidth = pView.getWidth() > 0 ? pView.getWidth() : mCamera.getCameraSceneWidth();
		final float surfaceHeight = pView.getHeight() > 0 ? pView.getHeight() : mCamera.getCameraSceneHeight();
		final float scaleX = mCamera.getCameraSceneWidth() / surfaceWidth;
		final float scaleY = mCamera.getCameraSceneHeight() / surfaceHeight;
		boolean handled = false;
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			handled = onTouchEvent(TouchEvent.ACTION_DOWN, pMotionEvent, pMotionEvent.getActionIndex(), scaleX, scaleY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			handled = onTouchEvent(TouchEvent.ACTION_UP, pMotionEvent, pMotionEvent.getActionIndex(), scaleX, scaleY);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			final int action = pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE
					: TouchEvent.ACTION_CANCEL;
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				handled |= onTouchEvent(action, pMotionEvent, i, scaleX, scaleY);
			}
			break;
		default:
			break;
		}
		return handled;
	}

	private boolean onTouchEvent(final int pAction, final MotionEvent pMotionEvent, final int pPointerIndex,
			final float pScaleX, final float pScaleY) {
		final float cameraX = pMotionEvent.getX(pPointerIndex) * pScaleX;
		final float cameraY = pMotionEvent.getY(pPointerIndex) * pScaleY;
		final TouchEvent touchEvent = TouchEvent.obtain(cameraX, cameraY, pAction,
				pMotionEvent.getPointerId(pPointerIndex), pMotionEvent);
		if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(touchEvent)) {
			return true;
		}
		if (mScene == null) {
			return false;
		}
		final float[] scenePoint = mCamera.convertCameraSceneToSceneCoordinates(cameraX, cameraY);
		touchEvent.set(scenePoint[0], scenePoint[1]);
		return mScene.onSceneTouchEvent(touchEvent);
	}
}
