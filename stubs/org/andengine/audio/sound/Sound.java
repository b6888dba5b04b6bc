/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.sound;

/** A sound effect; there is no audio output, so playing and pausing are kept as state. */
public class Sound {
	private final String mAssetPath;
	private boolean mPlaying;
	private int mPlayCount;

	Sound(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public void play() {
		mPlaying = true;
		mPlayCount++;
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

}
