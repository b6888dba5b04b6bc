/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.sound;

/** A sound effect; there is no audio output, so playing and pausing are kept as state. */
public class Sound {
	private boolean mPlaying;

	Sound() {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
