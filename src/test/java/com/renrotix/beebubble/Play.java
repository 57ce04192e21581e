package com.renrotix.beebubble;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: mvn -q test -Dtest=Play [-Dplay=FILE]. Starts the game, prints the first screen, then
 * runs FILE's lines (tap X Y, back, wait SECONDS, pause, resume), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		Device d = new Device().start();
		System.out.println(d.screen());
		String file = System.getProperty("play");
		if (file == null || file.isEmpty())
			return;
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			if (w[0].equals("tap"))
				d.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("back"))
				d.back();
			else if (w[0].equals("wait"))
				d.waitFor(Double.parseDouble(w[1]));
			else if (w[0].equals("pause"))
				d.pause();
			else if (w[0].equals("resume"))
				d.resume();
			else
				throw new IllegalArgumentException("unknown command: " + line);
			System.out.println("> " + line.trim());
			System.out.println(d.activity.isFinishing() ? "(the activity has finished)\n" : d.screen());
		}
	}
}
