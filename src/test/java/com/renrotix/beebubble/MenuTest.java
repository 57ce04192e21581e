package com.renrotix.beebubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;

import com.badlogic.gdx.Gdx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-6 and 14-16: the start, the menu's controls, save data, sign-in and the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	// Stage points of the menu's buttons: play (140,190 200x100), then a row at y 85, 64 high:
	// rate x 15, leaderboard 125, sound 235, music 345, each 100 wide. The row shows after ~0.6 s.
	static boolean logged(String msg) {
		// Compares whole messages, so "interstitial load" does not match a log that says only
		// "interstitial".
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(msg));
	}

	/** The sounds played through the current activity's SoundPool. */
	static List<?> played() {
		// This reaches into the private soundPool of Gdx.audio and then into its shadow's
		// playedSounds, and returns that same list, so clear() on the result also empties the
		// shadow's record.
		return ReflectionHelpers.getField(
				shadowOf((SoundPool) ReflectionHelpers.getField(Gdx.audio, "soundPool")), "playedSounds");
	}

	@Test
	public void startShowsMenuWithMusicAndSdk() {
		Device d = new Device().start();
		assertTrue(d.game().getScreen() instanceof MenuScreen);
		assertTrue(Assets.music_bgmenu.isPlaying());
		assertTrue(logged("banner") && logged("interstitial load"));
		assertTrue(Gdx.files.local("info.txt").exists());
		assertEquals(200, Utilities.info.levs.length);
	}

	@Test
	public void playOpensMap() {
		Device d = new Device().start().tap(240, 240);
		assertTrue(d.game().getScreen() instanceof MapScreen);
	}

	@Test
	public void rateOpensStorePage() {
		// The wait lets the button row appear; (65,117) is the middle of the rate button, 15+100/2
		// across and 85+64/2 up.
		Device d = new Device().start().waitFor(1).tap(65, 117);
		Intent i = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.renrotix.beebubble", i.getDataString());
	}

	@Test
	public void leaderboardAsksForSignIn() {
		new Device().start().waitFor(1).tap(175, 117);
		assertTrue(logged("leaderboard: not signed in"));
	}

	@Test
	public void togglesFlipPersistAndMute() {
		Device d = new Device().start().waitFor(1);
		SharedPreferences p = d.activity.getSharedPreferences("BubbleShoot", 0);
		d.tap(285, 117);
		assertFalse(p.getBoolean("sound_on", true));
		// This drops the click from the sound tap itself, so only sounds from the music tap can
		// land in the list.
		played().clear();
		d.tap(395, 117);
		assertTrue("a tap with sound off is silent", played().isEmpty());
		assertFalse(p.getBoolean("music_on", true));
		assertFalse(Assets.music_bgmenu.isPlaying());
		d.finish();
		d = new Device().start().waitFor(1);
		// After the restart, the "#1" frames on both buttons show that the toggles were read back
		// from the preferences.
		assertEquals(1, d.find("btn_sound#1").size());
		assertEquals(1, d.find("btn_music#1").size());
		assertFalse(Assets.music_bgmenu.isPlaying());
		// Turning both toggles on again must save true, play the tap click and restart the menu
		// music.
		d.tap(285, 117).tap(395, 117);
		assertTrue(p.getBoolean("sound_on", false) && p.getBoolean("music_on", false));
		assertFalse(played().isEmpty());
		assertTrue(Assets.music_bgmenu.isPlaying());
	}

	@Test
	public void backFinishesActivity() {
		Device d = new Device().start().back();
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void pauseSavesAndNextStartReads() {
		Device d = new Device().start();
		Utilities.info.levs[2].score = 777;
		Utilities.info.x_active_count = 3;
		d.pause();
		assertEquals(777, Utilities.getGameinfo().levs[2].score);
		d.finish();
		// Clearing the in-memory info makes the next start read the saved values instead of
		// reusing this object.
		Utilities.info = null;
		new Device().start();
		assertEquals(777, Utilities.info.levs[2].score);
		assertEquals(3, Utilities.info.x_active_count);
	}

	@Test
	public void savedBestScoreIsSubmittedOnSignIn() {
		Device d = new Device().start();
		Utilities.info.levs[0].score = 500;
		Utilities.submitScore();
		d.finish();
		d = new Device().start();
		// Clearing the log makes sure the matching message comes from the sign-in callback and not
		// from the earlier submitScore call.
		ShadowLog.clear();
		d.activity.onSignInSucceeded();
		assertTrue(logged("submit score 500"));
	}

	@Test
	public void pauseAndResumeReachSdkAndMenu() {
		Device d = new Device().start().pause();
		assertTrue(logged("SDK pause"));
		assertFalse(Assets.music_bgmenu.isPlaying());
		d.resume();
		assertTrue(logged("SDK resume"));
		assertTrue(Assets.music_bgmenu.isPlaying());
	}
}
