package com.renrotix.beebubble;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

/**
 * The game: sets the stage size and art set, loads every asset and the save data, then shows the
 * menu.
 */
public class BubbleBee extends Game {
	public static BubbleBee mGame;
	public static IActivityRequestHandler myRequestHandler;
	public static boolean hasLogin;

	public BubbleBee(IActivityRequestHandler handler) {
		mGame = this;
		myRequestHandler = handler;
	}

	@Override
	public void create() {
		Settings.WIDTH = 480;
		Settings.HEIGH = 800;
		Settings.RATE = 1;
		int set = Gdx.graphics.getWidth() >= 720 ? 0 : 1;
		Settings.atlapath = Settings.ATLAS_PATHS[set];
		Settings.bgpath = Settings.BG_PATHS[set];
		Settings.loadingpath = Settings.LOADING_PATHS[set];
		Settings.rightwall = Settings.WIDTH;
		Settings.leftwall = 0;
		// Statics outlive an exit, so a second start in the same process reads the prefs anew.
		Settings.prefs = Gdx.app.getPreferences(Settings.pref_file);
		Gdx.input.setCatchBackKey(true);

		// dispose() shuts the last manager down, so each start loads through a new one.
		Assets.assetManager = new AssetManager();
		Assets.load();
		Assets.assetManager.finishLoading();
		Assets.getMenu();
		Assets.getBackground();
		Assets.getFont();
		Assets.getMusic();

		FileHandle info = Gdx.files.local("info.txt");
		if (!info.exists()) {
			Utilities.info = new GameInfo();
			Utilities.saveDataToFile();
		}
		Utilities.info = Utilities.getGameinfo();
		setScreen(new MenuScreen());
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.dispose();
	}
}
