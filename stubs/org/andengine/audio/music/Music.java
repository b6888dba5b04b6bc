/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.music;

/** A music track; there is no audio output, so playing, pausing and looping are kept as state. */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	Music() {
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void play() {
		mPlaying = !mReleased;
	}

	public void pause() {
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
