/*
 * Gathers static helpers used across the game: scene2d animation builders, actor centring, sound
 * and music gated by the saved switches, JSON loading of levels and of the save file, and score,
 * star and level-table lookups over Settings. The shared state is info, the player's GameInfo,
 * which getGameinfo builds from the local save and saveDataToFile writes back. submitScore and
 * convertTime read info and need it set first. Bubble codes are classified by comparing against
 * SpeBubs constants and SpeNums ranges.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.renrotix.beebubble.Settings.SpeBubs;
import com.renrotix.beebubble.Settings.SpeNums;

public class Utilities {
		
	/**
	 * Null until assigned; saveDataToFile skips writing while it is null.
	 */
	public static GameInfo info;
	static final int HIDE_TIME = -1;

	public static float getDistance(float xa, float ya , float xb, float yb) {
		return (float) Math.sqrt((xa-xb)*(xa-xb)+(ya-yb)*(ya-yb));
	}
	
	public static void log(String str){
    	Gdx.app.log("BubbleSaga", str);
    }
	
	/**
	 * Waits 3 to 6 s before every wobble because delay sits inside forever; the x deltas
	 * (-0.1+0.2-0.15+0.1-0.05) and the y deltas each sum to zero, so the actor returns to its
	 * starting scale.
	 */
	public static Action getBubbleShake(){
		
		float wait = 3 + MathUtils.random()*3;
		
		return Actions.forever(Actions.delay(wait,Actions.sequence(
		Actions.scaleBy(-0.1f, 0.1f,0.2f,Interpolation.sine),
		Actions.scaleBy(0.2f, -0.2f,0.2f,Interpolation.sine),
		Actions.scaleBy(-0.15f, 0.15f,0.2f,Interpolation.sine),
		Actions.scaleBy(0.1f, -0.1f,0.1f,Interpolation.sine),
		Actions.scaleBy(-0.05f, 0.05f,0.1f,Interpolation.sine))));
	}
	
	/**
	 * Same zero-sum wobble as getBubbleShake, with 0.1 steps, slower timing and a 3 to 13 s wait.
	 */
	public static Action getAnimalShake(){
		
		float wait = 3 + MathUtils.random()*10;
		
		float rate = 0.1f;
		float time = 0.2f;
		
		return Actions.forever(Actions.delay(wait,Actions.sequence(
		Actions.scaleBy(-rate, rate,time*2,Interpolation.sine),
		Actions.scaleBy(2*rate, -2*rate,time*2,Interpolation.sine),
		Actions.scaleBy(-1*rate, rate,time*2,Interpolation.sine),
		Actions.scaleBy(rate, -rate,time,Interpolation.sine),
		Actions.scaleBy(-rate, rate,time,Interpolation.sine))));
	}
	
	/**
	 * Grows by 0.1 while fading in to alpha 1, then shrinks back while fading out to 0, one cycle
	 * per second.
	 */
	public static Action getShineAction(){
		
		float scale = 0.1f,time = 0.5f;
		 
		return Actions.forever(Actions.sequence( 
				Actions.parallel(Actions.scaleBy(scale, scale, time,Interpolation.sineIn), Actions.alpha(1f,time,Interpolation.sineIn)),
				Actions.parallel(Actions.scaleBy(-scale, -scale, time,Interpolation.sineOut),Actions.alpha(0f,time,Interpolation.sineOut))
				));
	}

	public static Action getBeatAction(){
		
		float scale = 0.1f,time = 0.5f;
		 
		return Actions.forever(Actions.sequence( 
				Actions.scaleBy(scale, scale, time,Interpolation.sineIn)			   ,
				Actions.scaleBy(-scale, -scale, time,Interpolation.sineOut)
				));
	}
	
	/**
	 * Offsets x and y are whole numbers from 3 to 7; the six moves sum to zero on each axis, so
	 * the actor ends where it began after 0.3 s.
	 */
	public static Action getBombShake(){
		
		float x = MathUtils.random(3, 7);
		float y = MathUtils.random(3, 7);
		float time = 0.05f;
		
		return Actions.sequence(
				Actions.moveBy(-0.5f*x,y, time),
				Actions.moveBy(x,-0.5f*y, time),
				Actions.moveBy(-1.0f*x,-1.0f*y, time),
				Actions.moveBy(0.7f*x,-0.7f*y, time),
				Actions.moveBy(0.5f*x,1f*y, time),
				Actions.moveBy(-0.7f*x,0.2f*y, time)
				);
		
	}
	
	/**
	 * Parses internal JSON at level/level<lev>.tex and runs calNum before handing the object back.
	 */
	public static Level getLevelData(int lev){
		
		FileHandle h = Gdx.files.internal(   "level/level" + lev + ".tex");	
		
		String data = h.readString();
		
		Json json = new Json();
		
		Level level = json.fromJson(Level.class, data);
		
		level.calNum();
		
		return level;
		
	}
	
	/**
	 * Logs, for each level from from to to inclusive, getBallNum for the code SpeNums.birdFirst.
	 */
	public static void showBallCountInLevel(int from, int to){
		for(int i = from; i <= to; i++){
			Level level = Utilities.getLevelData(i);
			Gdx.app.log(i + "==",level.getBallNum(SpeNums.birdFirst) + "");
		}
	}
	
	/**
	 * Level 10 stops at threshold 11, index 2, and returns 4; a level at or above 60 passes every
	 * threshold and falls back to 2.
	 */
	public static int getBirdCount(int level){
		for(int i = 0; i < Settings.BirdCountLevel.length; i++){
			if(Settings.BirdCountLevel[i] > level){
				return 2 + i;
			}
		}
		return 2;
	}
	
	/**
	 * Level 10 gives index 2 and 35 balls; with no threshold above the level, index stays 0 and
	 * the result is 20.
	 */
	public static int getLeftBall(int level){
		int index = 0;
		for(int i = 0; i < Settings.BirdCountLevel.length; i++){
			if(Settings.BirdCountLevel[i] > level){
				index = i;
				break;
			}
		}
		return Settings.LeftBalls[index];
	}
	
	/**
	 * Lets scale and rotation actions pivot around the middle, as ScrollLevelView's tile pulse
	 * does.
	 */
	public static void setCenterOrigin(Actor actor){
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
	}
	
	public static void setScreenCenter(Actor actor){
		actor.setPosition((Settings.WIDTH-actor.getWidth())/2, (Settings.HEIGH-actor.getHeight())/2);
	}
	
	/**
	 * The actor must already have a parent.
	 */
	public static void setParentCenterX(Actor actor,float yy){
		actor.setPosition((actor.getParent().getWidth()-actor.getWidth())/2, yy);
	}
	public static void setParentCenterY(Actor actor,float xx){
		actor.setPosition(xx, (actor.getParent().getHeight()-actor.getHeight())/2);
	}
	
	public static void playSound(Sound sound){
    	// A missing preference counts as on.
    	if(Settings.prefs.getBoolean(Settings.SOUND_ON, true)){	//sound set on
			sound.play();
		}
    }
	
	public static void loopSound(Sound sound){
    	if(Settings.prefs.getBoolean(Settings.SOUND_ON, true)){	//sound set on
			sound.loop();
		}
    }
	
	public static void stopSound(Sound sound){
		sound.stop();
	}
	
	/**
	 * Skips a track that is already playing, so repeated calls do not restart it.
	 */
	public static void playBgMusic(Music music){
		if(Settings.prefs.getBoolean(Settings.MUSIC_ON, true) && music!= null){
			if(!music.isPlaying()){
				music.setLooping(true);
				music.setVolume(0.5f);
				music.play();
			}
		}
	}

	public static void stopMusic(Music music) {
		// Pauses rather than stops, so a later playBgMusic resumes from the same position.
		if(music!=null && music.isPlaying()) music.pause();
	}
	
	public static Image getBgImage(String str){
		return new Image(getBgTextureRegion(str));
	}

	public static TextureRegion getBgTextureRegion(String filename){
		return new TextureRegion(getBgTexture(filename));
	}
	
	/**
	 * Builds a new Texture from bgpath+filename on each call; the caller owns it and must dispose
	 * it.
	 */
	public static Texture getBgTexture(String filename){
		Texture mTexture = new Texture(Gdx.files.internal(Settings.bgpath+filename));
		mTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return mTexture;
	}
	
	/**
	 * Days above 7 are capped at 7, so day 9 gives RewardGolds[6], 1000; continousDays must be at
	 * least 1, since 0 would index -1.
	 */
	public static int getRewardGold(int continousDays){
		int temp = continousDays;
		if(continousDays > 7)
			temp = 7;		//总是固定周期，1cycle
		return Settings.RewardGolds[temp - 1];
	}
	
	/**
	 * Reads the local info.txt and pads levs up to max_level: a save with 150 entries keeps them
	 * and gets fresh LevInfo objects for 150 to 199, while a null array is filled entirely.
	 */
	public static GameInfo getGameinfo(){
		
		FileHandle h = Gdx.files.local(   "info.txt");
		
		String data = h.readString();
		
		Json json = new Json();
		
		GameInfo gameinfo = json.fromJson(GameInfo.class, data);
		if(gameinfo.levs == null){
			
			gameinfo.levs = new GameInfo.LevInfo[Settings.SpeNums.max_level];
			
			for(int i = 0; i < Settings.SpeNums.max_level; i++)
				gameinfo.levs[i] = new GameInfo.LevInfo(i);
			
		}else if(gameinfo.levs!=null && gameinfo.levs.length < Settings.SpeNums.max_level){
			GameInfo.LevInfo[] levs = new GameInfo.LevInfo[Settings.SpeNums.max_level];
			
			for(int i = 0; i < Settings.SpeNums.max_level; i++){
				if(i < gameinfo.levs.length){
					levs[i] = gameinfo.levs[i];
				}else levs[i] = new GameInfo.LevInfo(i);
				
			}
			
			gameinfo.levs = levs;
		}
		
		return gameinfo;
		
	}
	
	/**
	 * Only a total above the stored best is saved, flushed and sent through myRequestHandler.
	 */
	public static void submitScore(){
		
		int old_score = Settings.prefs.getInteger(Settings.BEST_SCORE, 0);
		
		int currentScore = info.getTotalScore();
		
		if(currentScore > old_score){
			Settings.prefs.putInteger(Settings.BEST_SCORE, currentScore);
			Settings.prefs.flush();
			
			BubbleBee.myRequestHandler.submitScore(currentScore);
		}
	}
	
	/**
	 * Formats the seconds left for the HP slot at info.x_HP as mm:ss; x_HP 0 with time 45 gives
	 * 180-45=135, shown as 02:15.
	 */
	public static String convertTime(int time){
		int lefttime = Settings.hpNeedTimes[info.x_HP] - time;
		int left = lefttime / 60 ;
		int right = lefttime % 60;
		
		String leftString = "";
		
		if(left<10) leftString = "0" + left;
		else leftString = "" + left;
		
		String rightString = "";
		if(right<10) rightString = "0" + right;
		else rightString = "" + right;
		
		return leftString + ":" + rightString;
	}
	
	/**
	 * Overwrites info.txt with info serialized as JSON, the format getGameinfo reads back.
	 */
	public static void saveDataToFile(){
		
		Json json = new Json();
		FileHandle infofile = Gdx.files.local("info.txt");
		if(info!=null)infofile.writeString(json.toJson(info), false);
		
	}

	public static boolean isStonePlate(int currentColor) {
		
		return currentColor == SpeBubs.plate2;
	}
	public static boolean isWoodPlate(int currentColor) {
		
		return currentColor == SpeBubs.plate1;
	}

	public static boolean isBossLevel(int level){
		
		return false;
	}

	/**
	 * Zero-based level 5 matches BossLevel[0]=6 and needs 6 stars; any non-boss level returns 0.
	 */
	public static int getUnlockStars(int level) {
		
		for(int i = 0 ; i < Settings.BossLevel.length;i++){

			if(level + 1 == Settings.BossLevel[i]){
				return Settings.UnlockStar[i];
			}
			
		}
		
		return 0;
		
	}
	
	public static boolean isBirdLevel(int level){
		return true;
	}
	
	/**
	 * Finds the highest boss number below level+1 and cycles its count through 1 to 5: for level
	 * 20, 21 first passes 13 at index 1, so n=2 and the result is 3; level 0 gives 1.
	 */
	public static int getCurrentLarlevOrder(int level){
		
		int n = 0;
		
		for(int i = Settings.BossLevel.length - 1; i>=0; i--){
			if(level + 1 > Settings.BossLevel[i]){
				n = i + 1;
				break;
			}
		}
		
		n %= 5;
		return n+1;
	}
	
	/**
	 * Returns the boss index, and 0 both for the first boss level and for any non-boss level.
	 */
	public static int getBossLevelOrder(int level){
		
		for(int i = 0; i<Settings.BossLevel.length;i++){
			if(level + 1 == Settings.BossLevel[i]){
				return i;
			}
			
		}
		return 0;
		
	}
	
	public static int getBirdLevelOrder(int level){
		
		return 0;
		
	}
	
	public static boolean isBoss(int color) {
		
		for(int i = 0 ; i < Settings.bosses.length;i++)
			if(color == Settings.bosses[i])
				return true;
				
		return false;
	}
	
	public static boolean isKey(int color) {
		
		return color == SpeBubs.bubKey;
	
	}
	
	public static boolean isDoor(int color) {
		
		return color == SpeBubs.bubDoor;
	
	}
	
	public static boolean isThunder(int color){
		return color == SpeBubs.thunder;
	}
	
	public static boolean isBubIce(int color){
		return color == SpeBubs.bubIce;
	}
	
	public static boolean isBlack(int color){
		return color == SpeBubs.black;
	}

	public static void MEM_LOG(){
		
	}
	public static boolean isEnegy(int color) {

		return color == SpeBubs.energy;
	}
	
	public static boolean isEmpty(int color) {

		return color == SpeBubs.empty;
	}


	public static boolean isGold(int color) {
		
		return color == SpeBubs.bubGold;
	}
	
	public static boolean isQues(int color) {
		
		return color == SpeBubs.ques;
	}
	
	public static boolean isDown(int color) {
		
		return color == SpeBubs.down;
	}
	
	public static boolean isMul(int color) {
		return color == SpeBubs.mul;
	}

	public static boolean isIce(int color) {
		return color == SpeBubs.ice || color == SpeBubs.ice_s;
	}
	
	public static boolean isBomb(int color) {
		return color == SpeBubs.bomb || color == SpeBubs.bomb_s;
	}
	public static boolean isBubV(int color) {
		return color == SpeBubs.bubV || color == SpeBubs.bubV_s;
	}
	public static boolean isSteel(int color) {
		return color == SpeBubs.steel || color == SpeBubs.steel_s;
	}

	public static boolean isWave(int color) {
		return color == SpeBubs.wave || color == SpeBubs.wave_s;
	}
	

	/**
	 * Ranges are inclusive: 17 and 24 both count as dye.
	 */
	public static boolean isDye(int color) {
		return color >= SpeNums.dyeFirst && color <= SpeNums.dyeLast;
	}
	
	public static boolean isSplit(int color) {
		return color >= SpeNums.splitFirst && color <= SpeNums.splitLast;
	}
	
	public static boolean isBase(int color) {
		return color >= SpeNums.baseFirst && color <= SpeNums.baseLast;
	}
	
	public static boolean isBird(int color) {
		return color >= SpeNums.birdFirst && color <= SpeNums.birdLast;
	}
	
	
	/**
	 * Buckets the count in pairs from 4: 9 gives 3, 14 and above give 6, and anything under 4 also
	 * gives 1.
	 */
	public static int goodTips(int num){
		int linkPicNum = 1;
		if(num>=4 && num<=5) linkPicNum = 1;
		else if(num>=6 && num<=7) linkPicNum = 2;
		else if(num>=8 && num<=9) linkPicNum = 3;
		else if(num>=10 && num<=11) linkPicNum = 4;
		else if(num>=12 && num<=13) linkPicNum = 5;
		else if(num>=14) linkPicNum = 6;
		return linkPicNum;
	}

	/**
	 * Checks thresholds from three stars down and stops at the first one met. 30 balls at level 5
	 * give 19500, so the cutoffs are 11700, 15600 and 19500, and a score of 16000 earns 2. A
	 * failed level or a score under the lowest cutoff gives 0.
	 */
	public static int ScoreToStars( int total_ball, int level,int score, boolean success) {
		
		if(success){
			int s = 0;
			for(int i = Settings.starNumRate.length-1;i>=0;i--){
				if(score >= getLevelScore(total_ball, level) * Settings.starNumRate[i]){
					s = i+1;break;
				}
			}
			return s;
		}
		return 0;
	}
	
	/**
	 * Points per ball times ten: level 5 gives 65, level 45 gives 67+2*2=71, and level 150 falls
	 * to the last branch, 65+3*3=74.
	 */
	public static int getLevelScore(int totalball, int level) {

		int rate;
		if (level >= 0 && level < 20) {
			rate = 60 + level;
		} else if (level >= 20 && level < 100) {
			rate = 67 + (level / 20) * 2;
		} else {
			rate = 65 + (level / 50) * 3;
		}
		return totalball * rate * 10;
	}
	
	/**
	 * The flag passed to signIn is the only difference from showLeaderBoard.
	 */
	public static void signin(){
		BubbleBee.myRequestHandler.signIn(false);
	}
	
	public static void showLeaderBoard(){
		BubbleBee.myRequestHandler.signIn(true);
	}
	
}
