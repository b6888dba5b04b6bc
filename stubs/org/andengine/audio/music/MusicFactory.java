/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

/** Makes music tracks; the asset is opened, so a missing file throws, but no audio is decoded. */
public final class MusicFactory {
	private static String sAssetBasePath = "";

	private MusicFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Music();
	}
}
