package com.dormera.td;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Presses Exit and then the exit dialog's OK, which ends the process with status 0. It ends the
 * JVM it runs in, so it is no test: run it in its own JVM as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ExitLauncher {
	@Test
	public void exit() {
		GameDriver game = GameDriver.start().run(1);
		game.tap(37, 37).run(0.5f);
		System.out.println("Exit dialog: " + game.texts());
		System.out.println("Pressing OK");
		game.tap(275, 325);
		fail("OK did not end the process");
	}
}
