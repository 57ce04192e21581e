/*
 * Holds the game's texture regions, digit drawables, sounds and music as static fields that any
 * code can read. load queues the atlases and audio files on one shared AssetManager. That manager
 * must finish loading them before getMenu, getBackground, getFont or getMusic runs, because each
 * of these takes finished assets with AssetManager.get, which fails for assets not yet loaded. The
 * get methods then look up named regions, fill the frame arrays and the digit maps, and keep the
 * sounds in fields. dispose releases the loaded assets through the manager.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

public class Assets {
	/**
	 * Level-select digit drawables keyed "0" to "9", filled in getBackground from the level atlas
	 * rather than from font.txt.
	 */
	public static HashMap<String, TextureRegionDrawable> selectScoreHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> selectLevelHash = new HashMap<String, TextureRegionDrawable>();

	/**
	 * The single manager every file here is queued on and fetched from; fields below stay null
	 * until the matching get method copies results out of it.
	 */
	public static AssetManager assetManager = new AssetManager();
	/**
	 * Assigned by getMenu, getBackground (levelAtlas and game_main) and getFont, each from the
	 * manager under the same path load queued.
	 */
	public static TextureAtlas menuAtlas, levelAtlas, fonts, game_main;

	// font.txt
	public static HashMap<String, TextureRegionDrawable> addscoreHash = new HashMap<String, TextureRegionDrawable>(),
			bestscoreHash = new HashMap<String, TextureRegionDrawable>(),
			gamescoreHash = new HashMap<String, TextureRegionDrawable>(), goldHash = new HashMap<String, TextureRegionDrawable>(),
			noreceiveHash = new HashMap<String, TextureRegionDrawable>(), progressHash = new HashMap<String, TextureRegionDrawable>(),
			propcostHash = new HashMap<String, TextureRegionDrawable>(), starNumHash = new HashMap<String, TextureRegionDrawable>(),
			winscoreHash = new HashMap<String, TextureRegionDrawable>();

	/**
	 * Single regions, null until getMenu or getBackground looks them up by name.
	 */
	public static AtlasRegion bg_menu, title, play, next_panel, shooter, bear, bg_dialog, swapa, explod, top_line,
			bg_level, swap, ball_ice, board, swapball;
	/**
	 * Each slot i holds the region with atlas index i under one name, filled by getMultRegion with
	 * count 2, so these arrays must keep length at least 2.
	 */
	public static AtlasRegion[] leadboard = new AtlasRegion[2],
			sound = new AtlasRegion[2],
			music = new AtlasRegion[2],
			rate = new AtlasRegion[2],
			btn_back = new AtlasRegion[2],
			btn_level = new AtlasRegion[2],
			star = new AtlasRegion[2];
	/**
	 * Filled from game_main in getBackground; btn_sound and btn_music here come from regions named
	 * "sound" and "music", unlike the menu arrays sound and music above.
	 */
	public static AtlasRegion[] btn_menu = new AtlasRegion[2], btn_next = new AtlasRegion[2],
			btn_pause = new AtlasRegion[2], btn_replay = new AtlasRegion[2],
			btn_resume = new AtlasRegion[2], btn_close = new AtlasRegion[2],
			warnline = new AtlasRegion[2], btn_music = new AtlasRegion[2],
			btn_sound = new AtlasRegion[2];
	public static AtlasRegion zhezhao, word_loading, word_ready, word_go, word_pause, word_complete, word_fail,
			word_best, word_new, word_score, word_progress, word_total, select_level;
	/**
	 * Lengths match the counts getBackground passes (6, 8, 4, 12); raising a count without the
	 * array length throws ArrayIndexOutOfBoundsException.
	 */
	public static AtlasRegion[] link = new AtlasRegion[6], combos = new AtlasRegion[8],
			thunder = new AtlasRegion[4], explode = new AtlasRegion[12];
	/**
	 * Keyed by the decimal string of the region's atlas index, so a lookup for index n uses
	 * ball.get(String.valueOf(n)).
	 */
	public static HashMap<String, TextureAtlas.AtlasRegion> ball = new HashMap<String, TextureAtlas.AtlasRegion>();
	/**
	 * Digit maps from game_main keyed "0" to "9"; dialogScoreHash also gets a "%" key.
	 */
	public static HashMap<String, TextureRegionDrawable> scoreHash = new HashMap<String, TextureRegionDrawable>(),
			dialogScoreHash = new HashMap<String, TextureRegionDrawable>(),
			gameLevelHash = new HashMap<String, TextureRegionDrawable>();

	/**
	 * Assigned in getMusic from the manager.
	 */
	public static Music music_bgmain, music_bgmenu;

	public static Sound sound_bubSpeEnergy, sound_nextBubJump, sound_bubVCome, sound_bubSpeDye, sound_bubSpeSplit,
			sound_bubSpeDown, sound_getStars, sound_booster_gain, sound_booster_unlocked, sound_bossCome,
			sound_bossLarSkill, sound_bubComClack, sound_bubComShoot, sound_thunder, sound_bubDel, sound_bubSpeEmpty,
			sound_bubSpeWave, sound_bubSpeWood, sound_rebound, sound_bubSpeStone, sound_key, sound_bubSpeGold,
			sound_iceShoot, sound_iceScreen, sound_bombCome, sound_bomb, sound_com2, sound_com3, sound_com4,
			sound_com5, sound_menu, sound_levStart, sound_nearFailLine, sound_failure, sound_success,
			sound_bird_escape, sound_select;

	/**
	 * Only queues files; nothing here is usable until the manager reports loading done, for
	 * example through update returning true or finishLoading.
	 */
	public static void load() {
		// AssetManager keys assets by file name, so the get calls must build exactly the same
		// string from Settings.atlapath.
		assetManager.load(Settings.atlapath + "menu.txt", TextureAtlas.class);
		assetManager.load(Settings.atlapath + "level.txt", TextureAtlas.class);
		assetManager.load(Settings.atlapath + "font.txt", TextureAtlas.class);
		assetManager.load(Settings.atlapath + "game_main.txt", TextureAtlas.class);

		loadMusic();
		// Registers the manager with Texture so managed textures it loaded can be reloaded through
		// it when the graphics context is lost.
		Texture.setAssetManager(assetManager);
	}

	public static void loadMusic() {
		// The class argument picks the manager's loader; each path string here must match the one
		// later passed to get, extension included, since some files are .mp3.
		assetManager.load("sound/music_bground.ogg", Music.class);
		assetManager.load("sound/music_bground1.ogg", Music.class);
		assetManager.load("sound/sound_bombCome.ogg", Sound.class);
		assetManager.load("sound/sound_bomb.ogg", Sound.class);
		assetManager.load("sound/sound_booster_gain.ogg", Sound.class);
		assetManager.load("sound/sound_booster_unlocked.ogg", Sound.class);
		assetManager.load("sound/sound_bossCome.ogg", Sound.class);
		assetManager.load("sound/sound_bossLarSkill.ogg", Sound.class);
		assetManager.load("sound/sound_bubComClack.ogg", Sound.class);
		assetManager.load("sound/sound_bubComShoot.ogg", Sound.class);
		assetManager.load("sound/sound_thunder.mp3", Sound.class);
		assetManager.load("sound/sound_bubDel.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeDown.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeDye.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeEmpty.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeEnergy.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeGold.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeSplit.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeStone.mp3", Sound.class);
		assetManager.load("sound/sound_bubSpeWave.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeWood.ogg", Sound.class);
		assetManager.load("sound/sound_con2.ogg", Sound.class);
		assetManager.load("sound/sound_con3.ogg", Sound.class);
		assetManager.load("sound/sound_con4.ogg", Sound.class);
		assetManager.load("sound/sound_con5.ogg", Sound.class);
		assetManager.load("sound/sound_failure.ogg", Sound.class);
		assetManager.load("sound/sound_getStars.ogg", Sound.class);
		assetManager.load("sound/sound_iceScreen.ogg", Sound.class);
		assetManager.load("sound/sound_key.ogg", Sound.class);
		assetManager.load("sound/sound_readygo.mp3", Sound.class);
		assetManager.load("sound/sound_rebound.ogg", Sound.class);
		assetManager.load("sound/sound_menu.ogg", Sound.class);
		assetManager.load("sound/sound_nearFailLine.ogg", Sound.class);
		assetManager.load("sound/sound_nextBubJump.ogg", Sound.class);
		assetManager.load("sound/sound_select.ogg", Sound.class);
		assetManager.load("sound/sound_success.ogg", Sound.class);
		assetManager.load("sound/sound_bird_escape.ogg", Sound.class);

	}

	/**
	 * Needs menu.txt finished in the manager; running it earlier makes get fail.
	 */
	public static void getMenu() {
		menuAtlas = assetManager.get(Settings.atlapath + "menu.txt");

		bg_menu = menuAtlas.findRegion("bg_menu");
		title = menuAtlas.findRegion("title");
		play = menuAtlas.findRegion("play");
		word_loading = menuAtlas.findRegion("loading");
		zhezhao = menuAtlas.findRegion("zhezhao");
		// The leadboard array is filled from regions named "btn_rank".
		getMultRegion(menuAtlas, leadboard, "btn_rank", 2);
		getMultRegion(menuAtlas, sound, "btn_sound", 2);
		getMultRegion(menuAtlas, music, "btn_music", 2);
		getMultRegion(menuAtlas, rate, "btn_rate", 2);
	}

	/**
	 * Reads two atlases, so both level.txt and game_main.txt must be loaded first.
	 */
	public static void getBackground() {
		levelAtlas = assetManager.get(Settings.atlapath + "level.txt");
		select_level = levelAtlas.findRegion("select_level");
		word_total = levelAtlas.findRegion("word_total");
		bg_level = levelAtlas.findRegion("bg_level");
		getMultRegion(levelAtlas, btn_back, "btn_back", 2);
		getMultRegion(levelAtlas, btn_level, "btn_level", 2);
		getMultRegion(levelAtlas, star, "star", 2);
		// Both maps use atlas indices 0 to 9 as keys "0" to "9".
		getMultFontRegion(levelAtlas, selectScoreHash, "bestscore", 10);
		getMultFontRegion(levelAtlas, selectLevelHash, "level", 10);

		game_main = assetManager.get(Settings.atlapath + "game_main.txt");
		getMultRegion(game_main, btn_menu, "btn_menu", 2);
		getMultRegion(game_main, btn_next, "btn_next", 2);
		getMultRegion(game_main, btn_pause, "btn_pause", 2);
		getMultRegion(game_main, btn_replay, "btn_replay", 2);
		getMultRegion(game_main, btn_resume, "btn_resume", 2);
		getMultRegion(game_main, btn_close, "btn_close", 2);
		getMultRegion(game_main, warnline, "warnline", 2);
		getMultRegion(game_main, btn_sound, "sound", 2);
		getMultRegion(game_main, btn_music, "music", 2);
		getMultRegion(game_main, link, "link", 6);
		getMultRegion(game_main, combos, "combos", 8);
		getMultRegion(game_main, thunder, "thunder", 4);
		getMultRegion(game_main, explode, "explode", 12);
		bg_dialog = game_main.findRegion("bg_dialog");
		word_ready = game_main.findRegion("word_ready");
		word_go = game_main.findRegion("word_go");
		word_pause = game_main.findRegion("word_pause");
		word_complete = game_main.findRegion("word_complete");
		word_best = game_main.findRegion("word_best");
		word_fail = game_main.findRegion("word_fail");
		word_new = game_main.findRegion("word_new");
		word_progress = game_main.findRegion("word_progress");
		word_score = game_main.findRegion("word_score");
		explod = game_main.findRegion("explod");
		shooter = game_main.findRegion("shooter");
		// land is declared lower in the class; a static field can be assigned here whatever its
		// declaration order.
		land = game_main.findRegion("land");
		ball_ice = game_main.findRegion("ball_ice");
		next_panel = game_main.findRegion("next_panel");
		swapball = game_main.findRegion("swapball");
		swap = game_main.findRegion("swap");
		swapa = game_main.findRegion("swapa");
		top_line = game_main.findRegion("top_line");
		board = game_main.findRegion("board");
		bear = game_main.findRegion("bear");
		getMultFontRegion(game_main, scoreHash, "score", 10);
		// gameLevelHash uses the "level" regions of game_main, while selectLevelHash above uses
		// the "level" regions of the level atlas.
		getMultFontRegion(game_main, gameLevelHash, "level", 10);
		getMultFontRegion(game_main, dialogScoreHash, "dialog", 10);
		// Adds a "%" key so a percent string can be drawn one character at a time from the same
		// map as its digits.
		dialogScoreHash.put("%", new TextureRegionDrawable(game_main.findRegion("dialogpercent")));

		// Keys run from "1" to "5": at i = 0 the key is "1" and the region is "ball" with index 1,
		// and at i = 4 it is "5" with index 5.
		for (int i = 0; i < 5; i++) {
			ball.put((i + 1) + "", game_main.findRegion("ball", i + 1));
		}
		// Each key equals the atlas index it reads, keeping the rule that
		// ball.get(String.valueOf(n)) returns index n.
		ball.put("25", game_main.findRegion("ball", 25));
		ball.put("27", game_main.findRegion("ball", 27));
		ball.put("33", game_main.findRegion("ball", 33));
		ball.put("61", game_main.findRegion("ball", 61));
		ball.put("40", game_main.findRegion("ball", 40));
		ball.put("44", game_main.findRegion("ball", 44));
		ball.put("45", game_main.findRegion("ball", 45));
	}

	/**
	 * Fills atlasArray[0] to atlasArray[count - 1] with regions named s that carry atlas index 0 to
	 * count - 1. For example, "star" with 2 gives indices 0 and 1. count must not exceed the array
	 * length. A missing index leaves a null slot, since findRegion returns null when nothing
	 * matches.
	 */
	public static void getMultRegion(TextureAtlas textureAtlas, AtlasRegion[] atlasArray, String s, int count) {
		// A count above atlasArray.length throws before the remaining slots are set.
		for (int i = 0; i < count; i++) {
			atlasArray[i] = textureAtlas.findRegion(s, i);
		}
	}

	/**
	 * Maps the keys "0" to "9" (for count = 10) to drawables, so each digit character of a number's
	 * string form can be drawn directly. Keys that already exist are replaced.
	 */
	public static void getMultFontRegion(TextureAtlas textureAtlas, HashMap<String, TextureRegionDrawable> hashMap, String s,
			int count) {
		for (int i = 0; i < count; i++) {
			// i + "" turns the index into its key, so 7 is stored under "7", which matches the
			// character a caller gets from a number's decimal string.
			hashMap.put(i + "", new TextureRegionDrawable(textureAtlas.findRegion(s, i)));

		}
	}

	/**
	 * Needs all queued audio loaded, because each get below throws for a path the manager has not
	 * finished.
	 */
	public static void getMusic() {
		music_bgmenu = assetManager.get("sound/music_bground.ogg");
		music_bgmain = assetManager.get("sound/music_bground.ogg");

		// Each path must be one that loadMusic queued; a path that was never queued makes get
		// throw.
		sound_bubSpeEnergy = assetManager.get("sound/sound_bubSpeEnergy.ogg");
		sound_nextBubJump = assetManager.get("sound/sound_nextBubJump.ogg");
		sound_bubVCome = assetManager.get("sound/sound_bombCome.ogg");
		sound_bubSpeDye = assetManager.get("sound/sound_bubSpeDye.ogg");
		sound_bubSpeSplit = assetManager.get("sound/sound_bubSpeSplit.ogg");
		sound_bubSpeDown = assetManager.get("sound/sound_bubSpeDown.ogg");
		sound_getStars = assetManager.get("sound/sound_getStars.ogg");
		sound_booster_gain = assetManager.get("sound/sound_booster_gain.ogg");
		sound_booster_unlocked = assetManager.get("sound/sound_booster_unlocked.ogg");
		sound_bossCome = assetManager.get("sound/sound_bossCome.ogg");
		sound_bossLarSkill = assetManager.get("sound/sound_bossLarSkill.ogg");
		sound_bubComClack = assetManager.get("sound/sound_bubComClack.ogg");
		sound_bubComShoot = assetManager.get("sound/sound_bubComShoot.ogg");
		sound_thunder = assetManager.get("sound/sound_thunder.mp3");
		sound_bubDel = assetManager.get("sound/sound_bubDel.ogg");
		sound_bubSpeEmpty = assetManager.get("sound/sound_bubSpeEmpty.ogg");
		sound_bubSpeWave = assetManager.get("sound/sound_bubSpeWave.ogg");
		sound_bubSpeWood = assetManager.get("sound/sound_bubSpeWood.ogg");
		sound_rebound = assetManager.get("sound/sound_rebound.ogg");
		sound_bubSpeStone = assetManager.get("sound/sound_bubSpeStone.mp3");
		sound_key = assetManager.get("sound/sound_key.ogg");
		sound_bubSpeGold = assetManager.get("sound/sound_bubSpeGold.ogg");
		// sound_iceShoot, sound_bombCome and sound_bubVCome all receive the one Sound loaded from
		// sound_bombCome.ogg.
		sound_iceShoot = assetManager.get("sound/sound_bombCome.ogg");
		sound_iceScreen = assetManager.get("sound/sound_iceScreen.ogg");
		sound_bombCome = assetManager.get("sound/sound_bombCome.ogg");
		sound_bomb = assetManager.get("sound/sound_bomb.ogg");
		// The sound_com2 to sound_com5 fields read the files sound_con2 to sound_con5.
		sound_com2 = assetManager.get("sound/sound_con2.ogg");
		sound_com3 = assetManager.get("sound/sound_con3.ogg");
		sound_com4 = assetManager.get("sound/sound_con4.ogg");
		sound_com5 = assetManager.get("sound/sound_con5.ogg");
		// sound_levStart reads sound_readygo.mp3.
		sound_levStart = assetManager.get("sound/sound_readygo.mp3");
		sound_nearFailLine = assetManager.get("sound/sound_nearFailLine.ogg");
		sound_failure = assetManager.get("sound/sound_failure.ogg");
		sound_success = assetManager.get("sound/sound_success.ogg");
		sound_bird_escape = assetManager.get("sound/sound_bird_escape.ogg");
		sound_menu = assetManager.get("sound/sound_menu.ogg");
		sound_select = assetManager.get("sound/sound_select.ogg");

	}

	public static TextureAtlas.AtlasRegion land;

	/**
	 * Needs font.txt loaded; fills nine digit maps from regions that share a name and carry atlas
	 * indices 0 to 9.
	 */
	public static void getFont() {
		fonts = assetManager.get(Settings.atlapath + "font.txt");
		getMultFontRegion(fonts, addscoreHash, "addscore", 10);
		getMultFontRegion(fonts, bestscoreHash, "bestscore", 10);
		getMultFontRegion(fonts, gamescoreHash, "gamescore", 10);
		getMultFontRegion(fonts, goldHash, "gold", 10);
		getMultFontRegion(fonts, noreceiveHash, "noreceive", 10);
		getMultFontRegion(fonts, progressHash, "progress", 10);
		getMultFontRegion(fonts, propcostHash, "propcost", 10);
		getMultFontRegion(fonts, starNumHash, "starNum", 10);
		getMultFontRegion(fonts, winscoreHash, "winscore", 10);
		// Extra non-digit keys, "%" for progressHash and "x" for propcostHash, let those strings
		// be drawn character by character.
		progressHash.put("%", new TextureRegionDrawable(fonts.findRegion("progressp")));
		propcostHash.put("x", new TextureRegionDrawable(fonts.findRegion("propcostx")));
	}

	public static void dispose() {
		// AssetManager.dispose disposes every asset it loaded and clears itself, so the region,
		// sound and music fields point at released objects after this and must not be used.
		assetManager.dispose();
		fonts.dispose();
		music_bgmenu.dispose();
		music_bgmain.dispose();

	}

}
