/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

/** Makes sound effects; no audio is decoded, so the asset itself is not needed. */
public final class SoundFactory {
	private SoundFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		return new Sound();
	}
}
