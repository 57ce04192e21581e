/*
 * Checks GameInfo alone on a 200-level table: a level keeps its best score and best stars whatever
 * order results come in, the totals add the levels up, and unlocking moves forward only and stops
 * at level 199.
 */
package com.renrotix.beebubble;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** GameInfo's rules: a level keeps its best score and stars, unlocking stops at the last level. */
public class GameInfoTest {
	@BeforeClass
	public static void app() {
		Rules.app();
	}

	static GameInfo info() {
		GameInfo g = new GameInfo();
		// Each entry is numbered by its index, as the save data is.
		g.levs = new GameInfo.LevInfo[200];
		for (int i = 0; i < 200; i++)
			g.levs[i] = new GameInfo.LevInfo(i);
		return g;
	}

	@Test
	public void saveScoreKeepsBestScoreAndStarsAndTotalsAddUp() {
		GameInfo g = info();
		// 30 balls at level 5: 3 stars from 19500, 2 from 15600, 1 from 11700.
		g.saveScore(30, 5, 15600, true);
		assertEquals(2, g.getStarsInLevel(5));
		g.saveScore(30, 5, 19500, true);
		g.saveScore(30, 5, 11700, true);
		// A failed run scoring 0 lowers neither the score nor the stars.
		g.saveScore(30, 5, 0, false);
		assertEquals(19500, g.getScoreInLevel(5));
		assertEquals(3, g.getStarsInLevel(5));
		g.saveScore(30, 6, 12000, true);
		assertEquals(19500 + 12000, g.getTotalScore());
		// Level 6's 12000 adds one star to level 5's three.
		assertEquals(3 + 1, g.getTotalStar());
	}

	@Test
	public void updateLevsUnlocksNextLevelUpToTheLast() {
		GameInfo g = info();
		g.updateLevs(0);
		assertEquals(1, g.x_active_count);
		g.x_active_count = 5;
		g.updateLevs(2);
		assertEquals("replaying an earlier level locks nothing", 5, g.x_active_count);
		// Level 198 unlocks 199. Finishing 199 leaves the count at 199, the last index.
		g.updateLevs(198);
		assertEquals(199, g.x_active_count);
		g.updateLevs(199);
		assertEquals(199, g.x_active_count);
	}
}
