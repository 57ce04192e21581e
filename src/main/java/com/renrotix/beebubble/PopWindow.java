/*
 * Builds the game's dialog windows as scene2d groups: a level preview, the pause menu, the
 * level-complete and level-failed screens, and the row of result stars. Each window puts the
 * zhezhao overlay image behind the dialog background. Labels and buttons follow, and the buttons'
 * one-shot actions switch screens, close the window or toggle settings. Actors are drawn in the
 * order they are added, so later ones sit on top. The level window is added to the given root
 * here; the others are returned for the caller to add, and the pause, success and fail builders
 * first report the state to the request handler.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PopWindow 
{
	
	/**
	 * Built on each call, so every window gets its own sequence. It grows from the current scale
	 * to 1.2 in 0.2 s, then shrinks by 0.2, so a window started at 0.2 ends at 1.0 after 0.3 s.
	 */
	public static Action getWindowShowAction()
	{
		return Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.2f,Interpolation.sineIn),
        		Actions.scaleBy(-0.2f, -0.2f, 0.1f,Interpolation.sineOut));
	}
	
	public static void showLevelWindow(Game game, Group root, final int level) 
	{	
		
	   final Group windowGroup = new Group();
	   windowGroup.setName(Settings.LEVEL_WINDOW);
	   // The overlay is added before the dialog container, so it lies underneath it.
	   windowGroup.addActor(new Image(Assets.zhezhao));

       Group container= new Group();
       Image levelWindow=new Image(Assets.bg_dialog);
       container.setSize(levelWindow.getWidth(), levelWindow.getHeight());
       Utilities.setCenterOrigin(container);
	   levelWindow.setPosition((Settings.WIDTH-levelWindow.getWidth())/2,
               (Settings.HEIGH-levelWindow.getHeight())/2);	 
	   ImageFont levelFont=new ImageFont(Assets.addscoreHash, 2, 4);
	   // level is zero-based and the player sees level + 1; for example, index 0 shows 1.
	   levelFont.setText(""+(level+1));
	   levelFont.setPosition(levelWindow.getX()+235,levelWindow.getY()+347);
	   
	   MyImageButton btn_close=new MyImageButton(Assets.btn_close);
	   btn_close.setPosition(levelWindow.getRight()-btn_close.getWidth()-10,
			   levelWindow.getTop()-btn_close.getHeight()-40);
	   // Removes the whole group, so closing takes the overlay away as well.
	   btn_close.setAction(Actions.removeActor(windowGroup));
	   
	   container.addActor(levelWindow);
	   container.addActor(levelFont);
	   container.addActor(btn_close);

       // Stars already earned for this level. With starNum 2, the loop draws two of star[0] and
       // one star[1], left to right.
       int starNum=Utilities.info.levs[level].starNum;
	   for(int i=0;i<3;i++)
	   {
		   Image star=new Image(Assets.star[i<starNum?0:1]);
		   star.setPosition(levelWindow.getX()+80+star.getWidth()*i, levelWindow.getY()+225);
		   container.addActor(star);		   	   
	   }
	   
	   ImageFont targetFont=new ImageFont(Assets.addscoreHash, 2, 2,0.8f);
	   targetFont.setText(""+Utilities.getBirdCount(level));
	   targetFont.setPosition(levelWindow.getX()+190,levelWindow.getY()+135);
	   container.addActor(targetFont);
	   
	   MyImageButton btn_play=new MyImageButton(Assets.btn_replay);
	   btn_play.setPosition(levelWindow.getX()+(levelWindow.getWidth()-btn_play.getWidth())/2,
			                levelWindow.getY()+30);
	   container.addActor(btn_play);
	   btn_play.setAction(new Action() 
	   {
		
		@Override
		public boolean act(float delta) 
		{
			// act returns true, so the action is done after one call and the screen is switched
			// once per release.
			BubbleBee.mGame.setScreen(new GameScreen(level));
			return true;
		}
	   });
	   
       // Starts small so the show action can grow it to full size.
       container.setScale(0.2f);
	   container.addAction(getWindowShowAction());
       windowGroup.addActor(container);
	   root.addActor(windowGroup);
	}

	public static Group showPauseWindow(final GameScreen.GameState gameState) 
	{
	    // The second argument is the one-based level; the first tells the window apart.
	    BubbleBee.myRequestHandler.gamePause(Settings.GAME_PAUSE,gameState.current_level+1);
   	 	
		// Set first, so the game state counts as paused as soon as the window is built; only the
		// resume action clears it.
		gameState.isGamePause=true;
		final Group window=new Group();
		window.setName(Settings.PAUSE_WINDOW);
		window.setSize(Settings.WIDTH, Settings.HEIGH);

		Image zhezhao=new Image(Assets.zhezhao);
		window.addActor(zhezhao);

	   final Image bg=new Image(Assets.bg_dialog);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
		
		Image pause_word=new Image(Assets.word_pause);
		pause_word.setPosition(bg.getX()+(bg.getWidth()-pause_word.getWidth())/2, bg.getY()+250);
		window.addActor(pause_word);

		MyImageButton restart=new MyImageButton(Assets.btn_replay);
		restart.setPosition(bg.getX()+83*Settings.RATE,bg.getY()+110);		
		restart.setAction(new Action() 
		{			
			@Override
			public boolean act(float delta) 
			{
				// Restart and menu report the resume and then replace the screen, without clearing
				// isGamePause.
				BubbleBee.myRequestHandler.gameResume();
				BubbleBee.mGame.setScreen(new GameScreen(gameState.current_level));
				return true;
			}
		});
		
		MyImageButton menu=new MyImageButton(Assets.btn_menu);
		menu.setPosition(restart.getRight()+26*Settings.RATE,restart.getY()+3);		
		menu.setAction(new Action()
		{			
			@Override
			public boolean act(float delta) 
			{
				BubbleBee.myRequestHandler.gameResume();
				BubbleBee.mGame.setScreen(new MapScreen(gameState.current_level));
				return true;
			}
		});
		
		final MyImageButton resume=new MyImageButton(Assets.btn_resume);
		resume.setAction(new Action()
		{
			
			@Override
			public boolean act(float delta)
			{
				// Resume is the only button here that returns to the running game. It clears the
				// pause flag, tells the handler, and takes the window off its parent.
				gameState.isGamePause=false;
				BubbleBee.myRequestHandler.gameResume();
				window.remove();
				return true;
			}
		});
		resume.setPosition(bg.getX()+(bg.getWidth()-resume.getWidth())/2+15, bg.getY()+50);
                
		Image word_progress=new Image(Assets.word_progress);
		word_progress.setPosition(bg.getX()+140,bg.getY()+245);			
	    ImageFont progress=new ImageFont(Assets.dialogScoreHash, 4, 4, 0.4f);
		progress.setText(gameState.progress+"%");
	    progress.setPosition(word_progress.getRight(),word_progress.getY());

	    final CheckButton sound=new CheckButton(Assets.btn_sound);
	    // Missing preference keys read as true, so sound and music start checked.
	    sound.setCheck(Settings.prefs.getBoolean(Settings.SOUND_ON, true));
		sound.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				// Flips the checked state, then saves the new value and flushes it to storage at
				// once.
				sound.setCheck(!sound.isActivited);
				Settings.prefs.putBoolean(Settings.SOUND_ON,sound.isActivited);
				Settings.prefs.flush();
				return true;
			}
		});
	    sound.setPosition(bg.getX()+150,bg.getY()+180);
	    
	    
	    final CheckButton music=new CheckButton(Assets.btn_music);
	    music.setCheck(Settings.prefs.getBoolean(Settings.MUSIC_ON, true));
		music.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {

				music.setCheck(!music.isActivited);				
				Settings.prefs.putBoolean(Settings.MUSIC_ON, music.isActivited);
		    	// Besides saving the flag, the music button applies it now. It starts the
		    	// background track looping if it was not playing, or stops it if it was.
		    	if (music.isActivited) {	    		
				    if(!Assets.music_bgmain.isPlaying()){
					    Assets.music_bgmain.setLooping(true);
					    Assets.music_bgmain.play();
				    }
		    	} else {					
					if (Assets.music_bgmain.isPlaying()) {
					    Assets.music_bgmain.pause();
		                Assets.music_bgmain.stop();
					}
		    	}
				
				Settings.prefs.flush();
				return true;
			}
		});
	    music.setPosition(sound.getRight()+20*Settings.RATE,sound.getY());

		// The pause window is returned, not added; the caller must put it on a stage.
		window.addActor(resume);
		window.addActor(menu);
		window.addActor(restart);	
		window.addActor(word_progress);
		window.addActor(progress);
		window.addActor(sound);
		window.addActor(music);
		return window;
	}

	public static Group showSuccessWindow(final GameScreen.GameState gameState) 
	{
	    BubbleBee.myRequestHandler.gamePause(Settings.GAME_PASS,gameState.current_level+1);

		Utilities.playSound(Assets.sound_success);
		final Group container=new Group();
		container.setSize(Settings.WIDTH, Settings.HEIGH);
		final Image zhezhao=new Image(Assets.zhezhao);
		container.addActor(zhezhao);
		

		final Group window=new Group();
		Image bg=new Image(Assets.bg_dialog);
		window.setSize(bg.getWidth(), bg.getHeight());
		Utilities.setCenterOrigin(window);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
	
		Image word_complete=new Image(Assets.word_complete);
		word_complete.setPosition(bg.getX()+(bg.getWidth()-word_complete.getWidth())/2, bg.getY()+265);
		window.addActor(word_complete);

		// success is true, so the stars are hidden at first and drop in one by one.
		Group stars=getStarImage(gameState.totalNum,gameState.current_score,gameState.current_level,true);
		stars.setPosition(bg.getX()+115*Settings.RATE, bg.getY()+205*Settings.RATE);
		window.addActor(stars);		
		
		// The result is saved and submitted, and the level data updated, while the window is being
		// built, before any button is pressed.
		Utilities.info.saveScore(gameState.totalNum, gameState.current_level, gameState.current_score, true);
		Utilities.submitScore();
		Utilities.info.updateLevs(gameState.current_level);

		// Example: a current score of 1200 over a best of 900 sets best to 1200, so both labels
		// show 1200.
		if (gameState.current_score>gameState.best_score) {
			gameState.best_score=gameState.current_score;
		}
		
		Image word_score=new Image(Assets.word_score);
		word_score.setPosition(bg.getX()+150, bg.getY()+160);
		ImageFont scoreLabel=new ImageFont(Assets.dialogScoreHash, 8, 16,0.5f);
		scoreLabel.setPosition(word_score.getRight(),word_score.getY()+3);
		scoreLabel.setText(""+gameState.current_score);
		
		Image word_highscore=new Image(Assets.word_best);
		word_highscore.setPosition(bg.getX()+80, bg.getY()+125);
		ImageFont bestScoreLabel=new ImageFont(Assets.dialogScoreHash, 8, 16,0.5f);
		bestScoreLabel.setText(""+gameState.best_score);
        bestScoreLabel.setPosition(word_highscore.getRight()-9,word_highscore.getY()+3);

		window.addActor(word_score);
		window.addActor(scoreLabel);
		window.addActor(word_highscore);
		window.addActor(bestScoreLabel);
		
		final MyImageButton btn_menu = new MyImageButton(Assets.btn_menu);
	    btn_menu.setPosition(bg.getX()+95*Settings.RATE,bg.getY()+53*Settings.RATE);
	    btn_menu.setAction(new Action() 
	    {			
			@Override
			public boolean act(float delta) 
			{
				// Switches to the map screen first, then takes the overlay and the window off
				// their parent.
				BubbleBee.mGame.setScreen(new MapScreen(gameState.current_level));
				container.remove();
				return true;
			}
		});
		window.addActor(btn_menu);
				
		
		// 最后一关不显示"下一关"按钮
		if (gameState.current_level<Settings.SpeNums.max_level-1) {
   	    // With max_level 30, levels 0 to 28 get this button and level 29 does not.
   	    MyImageButton btn_next=new MyImageButton(Assets.btn_next);
		btn_next.setPosition(bg.getX()+220*Settings.RATE,btn_menu.getY());
		btn_next.setAction(new Action() 
		{			
			@Override
			public boolean act(float delta) 
			{
			    // The next level is current_level + 1, so the check above keeps it below max_level.
			    BubbleBee.mGame.setScreen(new GameScreen(gameState.current_level+1)); 
			    container.remove();
				return true;
			}
		});		
		window.addActor(btn_next);
		}
		
		container.addActor(window);
		window.setScale(0.2f);
		window.addAction(getWindowShowAction());
		return container;
	}

	public static Group showFailWindow(final GameScreen.GameState gameState) 
	{
	    BubbleBee.myRequestHandler.gamePause(Settings.GAME_FAIL,gameState.current_level+1);
	   
		Utilities.playSound(Assets.sound_failure);
		final Group container=new Group();
		Group window=new Group();
		container.setSize(Settings.WIDTH, Settings.HEIGH);
		Image zhezhao=new Image(Assets.zhezhao);
		container.addActor(zhezhao);
		// window is attached before its children are added. They still show, since a group draws
		// whatever it holds at draw time.
		container.addActor(window);
		Image bg=new Image(Assets.bg_dialog);
		Utilities.setScreenCenter(bg);
		
		Image word_lose=new Image(Assets.word_fail);
		word_lose.setPosition(bg.getX()+(bg.getWidth()-word_lose.getWidth())/2, bg.getY()+250);
		
		Image word_progress=new Image(Assets.word_progress);
		word_progress.setPosition(bg.getX()+140,bg.getY()+225);
				
	    ImageFont progress=new ImageFont(Assets.dialogScoreHash, 4, 4, 0.4f);
		progress.setText(gameState.progress+"%");
	    progress.setPosition(word_progress.getRight(),word_progress.getY());

	    MyImageButton btn_menu = new MyImageButton(Assets.btn_menu);
	    btn_menu.setPosition(bg.getX()+86*Settings.RATE,bg.getY()+70);
	    
	    btn_menu.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				BubbleBee.myRequestHandler.gameResume();
				BubbleBee.mGame.setScreen(new MapScreen(gameState.current_level));
				return true;
			}
		});


 
	    MyImageButton btn_retry=new MyImageButton(Assets.btn_replay);
	    btn_retry.setPosition(btn_menu.getRight()+20, btn_menu.getY());
		btn_retry.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				BubbleBee.myRequestHandler.gameResume();
				BubbleBee.mGame.setScreen(new GameScreen(gameState.current_level));
				container.remove();
				return true;
			}
		});
	    
		window.addActor(bg);	
		window.addActor(word_lose);	
		window.addActor(word_progress);
		window.addActor(progress);
		window.addActor(btn_menu);
		window.addActor(btn_retry);
				
		ImageFont scoreLabel=new ImageFont(Assets.dialogScoreHash, 8, 16,0.8f);
		// The text is set before the width is read for centring on 215*RATE.
		scoreLabel.setText(""+gameState.current_score);
		scoreLabel.setPosition(bg.getX()+215*Settings.RATE-scoreLabel.getWidth()/2,bg.getY()+175*Settings.RATE);
		window.addActor(scoreLabel);

		// The window starts 600 above its place and falls 600 in 0.3 s. It then bounces up 50 and
		// back down 50 in 0.1 s each, so the offsets +600 -600 +50 -50 sum to 0 and it ends where
		// it began.
		window.setY(window.getY()+600);
		Action action=Actions.sequence(
				Actions.moveBy(0,-600, 0.3f,Interpolation.sine),
				Actions.moveBy(0,50, 0.1f,Interpolation.sine),
				Actions.moveBy(0,-50, 0.1f,Interpolation.sine));
		
		window.addAction(action);
		
		return container;
	}
	
	/**
	 * @param total_ball
	 *            此关的总球数
	 * @param score
	 *            此关所得分数
	 * @param level
	 *            计算得分所在的关数
	 * @param success 是否成功
	 *            如果true则播放动画
	 * */
	public static Group getStarImage(int total_ball, int score, int level,boolean success) 
	{
		Group container=new Group();
		// Used only for its size: the group is three star widths wide and one star tall.
		Image temp=new Image(Assets.star[0]);
		// starNum comes from Utilities.ScoreToStars. Stars with an index below it use star[0], the
		// rest star[1].
		int starNum=Utilities.ScoreToStars(total_ball, level, score, success);
		for (int i = 0; i < 3; i++) 
		{
			Image starImage=null;
			if (i<starNum) {
				starImage=new Image(Assets.star[0]);
			} else
			{
				starImage=new Image(Assets.star[1]);
			}			
			Utilities.setCenterOrigin(starImage);			
			
			float yoffset = 0;
			// Only the middle star is raised, by 15*RATE.
			if (i == 0) {
				yoffset=0;
			} else if (i == 1) {
				yoffset=15*Settings.RATE;
			}			
			// Each star sits its width plus 10 to the right of the one before; with 60-wide stars,
			// x is 0, 70 and 140.
			starImage.setPosition(i*starImage.getWidth()+i*10,yoffset);
			
			if (success) {
				starImage.setVisible(false);
				final Image image=starImage;
				// moveBy without a duration jumps 600*RATE up at once. After a delay of 0.5, 1.0
				// or 1.5 s by index, the star appears and slides back down in 0.3 s, then the star
				// sound plays, so the three land in turn.
				starImage.addAction(
						new SequenceAction(
							Actions.moveBy(0, 600*Settings.RATE),
							Actions.delay((i+1)*0.5f),
							   new Action()
							   {									
									@Override
									public boolean act(float delta)
									{
										image.setVisible(true);
										return true;
									}
							   },	
							Actions.moveBy(0, -600*Settings.RATE,0.3f),
							new Action()
							{									
									@Override
									public boolean act(float delta)
									{
										Utilities.playSound(Assets.sound_getStars);
										return true;
									}
							})
								);
			}  
			container.addActor(starImage);
		}
		container.setSize(temp.getWidth()*3, temp.getHeight());
		return container;
	}
}
