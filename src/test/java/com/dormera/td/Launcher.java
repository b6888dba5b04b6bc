package com.dormera.td;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game as a phone would and prints what it shows. Run it with
 * mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launcher {
	@Test
	public void start() {
		GameDriver game = GameDriver.start().run(3);
		System.out.println("Scene: " + game.sceneType() + " (" + game.scene().getClass().getSimpleName() + ")");
		System.out.println("Texts: " + game.texts());
	}
}
