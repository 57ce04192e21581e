package com.renrotix.beebubble;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Json;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** RateInfo's odds for a random shot and Level's counts, with no device. */
public class RateInfoTest {
	@Test
	public void shootRateTables() {
		RateInfo rate = new RateInfo();
		// three colours share 90, two specials get 5 each
		assertArrayEquals(new float[] { 30, 60, 90, 95, 100 }, rate.getShootRate(2, 5), 0.001f);
		assertArrayEquals(new float[] { 25, 50, 75, 100 }, rate.getShootRate(0, 4), 0.001f);
		assertArrayEquals(new float[] { 95, 100 }, rate.getShootRate(1, 2), 0.001f);
		assertEquals("no colour left", 0, rate.getShootRate(3, 3).length);
	}

	@Test
	public void levelCounts() {
		Level level = new Json().fromJson(Level.class, "{\"rows\":[[1,1,70],[0,2,0,1]],\"bullet\":[1]}");
		level.calNum();
		level.calNum();
		assertEquals(3, level.getBallNum(1));
		assertEquals(1, level.getBallNum(2));
		assertEquals(1, level.getBallNum(70));
		assertEquals(0, level.getBallNum(3));
	}

	/** Every shipped level holds its bird target, fits the grid well above the fail line and has shots scripted. */
	@Test
	public void shippedLevels() throws Exception {
		Rules.app();
		for (int i = 0; i < 200; i++) {
			String name = "level" + (i + 1);
			Level level = new Json().fromJson(Level.class,
					new String(Files.readAllBytes(Paths.get("src/main/assets/level/" + name + ".tex")), "UTF-8"));
			level.calNum();
			assertTrue(name, level.getBallNum(Settings.SpeNums.birdFirst) >= Utilities.getBirdCount(i));
			assertTrue(name, level.bullet.length > 0);
			assertTrue(name, GameScreen.slotY(level.rows.length - 1) > Settings.LinePots.fail_y + GameScreen.slotWidth);
			for (int r = 0; r < level.rows.length; r++)
				assertTrue(name, level.rows[r].length <= 10 && (r % 2 == 0 || level.rows[r].length < 10
						|| level.rows[r][9] == 0));
		}
	}
}
