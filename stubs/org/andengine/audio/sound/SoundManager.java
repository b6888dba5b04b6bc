/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.audio.sound;

public class SoundManager {
}
