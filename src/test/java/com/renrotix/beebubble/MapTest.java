/*
 * Drives the game through Device taps and drags to check what a player sees. The map lists 200
 * level rows, unlocked or locked, with stars and scores. The paged level screen opens on the page
 * of the last level and snaps drags and flings to 480 px pages with a lit dot. The level window
 * shows a level's number, birds and stars. The helpers find actors in the stage tree, print it as
 * text and count marks in that text.
 */
package com.renrotix.beebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7-9: the map, the paged level screen and the level window, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/** Starts the game with levels 0 to active unlocked, showing the menu. */
	static Device start(int active) {
		Device d = new Device().start().waitFor(1);
		// Set after start, so the menu has loaded the save data and the change is not overwritten.
		Utilities.info.x_active_count = active;
		return d;
	}

	@Test
	public void mapShowsProgressAndStartsUnlockedLevels() {
		Device d = start(30);
		Utilities.info.levs[30].starNum = 2;
		Utilities.info.levs[30].score = 1234;
		Utilities.info.levs[2].score = 100;
		d.tap(240, 240).waitFor(0.5);
		ScrollLevelView view = first(d.stage().getRoot(), ScrollLevelView.class);
		// One row per level. Levels 0 to 30 use the unlocked art and the other 169 the locked art.
		assertEquals(200, view.getChildren().size);
		assertEquals(31, d.find("btn_level#0").size());
		assertEquals(169, d.find("btn_level#1").size());
		Actor current = row(d, 30);
		float y = current.localToStageCoordinates(new Vector2(0, current.getHeight() / 2)).y;
		assertTrue("level 31 in view at " + y, y > 190 && y < 700);
		String s = show(current);
		assertTrue(s, s.contains("\"31\"") && s.contains("\"1234\"") && count(s, "star#0") == 2);
		// The total score shown is 1234 + 100.
		assertTrue(d.screen().contains("\"1334\""));

		// Level 32 is locked, so tapping its row stays on the map.
		d.tap(row(d, 31)).waitFor(0.5);
		assertTrue(d.game().getScreen() instanceof MapScreen);
		d.back().waitFor(1);
		assertTrue(d.game().getScreen() instanceof MenuScreen);
		d.tap(240, 240).waitFor(0.5).tap(d.find("btn_back").get(0)).waitFor(1);
		assertTrue(d.game().getScreen() instanceof MenuScreen);
		d.tap(240, 240).waitFor(0.5).tap(row(d, 30)).waitFor(0.5);
		// Row 30 starts level index 30, labelled "31".
		assertEquals(30, level(d));
	}

	@Test
	public void levelScreenOpensOnThePageAndStartsUnlockedLevels() {
		Device d = start(35);
		LevelScreen.PagedScrollPane pane = open(d, 37);
		// Last level 37 opens on page 2, at 2 × 480 px.
		assertEquals(960, pane.getScrollX(), 0);
		assertEquals("2", lit(d));
		// Buttons for levels 0 to 35 are unlocked and 74 are locked.
		assertEquals(36, d.find("btn_level#0").size());
		assertEquals(74, d.find("btn_level#1").size());
		// The 400 px wide buttons overlap: here the top one is locked level 40's.
		d.tap(280, 480).waitFor(0.5);
		assertTrue(d.game().getScreen() instanceof LevelScreen);
		d.back();
		assertTrue(d.game().getScreen() instanceof MenuScreen);
		open(d, 37);
		d.tap(d.find("btn_back").get(0));
		assertTrue(d.game().getScreen() instanceof MenuScreen);
		open(d, 37);
		d.tap(280, 630).waitFor(0.5); // level 36's
		assertEquals(35, level(d));
	}

	@Test
	public void dragSnapsToThePageMostInView() throws InterruptedException {
		Device d = start(0);
		LevelScreen.PagedScrollPane pane = open(d, 37);
		// A short drag of 100 px held still snaps back to page 2. A drag of 300 px, more than half
		// a page, snaps to page 3 at 1440.
		slide(d, -100, true);
		assertEquals(960, pane.getScrollX(), 0);
		slide(d, -300, true);
		assertEquals(1440, pane.getScrollX(), 0);
		assertEquals("3", lit(d));
		slide(d, 150, false); // a fling, too, ends on a page
		// Wherever the fling stops, scrollX is a whole page and the lit dot is that page.
		assertEquals(0, pane.getScrollX() % 480, 0);
		assertEquals("" + (int) pane.getScrollX() / 480, lit(d));
	}

	@Test
	public void levelWindowShowsTheLevelAndStartsIt() {
		Device d = start(9);
		Utilities.info.levs[7].starNum = 2;
		Group root = d.stage().getRoot();
		PopWindow.showLevelWindow(BubbleBee.mGame, root, 7);
		d.waitFor(1);
		String s = show(root.findActor("level_window"));
		// Index 7 shows as "8", with that level's bird count. Two lit stars and one dark one make
		// three.
		assertTrue(s, s.contains("\"8\"") && s.contains("\"" + Utilities.getBirdCount(7) + "\""));
		assertEquals(2, count(s, "star#0"));
		assertEquals(1, count(s, "star#1"));
		Actor window = root.findActor("level_window");
		d.tap(region(window, "btn_close"));
		assertNull(root.findActor("level_window"));
		// shown again, the same close button closes it again
		root.addActor(window);
		d.tap(region(window, "btn_close"));
		assertNull(root.findActor("level_window"));
		PopWindow.showLevelWindow(BubbleBee.mGame, root, 7);
		d.waitFor(1).tap(region(root.findActor("level_window"), "btn_replay")).waitFor(0.5);
		assertEquals(7, level(d));
	}

	/** Drags the pages by dx at about 60 moves a second; a hold before lifting stops the fling. */
	static void slide(Device d, float dx, boolean hold) throws InterruptedException {
		d.touch(MotionEvent.ACTION_DOWN, 240, 400);
		for (int i = 1; i <= 10; i++) {
			// Ten moves of dx/10, about 16 ms apart, then an optional 200 ms hold before lifting.
			d.touch(MotionEvent.ACTION_MOVE, 240 + dx * i / 10, 400);
			d.frames(1);
			Thread.sleep(16);
		}
		Thread.sleep(hold ? 200 : 0);
		d.touch(MotionEvent.ACTION_UP, 240 + dx, 400);
		d.waitFor(1);
	}

	static LevelScreen.PagedScrollPane open(Device d, int lastLevel) {
		BubbleBee.mGame.setScreen(new LevelScreen(lastLevel));
		d.frames(1);
		return first(d.stage().getRoot(), LevelScreen.PagedScrollPane.class);
	}

	/** The pages whose indicator dot is lit. */
	static String lit(Device d) {
		LevelScreen.Indicator ind = first(d.stage().getRoot(), LevelScreen.Indicator.class);
		String s = "";
		// A dot is lit when its drawable holds the very region object the indicator uses for lit
		// dots.
		for (int i = 0; i < ind.dots.size(); i++)
			if (((TextureRegionDrawable) ind.dots.get(i).getDrawable()).getRegion() == ind.actived)
				s += i;
		return s;
	}

	static Actor row(Device d, int level) {
		ScrollLevelView view = first(d.stage().getRoot(), ScrollLevelView.class);
		// Rows run from the last level down to level 0, so level L is child max_level − 1 − L.
		return view.getChildren().get(Settings.SpeNums.max_level - 1 - level);
	}

	static int level(Device d) {
		return ((GameScreen) d.game().getScreen()).gameState.current_level;
	}

	@SuppressWarnings("unchecked")
	static <T> T first(Actor a, Class<T> type) {
		// Searches depth-first in child order and returns the first match. A matching child is
		// searched twice, once to test and once to return.
		if (type.isInstance(a))
			return (T) a;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				if (first(c, type) != null)
					return first(c, type);
		return null;
	}

	static Actor region(Actor in, String name) {
		List<Actor> found = new ArrayList<Actor>();
		Device.find(in, name, found);
		return found.get(0);
	}

	static String show(Actor a) {
		StringBuilder b = new StringBuilder();
		Device.print(b, a, "");
		return b.toString();
	}

	static int count(String s, String part) {
		// The limit −1 keeps trailing empty pieces, so the pieces minus one equal the matches. For
		// example, "a star#0 b star#0" splits into 3 pieces, giving 2.
		return s.split(part, -1).length - 1;
	}
}
