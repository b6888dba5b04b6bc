/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

/** Makes music tracks; no audio is decoded, so the asset itself is not needed. */
public final class MusicFactory {
	private MusicFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		return new Music();
	}
}
