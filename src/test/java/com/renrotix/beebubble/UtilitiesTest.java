/*
 * Checks the fixed tables in Utilities against the numbers its comments give: bird targets, shots,
 * score per ball, star cut-offs, unlock stars, reward gold and the countdown to the next life.
 * None of this needs a device.
 */
package com.renrotix.beebubble;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 17: the rules the screens take from Utilities, as its comments document them. */
public class UtilitiesTest {
	/**
	 * Run once for the class, because Settings takes its preferences from Gdx.app when it loads.
	 */
	@BeforeClass
	public static void app() {
		Rules.app();
	}

	@Test
	public void levelTargetsShotsStarsAndUnlocks() {
		// Bird targets and shots: 2 + the index of the first threshold above the level.
		int[][] birdsShots = { { 0, 2, 20 }, { 4, 3, 30 }, { 10, 4, 35 }, { 59, 12, 100 }, { 60, 2, 20 } };
		for (int[] c : birdsShots) {
			assertEquals("birds at " + c[0], c[1], Utilities.getBirdCount(c[0]));
			assertEquals("shots at " + c[0], c[2], Utilities.getLeftBall(c[0]));
		}
		int[][] rates = { { 5, 65 }, { 19, 79 }, { 20, 69 }, { 99, 75 }, { 100, 71 }, { 199, 74 } };
		for (int[] c : rates)
			assertEquals("score per ball at " + c[0], c[1] * 10, Utilities.getLevelScore(1, c[0]));
		// With 30 shots and 5 the cut-offs are 19500 for 3 stars, then 80% (15600) and 60% (11700)
		// of it; one point below each drops a star.
		int[][] stars = { { 19500, 3 }, { 19499, 2 }, { 15600, 2 }, { 15599, 1 }, { 11700, 1 }, { 11699, 0 } };
		for (int[] c : stars)
			assertEquals("stars for " + c[0], c[1], Utilities.ScoreToStars(30, 5, c[0], true));
		// With false the result is 0 stars even at the full 19500.
		assertEquals(0, Utilities.ScoreToStars(30, 5, 19500, false));
		assertEquals(6, Utilities.getUnlockStars(5));
		assertEquals(30, Utilities.getUnlockStars(117));
		assertEquals(0, Utilities.getUnlockStars(4));
	}

	@Test
	public void rewardGoldAndTimeToNextLife() {
		assertEquals(100, Utilities.getRewardGold(1));
		assertEquals(350, Utilities.getRewardGold(3));
		assertEquals(1000, Utilities.getRewardGold(7));
		assertEquals(1000, Utilities.getRewardGold(10));
		// A fresh GameInfo gives convertTime a known life state.
		Utilities.info = new GameInfo();
		// 65 seconds gone gives 01:55, which is 115 of 180 left, and 180 gives 00:00.
		assertEquals("01:55", Utilities.convertTime(65));
		assertEquals("00:00", Utilities.convertTime(180));
		Utilities.info.x_HP = 9;
		assertEquals("16:30", Utilities.convertTime(0));
	}
}
