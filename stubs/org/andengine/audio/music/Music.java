/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.music;

/** A music track; there is no audio output, so playing, pausing and looping are kept as state. */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	Music(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void play() {
		mPlaying = !mReleased;
	}

	public void resume() {
		play();
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void release() {
		mPlaying = false;
		mReleased = true;
	}
}
