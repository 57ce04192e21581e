/*
 * Holds the game's tuning data as static fields: fixed tables of level thresholds, rewards,
 * timings and bubble codes, plus layout values such as WIDTH, HEIGH and RATE that stay zero or
 * null until assigned. The preferences store is opened when the class loads, so the class must not
 * be touched before the libGDX application exists. Utilities reads several of these tables through
 * a shared index, so their orders go together.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings { // 游戏的参数设置均在这个类中完成
	
	public static final int KEY_LEVEL = 0, SOUND = 2, MUSIC = 1, DONOTHING = 1;
	
	// switches for the game
	public static final String pref_file = "BubbleShoot";
	public static final String TAG = "BubbleShoot";
	public static final String SOUND_ON = "sound_on";
	public static final String MUSIC_ON = "music_on";
	public static final String EXIT_DIALOG = "exit_dialog";		//要不要弹出询问窗口...
	public static final String SHOW_RATE_DIALOG = "show_rate_dialog";
	public static final String SHOW_PROMPT = "lock_hp_prompt";
	public static final String LEVEL_WINDOW = "level_window";
	public static final String LARLEVEL_WINDOW = "largelevel_window";
	public static final String PAUSE_WINDOW = "pause_window";
	
	public static final String BEST_SCORE = "best_score";
	public static final String LAST_LOGIN_TIME = "last_login_time";
	
	public static final String CONTINUE_LOGIN_DAYS = "continue_login_days";
	public static final String HP_SECOND = "hp_second";
	public static final String CURRENT_HP = "current_hp";
	
	/**
	 * Shared by Utilities for the sound and music switches and the best score; writes reach
	 * storage only after flush.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(pref_file);
	
	public static int CANDY_PADDING = 0; 	// padding is the offset between adjacent bubbles
    public static int HORIZONTAL_MARGIN = 0; // right padding of bubble grid
    public static int TOP_MARGIN = 0+10;		// top padding of bubble grid
    public static int[] bottom_margins = {79,103};
    public static int BOTTOM_MARGIN = 90;
    
    public static String atlapath;
    public static final String[] ATLAS_PATHS = {"atlas-h/","atlas-l/"};
    public static int RETAIN_ROWS = 50; // retain (RETAIN_ROWS - 1) row(s) under warn line
    public static int EVERY_GOLD = 20;
    
    /**
     * Zero until assigned; ScrollLevelView.add and Utilities.setScreenCenter centre actors against
     * these, so they must be set before any layout.
     */
    public static int WIDTH, HEIGH;
    public static int PUSHUP_DISTANCE = 20;
    
	/**
	 * Distinct bits, so states can be combined with | and tested with &.
	 */
	public static final int GAME_PAUSE = 0x01,GAME_PASS = 0x02,GAME_FAIL = 0x04;
	public static final int BOSS_LEVEL = 2,BIRD_LEVEL = 1;
	
	public static int START_POS = 675;

	/**
	 * One-based level numbers: Utilities compares level+1 against them, so zero-based level 5
	 * matches the first entry, 6.
	 */
	public static final int[] BossLevel = {6,13,21,30,39,49,59,70,81,93,105,118};	
	
	/**
	 * Multiplies the design-space offsets ScrollLevelView uses to place labels and stars.
	 */
	public static float RATE;
	public static String bgpath;
	public static String loadingpath;
	public static final String[] BG_PATHS = {"bg-h/","bg-l/",};
	public static final String[] LOADING_PATHS = {"loading-h/","loading-l/"};
	public static int rightwall,leftwall;
	
	/**
	 * Fractions of Utilities.getLevelScore needed for one, two and three stars.
	 */
	public static float[] starNumRate = {0.6f,0.8f,1f};
 
	/**
	 * Ascending thresholds; getBirdCount and getLeftBall use the index of the first entry greater
	 * than the level.
	 */
	public static final int[] BirdCountLevel = {
		4, 8, 11, 14, 18, 22, 28, 35, 43, 51, 60 
	};
	
	/**
	 * Indexed by that same position, so entry i pairs with BirdCountLevel[i].
	 */
	public static final  int[] LeftBalls = {20,30,35,50,40,40,60,60,75,85,100};
		
	/**
	 * getUnlockStars reads entry i when the level matches BossLevel[i].
	 */
	public static final  int[] UnlockStar = {6,8,10,12,15,16,18,19,21,23,26,30,32};			// stars needed to unlock boss levels
	 
	/**
	 * Indexed by GameInfo.x_HP in Utilities.convertTime.
	 */
	public static final  int[] hpNeedTimes = {//how many seconds a hp need 
		180,270,360,450, 540,630,720,810,900,990
	};
	
	/**
	 * Indexed by consecutive login days minus one, capped at 7 by Utilities.getRewardGold.
	 */
	public static final int[] RewardGolds= {
		100,200,350,500,650,800,1000
	};

	public static final int[] bosses = {101,201,301,401,501,601,701,801,901,1001,1101,1201,1301,1401};
	
	public static final int ACHIEVEMENTS = 3;
	public static final int LEADERBOARD = 2;
	
	public static float DropSpeeds[][] = {
		{0.4f,0.15f},{0.55f,0.20f},{0.7f,0.25f}
	};
	
	/**
	 * Each following list extends the previous one by one more SpeBubs code.
	 */
	public static int shootSpeBall1[] = {SpeBubs.mul};
	public static int shootSpeBall2[] = {SpeBubs.mul,SpeBubs.bomb_s};
	public static int shootSpeBall3[] = {SpeBubs.mul,SpeBubs.bomb_s,SpeBubs.ice};
	public static int shootSpeBall4[] = {SpeBubs.mul,SpeBubs.bomb_s,SpeBubs.ice,SpeBubs.bubV};
	public static int shootSpeBall5[] = {SpeBubs.mul,SpeBubs.bomb_s,SpeBubs.ice,SpeBubs.bubV,SpeBubs.steel};
	public static int shootSpeBall6[] = {SpeBubs.mul,SpeBubs.bomb_s,SpeBubs.ice,SpeBubs.bubV,SpeBubs.steel,SpeBubs.black};
	
	public static int rateLev[] = {1,10,1000,47,56,70};
	
	public static float bossTime[] = new float[]{0.1f,0.2f,0.25f,0.3f};	
	public static int unlockLevel[] = new int[]{1,2,3};
	
	/**
	 * Computed once when LinePots initializes, from BOTTOM_MARGIN's value at that moment; with the
	 * default 90, slow_warn is 310 and fail_y is 268, and later changes to BOTTOM_MARGIN do not
	 * move them.
	 */
	public static final class LinePots{
		public static final int fast_down = 6;
		public static final int slow_warn = BOTTOM_MARGIN+220;
		public static final int slow_y = BOTTOM_MARGIN+291;
		public static final int normal_y = BOTTOM_MARGIN+480;
		public static final int fast_y = BOTTOM_MARGIN+624;
		public static final int fail_y = BOTTOM_MARGIN+178;
		public static final int warnline_y = BOTTOM_MARGIN+120;
	}
	
	
	/**
	 * Inclusive ranges such as baseFirst..baseLast back Utilities.isBase, isSplit, isDye and
	 * isBird; max_level sizes both the level list and the saved level array.
	 */
	public static class SpeNums {
		static final int fall_time = 2;
		static final int fall_down = 5;
		static final int freeze_time = 5;
		static final int steel_line = 0;
		static final int combo_time = 2;
		
		static final int scoreSingle = 100;
		static final int addscore = 50;
		
		static final int baseFirst = 1,baseLast = 5,balls_top = 780;
		static final int splitFirst = 9,splitLast = 16;
		static final int dyeFirst = 17,dyeLast = 24;
		static final int birdFirst = 70,birdLast = 83;
		static final int max_level = 200;
		static final int max_larlevel = 14;
		static final int max_hp = 10;
		
		static final int speedRatio = 5;
		static final int moveup_speed  = 800;
		static final int color_type = 8;
		
		static final int revive_gold = 200;
		
	}
	

	/**
	 * Utilities treats each _s code the same as its plain counterpart for ice, bomb, bubV, steel
	 * and wave.
	 */
	public static class SpeBubs{
		final static int mul = 25, 
				bubV = 26, 
				plate1 = 27, 
				plate2 = 28, 
				ice = 29, 
				steel = 30, 
				bomb = 31, 
				ques = 32, 
				empty = 33, 
				bubGold = 34, 
				black = 35, 
				energy = 36, 
				wave = 37, 
				bubDoor = 38, 
				bubS = 39, 
				bubKey = 40, 
				down = 41, 
				bubAddS = 42,
				bubKeys = 43,
				thunder = 44,
				bubIce = 45;
		
		final static int bomb_s = 61, bubV_s = 56,ice_s = 59, steel_s = 60,wave_s = 67;
		
		final static int bird = 100;
	}
}
