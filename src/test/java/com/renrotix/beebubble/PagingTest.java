/*
 * Checks the level screen's paging rules without a device: which page a scroll offset counts as,
 * and how the speed rate scales a fling. Rules.app() is called before each test because loading
 * Settings needs Gdx.app.
 */
package com.renrotix.beebubble;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import org.junit.Before;
import org.junit.Test;

/** The level screen's paging rules, without a device. */
public class PagingTest {
	@Before
	public void app() {
		Rules.app();
		Settings.WIDTH = 480; // as BubbleBee.create() sets it
	}

	@Test
	public void anOffsetBelongsToThePageMostInView() {
		LevelScreen.PagedScrollPane pane = new LevelScreen().new PagedScrollPane();
		for (int i = 0; i < 7; i++) {
			Actor page = new Actor();
			page.setSize(480, 600);
			pane.addPage(page);
		}
		pane.setup();
		pane.setSize(480, 600);
		pane.validate();
		// Pages are 480 wide, so an offset switches page at half a page: 239 stays on 0, 240 goes
		// to 1, and 720 (480+240) goes to 2.
		int[][] cases = { { 0, 0 }, { 239, 0 }, { 240, 1 }, { 719, 1 }, { 720, 2 }, { 2640, 6 }, { 2880, 6 } };
		for (int[] c : cases) {
			pane.setScrollX(c[0]);
			assertEquals("offset " + c[0], c[1], pane.getIndex());
		}
	}

	@Test
	public void theSpeedRateScalesAFling() {
		// Doubling the rate should about double the distance; a tolerance of 1 px absorbs float
		// rounding.
		assertEquals(2 * fling(1), fling(2), 1);
	}

	/** How far a fling of 1000 px/s carries a pane flinging at the rate. */
	static float fling(float rate) {
		Actor wide = new Actor();
		wide.setSize(100000, 600);
		MyScrollPane pane = new MyScrollPane(wide);
		pane.setSize(480, 600);
		pane.setScrollSpeedRate(rate);
		pane.validate();
		for (EventListener l : pane.getListeners())
			if (l instanceof ActorGestureListener)
				((ActorGestureListener) l).fling(null, -1000, 0, 0);
		// Sixty steps of 1/60 s play out one second of the fling.
		for (int i = 0; i < 60; i++)
			pane.act(1 / 60f);
		return pane.getScrollX();
	}
}
