package com.renrotix.beebubble;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10-13 (playing a level) through the device, then GameScreen's board rules. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Device d;

	@After
	public void end() {
		if (d != null && d.activity != null)
			d.finish();
	}

	/** Starts level 1 from the menu and the map, as a user does. */
	GameScreen level1() {
		d = new Device().start().waitFor(1).tap(240, 240).waitFor(1).tap(240, 660).waitFor(1);
		return screen();
	}

	GameScreen screen() {
		return (GameScreen) d.game().getScreen();
	}

	/** A started level with an empty board. */
	GameScreen empty() {
		GameScreen s = level1();
		for (Ball[] row : s.board)
			Arrays.fill(row, null);
		s.ballGroup.clearChildren();
		return s;
	}

	@Test
	public void shotPopsGroupAndScores() {
		GameScreen s = level1();
		s.gameState.target_birds[0] = 99;
		d.tap(240, 600).waitFor(1);
		for (Ball b : s.board[0])
			assertNull(b);
		assertEquals(5, s.gameState.current_birds[0]);
		// 14 of colour 1, the shot and 5 birds, each scoring 20 x 100
		assertEquals(40000, s.gameState.current_score);
		assertEquals("40000", s.scoreLabel.text);
		assertEquals(19, s.gameState.left_balls);
		assertNotNull("the level goes on", s.emitter.getBall());
		assertTrue(d.find("word_fail").isEmpty());
	}

	@Test
	public void winFliesBonusThenShowsSuccessSavesAndUnlocks() {
		GameScreen s = level1();
		Utilities.info.x_active_count = 0;
		d.tap(240, 600).waitFor(1);
		assertTrue(d.find("word_complete").isEmpty());
		assertTrue("bonus balls fly", s.emitter.ballsContainer.getChildren().size > 0);
		d.waitFor(12);
		assertFalse(d.find("word_complete").isEmpty());
		assertEquals(s.gameState.current_score, Utilities.info.getScoreInLevel(0));
		assertTrue(s.gameState.current_score > 40000);
		assertTrue(Utilities.info.getStarsInLevel(0) > 0);
		assertEquals(1, Utilities.info.x_active_count);
	}

	@Test
	public void lossShowsFailWindow() {
		GameScreen s = level1();
		// the last shot, which pops nothing
		s.gameState.left_balls = 1;
		s.emitter.getBall().changeColor(2);
		d.tap(240, 600).waitFor(1);
		assertFalse(d.find("word_fail").isEmpty());

		// retry, then a ball sticking below the fail line: a chain of colour 2 hangs from a bird
		d.tap(d.find("btn_replay").get(0)).waitFor(1);
		s = screen();
		assertTrue(d.find("word_fail").isEmpty());
		for (int r = 2; r < 12; r++)
			s.place(new Ball(2), r, r % 2 == 0 ? 5 : 4);
		d.tap(240, 600).waitFor(1);
		assertTrue(s.gameState.left_balls > 0);
		assertFalse(d.find("word_fail").isEmpty());
	}

	@Test
	public void pauseResumeReplay() {
		GameScreen s = level1();
		d.tap(d.find("btn_pause").get(0));
		assertTrue(s.gameState.isGamePause);
		assertFalse(d.find("word_pause").isEmpty());
		d.tap(d.find("btn_resume").get(0));
		assertFalse(s.gameState.isGamePause);
		assertTrue(d.find("word_pause").isEmpty());
		d.back();
		assertFalse(d.find("word_pause").isEmpty());
		d.tap(d.find("btn_replay").get(0)).waitFor(1);
		assertNotSame(s, screen());
		assertTrue(d.find("word_pause").isEmpty());
		assertFalse(screen().gameState.isGamePause);
	}

	@Test
	public void popThresholdFallAndBirds() {
		GameScreen s = empty();
		s.place(new Ball(3), 0, 0);
		s.place(new Ball(3), 0, 1);
		s.place(new Ball(70), 1, 0); // hangs from the pair only
		s.place(new Ball(4), 0, 5);
		s.place(new Ball(70), 1, 5); // hangs from colour 4
		assertEquals("two do not pop", 0, s.resolve(0, 1));
		assertNotNull(s.board[0][0]);
		s.place(new Ball(3), 0, 2);
		assertEquals("three pop, the bird falls", 4, s.resolve(0, 2));
		assertNull(s.board[0][0]);
		assertNull(s.board[1][0]);
		assertEquals(1, s.gameState.current_birds[0]);
		assertEquals(4 * 4 * 100, s.gameState.current_score);
		assertNotNull(s.board[1][5]);
		// a bird never pops by colour
		s.place(new Ball(70), 0, 6);
		s.place(new Ball(70), 0, 7);
		assertEquals(0, s.resolve(0, 7));
	}

	@Test
	public void wallBounce() {
		GameScreen s = empty();
		Ball b = s.emitter.getBall();
		b.setVelocity(-30, 1);
		d.frames(10);
		assertEquals(30, b.velocityX, 0);
		assertTrue(b.getX() >= Settings.leftwall);
		d.frames(20);
		assertEquals(-30, b.velocityX, 0);
		assertTrue(b.getX() + GameScreen.slotWidth <= Settings.rightwall);
	}

	@Test
	public void multiAndBomb() {
		GameScreen s = empty();
		int[] top = { 2, 2, 3, 3, 3, 0, 0, 4, Settings.SpeBubs.bomb_s, 5 };
		for (int c = 0; c < 10; c++)
			if (top[c] != 0)
				s.place(new Ball(top[c]), 0, c);
		// the multi ball touches 2 (a pair) first, then 3 (three): it takes 3 and pops with them
		s.place(new Ball(Settings.SpeBubs.mul), 1, 1);
		assertEquals(4, s.resolve(1, 1));
		assertEquals(2, s.board[0][1].mValue);
		assertNull(s.board[0][2]);
		// the bomb pops around it, never a bird, which then falls
		s.place(new Ball(70), 1, 7);
		s.place(new Ball(1), 1, 8);
		assertEquals(5, s.resolve(0, 8));
		for (int c = 7; c < 10; c++)
			assertNull(s.board[0][c]);
		assertNull(s.board[1][8]);
		assertEquals(1, s.gameState.current_birds[0]);
		assertNotNull(s.board[0][0]);
	}
}
