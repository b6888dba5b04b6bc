/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

/** Makes sound effects; the asset is opened, so a missing file throws, but no audio is decoded. */
public final class SoundFactory {
	private static String sAssetBasePath = "";

	private SoundFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Sound();
	}
}
