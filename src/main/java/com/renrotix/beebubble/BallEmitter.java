/*
 * Runs the bubble launcher as a scene2d group: it holds the ball about to be fired (shootBall) and
 * the queued next ball, aims with changeAngle and fires with emit. After a shot, ready() turns the
 * next ball into the launcher ball and Assemble creates a new next ball. Ball types come from the
 * bullet array first, then from a weighted random draw over a pool built by updateBallPool, using
 * the RateInfo tables for the level's bracket. On bird levels it also shows the bird counters and
 * the remaining-ball panel, and emitLeft launches the unused balls for points at the end. The
 * inner BallsPoint draws the dotted aim line, reflecting it at the side walls and cutting it at
 * the first collision.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public  class BallEmitter extends Group{
	/**
	 * Aim direction in radians, starting straight up; changeAngle keeps it between MIN_ANGLE and
	 * MAX_ANGLE.
	 */
	float angle = MathUtils.PI/2;
	/**
	 * emit splits this speed into x and y with cos and sin of angle.
	 */
	final float BallVelocity  = 25 * Settings.RATE;
	final float MIN_ANGLE = 30*MathUtils.PI/180;
	final float MAX_ANGLE = 150*MathUtils.PI/180;
	/**
	 * Resting spot of the next ball; ready() moves it by (deltax, deltay) to the launcher
	 * position.
	 */
	final int ballx, bally;
	Ball shootBall;
	/**
	 * Position in bullet of the entry Assemble will read next.
	 */
	int index;
	/**
	 * Set only when the promote animation in ready() ends and cleared by emit, so shots and swaps
	 * are ignored while a ball is moving into place.
	 */
	boolean ready;
	int deltax, deltay;
	
	Image[] tick;
	/**
	 * Once true, Assemble stops reading bullet and every later ball is random.
	 */
	boolean zeroShootFlag;  

	/**
	 * Candidate types rebuilt before each random draw; entry i matches entry i of the rate table
	 * used in shootRandom.
	 */
	ArrayList<Integer> shootComBall;		
	int[] shootSpeBall;	
	final int WAVE_ROWS = 4;
	
	GameScreen mGameScreen;
	GameScreen.GameState mGameState;
	int[] bullet;
	RateInfo rateInfo;
	
	Image wave ;
	ImageFont waveCount;
	ImageFont steelCount;

	BallsPoint longPointer;
	Group ballsContainer;
	Ball nextBall;
	float centerX, centerY;
	Image light;
	Image shooter;//shooter
	
	ImageFont leftBallLabel;
	Image left_panel;
	
	ImageFont bird1Label;
	ImageFont bird2Label;
	
	VerticalProgress bigbombProgress;
	public BallEmitter(GameScreen gameScreen) {
		this.mGameScreen = gameScreen;
		this.mGameState = gameScreen.gameState;
		ballx = (int) (32 * Settings.RATE);
		bally = (int) ((Settings.BOTTOM_MARGIN+15)*Settings.RATE);
		index = 0;
		ready = false;
		deltax = (int) (193*Settings.RATE);
		deltay=(int)(20*(Settings.RATE));

		this.zeroShootFlag = false;


		// The array has to exist before init(), because initLeftPanel stores the tick images in
		// it.
		tick = new Image[2];
		init();
	}
	/**
	 * Skipping super.act while paused freezes every child action, including the delayed launches
	 * of emitLeft.
	 */
	public void act(float delta) {
		if(!mGameState.isGamePause)
			super.act(delta);
	}
	

	
	/**
	 * The labels are refreshed every frame after the children are drawn.
	 */
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
		updateLabel();
	}
	/** 
	 * update in game target and left balls within emitter panel, and check if the target is already reached
	 */
	public void updateLabel(){
		// The labels, ticks and left panel exist only for bird levels and are created under the
		// same checks in initLeftPanel.
		if(mGameState.level_type == Settings.BIRD_LEVEL){
			this.bird1Label.setText(mGameState.current_birds[0]+"/"+mGameState.target_birds[0]);
			this.leftBallLabel.setText(mGameState.left_balls+"");
			
			// Keeps the count centred 60*RATE into the left panel, so it follows the panel while
			// it slides in.
			leftBallLabel.setPosition(left_panel.getX()+60*Settings.RATE-leftBallLabel.getWidth()/2, left_panel.getY()+15*Settings.RATE);
			// Once a tick is shown it is never hidden again here.
			if(mGameState.current_birds[0]>=mGameState.target_birds[0]){
				tick[0].setPosition(bird1Label.getRight(), bird1Label.getY());
				tick[0].setVisible(true);
			}
			
			if(mGameState.bird_type[1]!=0){
				this.bird2Label.setText(mGameState.current_birds[1]+"/"+mGameState.target_birds[1]);
				if(mGameState.current_birds[1]>=mGameState.target_birds[1])
					tick[1].setVisible(true);
			}
		}
	}
	
	public void init(){
		angle = MathUtils.PI/2;

		getSpeColor();		
		rateInfo = new RateInfo();

		ballsContainer = new Group();
		// 13 dots with the long pointer and 6 without; dots 0 to 2 never show, so at most 10 or 3
		// are visible.
		int pointCount = 13;
		if(!mGameState.longPointer)
			pointCount = 6;
		longPointer = new BallsPoint(90, pointCount);
		longPointer.setPosition(ballx+deltax+GameScreen.slotWidth/2, bally + deltay+GameScreen.slotWidth/2);
		// The aim line starts hidden until a caller turns it on with setPointVisibility.
		setPointVisibility(false);
		Image ground = new Image(Assets.land);
		addActor(ground);

		Image next_panel = new Image(Assets.next_panel);//background of "next" panel in the screen
		next_panel.setPosition(18, Settings.BOTTOM_MARGIN+3);
		
		final Image swapball = new Image(Assets.swapball);//ball icon of the swap button
		swapball.setOrigin(34, 36);
		swapball.setPosition(105, Settings.BOTTOM_MARGIN);
		
		MyImageButton swapImage = new MyImageButton(Assets.swap);
		swapImage.setSize(150*Settings.RATE,70*Settings.RATE);
		swapImage.setPosition(Settings.RATE*15,Settings.BOTTOM_MARGIN*Settings.RATE+10);
		// The button action swaps only when ready and turns the ball icon by 180 degrees on each
		// swap.
		swapImage.setAction( new Action() {

			@Override
			public boolean act(float delta) {
				if(!ready)
					return true;
				swapBall();
				swapball.addAction(Actions.rotateBy(180, 0.5f));
				return true;
			}
		});
		addActor(longPointer);
		shooter = new Image(Assets.shooter);
		shooter.setOrigin(52*Settings.RATE,72*Settings.RATE);
		shooter.setPosition(197*Settings.RATE,(Settings.BOTTOM_MARGIN-10)*Settings.RATE);
		shooter.setTouchable(Touchable.disabled);
		addActor(next_panel);
		addActor(shooter);
		addActor(swapball);
		addActor(swapImage);
		// Aiming origin for changeAngle; x matches the pointer position, but y uses 15*RATE
		// instead of deltay.
		centerX = ballx+deltax+GameScreen.slotWidth/2;
		centerY = bally+ Settings.RATE*15+GameScreen.slotWidth/2;

		this.setSize(Settings.WIDTH, Settings.HEIGH);
		    		
    	initLeftPanel();   		
    	addActor(ballsContainer); 
	}
	public void initLeftPanel(){
		// These widgets exist only on bird levels, so updateLabel and showLeftpanel depend on the
		// same level check.
		if(mGameState.level_type == Settings.BIRD_LEVEL){
			bird1Label = new ImageFont(Assets.selectScoreHash, 4, 8, 0.8f);
			bird1Label.setText(mGameState.current_birds[0]+"/"+mGameState.target_birds[0]);
			bird1Label.setPosition(60, Settings.BOTTOM_MARGIN+687);
			
			tick[0] = new Image(Assets.explod);
			tick[0].setVisible(false);
			
			addActor(bird1Label);
			addActor(tick[0]);

			if(mGameState.bird_type[1]!=0){
				bird2Label = new ImageFont(Assets.scoreHash, 4, 8, 0.6f);
				bird2Label.setText(mGameState.current_birds[1]+"/"+mGameState.target_birds[1]);
				
				bird2Label.setPosition(0, 0);
				
				tick[1] = new Image(Assets.explod);
				tick[1].setPosition(0, 0);
				tick[1].setVisible(false);
				addActor(bird2Label);
				addActor(tick[1]);
			}
			
			left_panel = new Image(Assets.explod);
			// Starts at x = WIDTH, just past the right edge, so that showLeftpanel can slide it
			// left by its own width.
			left_panel.setPosition(Settings.WIDTH, (Settings.BOTTOM_MARGIN+108)*Settings.RATE);
			
			leftBallLabel = new ImageFont(Assets.scoreHash, 2, 4, 0.8f);
			
			addActor(left_panel);
			addActor(leftBallLabel);
		}
			
	}
	/** 
	 * slide the left panel into view
	 */
	public void showLeftpanel(){
		// Needs a bird level, where left_panel is created.
		left_panel.addAction(Actions.moveBy(-left_panel.getWidth(), 0, 0.3f));
	}
	public void setPointVisibility(boolean isvisible){
		if(longPointer.isVisible()!=isvisible)
			longPointer.setVisible(isvisible);
	}
	
	/**
	 * Chooses the special-ball list for the 1-based level L = current_level+1: list k when
	 * rateLev[k-1] <= L < rateLev[k], and list 6 from rateLev[5] up.
	 */
	public void getSpeColor(){
		if(Settings.rateLev[0] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[1]){

			shootSpeBall = Settings.shootSpeBall1;

		} else if(Settings.rateLev[1] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[2]){

			shootSpeBall = Settings.shootSpeBall2;

		} else if(Settings.rateLev[2] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[3]){

			shootSpeBall = Settings.shootSpeBall3;

		} else if(Settings.rateLev[3] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[4]){

			shootSpeBall = Settings.shootSpeBall4;
	
		}  else if(Settings.rateLev[4] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[5]){

			shootSpeBall = Settings.shootSpeBall5;

		}  else if(Settings.rateLev[5] <= mGameState.current_level+1){

			shootSpeBall = Settings.shootSpeBall6;
	
		} 

	}
	/** 
	 * fire current launcher ball
	 */
	public void emit(){
		// Ignored unless ready. On a bird level it uses up one ball from the budget; with none
		// left it sets noBallLeft and returns while still ready.
		if(ready){
			if(mGameState.level_type == Settings.BIRD_LEVEL){
				if(mGameState.left_balls >0){
					mGameState.left_balls--;
					// The alert slides in from the left in 0.3s, waits 1s, slides back out in 0.5s
					// and removes itself.
					if(mGameState.left_balls == 10){//dynamic alert effect when 10 balls left
						Image tenballleft = new Image(Assets.explod);
						tenballleft.setPosition(-tenballleft.getWidth(), (Settings.BOTTOM_MARGIN+200)*Settings.RATE);
						addActor(tenballleft);
						tenballleft.addAction(Actions.sequence(Actions.moveBy(tenballleft.getWidth(), 0, 0.3f, Interpolation.sine), 
								Actions.delay(1, Actions.moveBy(-tenballleft.getWidth(), 0, 0.5f, Interpolation.sine)), Actions.removeActor()));
					}
					
				}else if(mGameState.left_balls==0){//no balls left
					mGameState.noBallLeft = true;
					return;
				}

			}
			// Cleared before launch so a second call cannot fire again; only ready() sets it back.
			ready = false;
			// For example, angle PI/2 gives velocity (0, BallVelocity).
			getBall().setVelocity(BallVelocity*MathUtils.cos(angle),BallVelocity*MathUtils.sin(angle));
			if(Utilities.isIce(getBall().mValue)){
				Utilities.playSound(Assets.sound_iceShoot);
			}else if(Utilities.isSteel(getBall().mValue)){
				Utilities.playSound(Assets.sound_bombCome);
			}else{
				Utilities.playSound(Assets.sound_bubComShoot);
			}
		}
	}
	/** 
	 * reward the balls left at the end of the game, shot them to removal
	 */
	public void emitLeft(){
		// The launcher ball's clone plus left_balls-1 random balls of types 1 to 5 all start from
		// the launcher position. Ball i joins ballsContainer after i*0.3s and takes one off
		// left_balls at that moment.
		nextBall.addAction(Actions.alpha(0));
		final Ball temp = shootBall.clone();
		final int x = (int) temp.getX();
		final int y = (int) temp.getY();

		ballsContainer.addActor(temp);

		shootBall.remove();
		shootBall = null;
		final ArrayList<Ball> flyBalls = new ArrayList<Ball>();
		flyBalls.add(temp);
		// The cloned launcher ball counts as one of the remaining balls, so with left_balls of 1
		// or less only the clone flies.
		for(int i =0; i< mGameState.left_balls-1;i++){
			Ball ball = new Ball(MathUtils.random(1,5));
			ball.setPosition(x,y);
			flyBalls.add(ball);
		}
		//shoot the remaining balls upward one after another
		for(int i = 0;i<flyBalls.size();i++){
			final Ball ball = flyBalls.get(i);
			// The flight action below is attached now, but an actor only acts once it has been
			// added, so each flight starts with its delayed add.
			ballsContainer.addAction(Actions.delay(i*0.3f,new Action() {//delay between celebration balls
				public boolean act(float delta) {
					mGameState.left_balls--;
					ballsContainer.addActor(ball);
					return true;
				}
			}));
			final Image clash_bub = new Image(Assets.explod);
			Utilities.setCenterOrigin(clash_bub);
			clash_bub.setScale(0.3f);
			clash_bub.setVisible(false);
			ParallelAction popAction = Actions.parallel(Actions.scaleTo(3, 3, 0.3f),Actions.fadeOut(0.3f));
			// The pop grows from 0.3 to 3 times its size while fading over 0.3s; it waits until
			// the landing action adds it.
			clash_bub.addAction(Actions.sequence(Actions.visible(true),popAction,Actions.removeActor()));	

			int drop_speed_x = MathUtils.random(-100, 100);
			int flying_top = MathUtils.random(600, 750);
			// Time to rise from y to flying_top and fall to 100 at 400 px/s: (top-y)+(top-100).
			// For example, top 700 and y 100 give 1200/400 = 3s, 1.5s up and 1.5s down.
			float drop_time = (flying_top*2-y-100)*1.0f/400;
			// The horizontal drift spans the whole flight, for example 50*3 = 150 px.
			float distance_x = drop_speed_x*drop_time;
			ball.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(distance_x, 0, drop_time),
					Actions.sequence(Actions.moveBy(0, flying_top-y, (flying_top-y)*1.0f/400, Interpolation.sineOut), 
							Actions.moveBy(0, 100-flying_top, (flying_top-100)*1.0f/400, Interpolation.sineIn))),new Action() {
				
				@Override
				public boolean act(float delta) {
					clash_bub.setPosition(ball.getCenterX()-clash_bub.getWidth()/2, ball.getCenterY()-clash_bub.getHeight()/2);
					mGameScreen.addScoreAnim(ball.getX(), ball.getY(), 2);
					ball.remove();
					Utilities.playSound(Assets.sound_bubDel);
					ballsContainer.addActor(clash_bub);
					return true;
				}
			}));

		}
		
	}
	/** 
	 * get the launcher ball
	 */
	public Ball getBall(){
		return shootBall;
	}
	
	/**
	 * remove the launcher ball
	 */
	public void setBallNull(){
		shootBall = null;
	}


	public void setBullet(int[] bullet){
		this.bullet = bullet;
	}
	/** 
	 * ready to shoot and assemble the new launcher
	 */
	public void ready(){
		// Needs a next ball made by an earlier Assemble. The clone slides to the launcher and
		// grows to 1.1 in 0.3s, then becomes shootable and recolours the aim dots.
		nextBall.remove();
		shootBall = nextBall.clone();

		// A new next ball is built right away, so it appears while the old one is still moving.
		Assemble();
		addActor(shootBall);

		SequenceAction sequenceAction = new SequenceAction(
				new ParallelAction(Actions.moveBy(deltax, deltay, 0.3f, Interpolation.sine),Actions.scaleTo(1.1f, 1.1f, 0.3f)),
				
				new Action() {
					public boolean act(float delta) {
						
						ready = true;
						changeIndicator(shootBall.mValue);
						return true;
					}
				});
		shootBall.addAction(sequenceAction);	

	}


	/**
	 * assemble a new next ball: take types from bullet one by one,
	 * then pick random types once bullet is used up or a 0 is met
	 */
	public void Assemble(){
		// setBullet must have run before the first ready(). Bullet entries are used in order, the last
		// one included; from a 0 entry or the end on, every ball is random.
		int type = 0;
		if(index < bullet.length && zeroShootFlag == false){
			type = bullet[index];
			index ++;
			// For example, bullet {3,5} gives 3, then 5 (index reaches the length and sets the
			// flag), then random types. With bullet {3,0,4}, the second call reads 0, sets the
			// flag and the 4 is never used.
			if(type == 0 || index == bullet.length){
				zeroShootFlag = true;
			}
		}
		if(type == 0){
			type = shootRandom();
		}
		nextBall = new Ball(type);
		nextBall.setScale(0);
		nextBall.setPosition(ballx, bally);
		nextBall.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
		nextBall.setTouchable(Touchable.disabled);
		addActor(nextBall);

		if(mGameState.level_type == Settings.BIRD_LEVEL  && mGameState.left_balls <= 1){//one shot left, so the next ball is hidden
			nextBall.addAction(Actions.alpha(0));
		}



	}
	/**
	 * Fades both balls back in and clears noBallLeft once the next ball has faded in.
	 */
	public void showBalls(){
		shootBall.addAction(Actions.alpha(1,0.5f,Interpolation.sine));
		nextBall.addAction(Actions.sequence(Actions.alpha(1,0.5f,Interpolation.sine),new Action() {
			@Override
			public boolean act(float delta) {
				mGameState.noBallLeft = false;
				return true;
			}
		}));
	}
	/** 
	 * swap the launcher and the next ball, only the color
	 */
	private void swapBall(){
		if(ready){
			// Stays true during the 0.2s fade-out and fade-in and is cleared by the next ball's
			// last action.
			mGameScreen.gameState.isSwapBall = true;
			// The values are captured now, so each ball gets the other's colour as it was at the
			// click.
			final int shootballValue = shootBall.mValue;
			final int nextballValue = nextBall.mValue;//in case these 2 values changed and no longer what current balls are supposed to be.

			nextBall.addAction(new SequenceAction(Actions.fadeOut(0.1f),new Action() {

				@Override
				public boolean act(float delta) {
					nextBall.changeColor(shootballValue);
					return true;
				}
			},Actions.fadeIn(0.1f),new Action() {
				@Override
				public boolean act(float delta) {
					mGameState.isSwapBall = false;
					return true;
				}
			}));
			shootBall.addAction(new SequenceAction(Actions.fadeOut(0.1f),new Action() {

				@Override
				public boolean act(float delta) {
					shootBall.changeColor(nextballValue);
					changeIndicator(shootBall.mValue);
					return true;
				}
			},Actions.fadeIn(0.1f)));
		}

	}
	
	
    /**
     * Draws ran from 0 to 9999 and returns pool entry i for the first i with ran <
     * rateTable[i]*100, or 1 if there is none. For example, table {40,100} maps ran < 4000 to
     * entry 0 and any other ran to entry 1.
     */
    private int shootRandom(){
    	updateBallPool(); 
		int ran = MathUtils.random(9999);	
	    int right = shootComBall.size(); 
		int left = 0;
		// Same level brackets as getSpeColor, giving 1 to 6; left stays 0 below rateLev[0].
		if(Settings.rateLev[0] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[1]){

			left = 1;

		} else if(Settings.rateLev[1] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[2]){

			left = 2;

		} else if(Settings.rateLev[2] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[3]){

			left = 3;

		} else if(Settings.rateLev[3] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[4]){

			left = 4;
	
		}  else if(Settings.rateLev[4] <= mGameState.current_level+1
				&& mGameState.current_level+1 < Settings.rateLev[5]){

			left = 5;

		}  else if(Settings.rateLev[5] <= mGameState.current_level+1){

			left = 6;
	
		} 		
		float[] rateTable = rateInfo.getShootRate(left, right);
		// An empty table falls back to bracket 1 with a pool size of 2.
		if(rateTable.length == 0){
			rateTable = rateInfo.getShootRate(1, 2);
		}

		int length = rateTable.length;		
		int posBB = 1;
		
		for(int i = 0; i < length; i++){
			if(ran < rateTable[i]*100){
				posBB = shootComBall.get(i);
				break;
			}
		}
		
		return posBB;
	
    }
    
    /**
     * Adds to the list returned by searchBaseBubs: the base types on the board, or one random type
     * from 1 to 5 when the board has none, then the special types of this level.
     */
    public void updateBallPool(){
		shootComBall = mGameScreen.searchBaseBubs();
		if(shootComBall.size() == 0){
			shootComBall.add(MathUtils.random(1,5));
		}
		for(int i = 0; i < shootSpeBall.length;i++){
			shootComBall.add(shootSpeBall[i]);
		}
		
	}

	
	public float getCenterX(){
		
		return centerX;
	}
	public float getCenterY(){
	
		return centerY;
	}
		
	public void changeAngle(float x,float y){
		
		// An exactly vertical aim skips atan2 and leaves the shooter and the dots as they were.
		if(x == getCenterX()){
			angle = MathUtils.PI/2;
		}else{		
			// Direction from the aim centre to the point, clamped to 30 to 150 degrees; a point
			// 100 px right of and 100 px above the centre gives 45 degrees.
			angle = MathUtils.atan2(y-getCenterY(),x-getCenterX()); 
			if(angle > MAX_ANGLE){
				angle = MAX_ANGLE;				
			}else if(angle < MIN_ANGLE){				
				angle = MIN_ANGLE;
			}
	        // The shooter image points up at zero rotation, hence the -90; the pointer takes
	        // degrees.
	        shooter.setRotation(angle*180/MathUtils.PI-90);
	        longPointer.updateBallsPosition(angle*180/MathUtils.PI);
		}
			
	}
	public void changeIndicator(int value){
		longPointer.changeBall(value);
	}

	
	public void dispose(){	    
		
	}
	
    /**
     * Dots placed deltaD apart along a ray from the group position at mAngle degrees.
     */
    public class BallsPoint extends Group{
    	final int offset = 3;
		final float deltaD = 45*Settings.RATE;
		float mAngle;
		Image[] balls;//dotted line of balls in preparation in firing state
		public BallsPoint(float angle, int length){
			super();
			this.mAngle = angle;
			balls = new Image[length];
			for(int i = 0; i< balls.length;i++){
				balls[i] = new Image(Assets.ball.get("1"));
				balls[i].setOrigin(balls[i].getWidth()/2, balls[i].getHeight()/2);
				// Dots 0 to offset start hidden; updateBallsVisibility only checks from offset on,
				// so dots 0 to 2 stay hidden.
				if(i<= offset)
					balls[i].setVisible(false);
				// Every dot pulses between 0.15 and 0.3 scale; odd dots start half a second later,
				// so neighbours alternate.
				if(i%2==0){
					balls[i].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.15f, 0.15f, 0.5f),
						Actions.scaleTo(0.3f, 0.3f, 0.5f))));
				}else{
					balls[i].addAction(Actions.delay(0.5f,
							Actions.forever(Actions.sequence(Actions.scaleTo(0.15f, 0.15f, 0.5f),
							Actions.scaleTo(0.3f, 0.3f, 0.5f)))));	
				}
				
				// The group is given the size of one dot.
				setSize(balls[0].getWidth(),balls[0].getHeight());	
				addActor(balls[i]);
			}		
		}
		
		public void changeBall(int type){
			for(int i =0;i<balls.length;i++){
				balls[i].setDrawable(new TextureRegionDrawable(Assets.ball.get(""+type)));
			}
		}
		
		public void setPosition(float x, float y){
			super.setPosition(x, y);
			updateBallsPosition(mAngle);
			
		}
		public void updateBallsPosition(float angle){
			mAngle = angle;
			for(int i = 0; i< balls.length;i++){
				// Dot i sits i*deltaD along the ray. Past a wall it is reflected once: with a
				// right limit of 400, x = 430 becomes 370.
				float x = getX() + i*deltaD*MathUtils.cosDeg(mAngle) - balls[i].getWidth()/2;
				//mirror the dots at the side walls
				if(x > Settings.rightwall - GameScreen.slotWidth){
					x = (Settings.rightwall - GameScreen.slotWidth)*2 - x;
				}else if(x < Settings.leftwall){
					x = Settings.leftwall*2 - x;
				}	 
				// Stored relative to the group; only x is reflected, y keeps rising along the ray.
				balls[i].setPosition(x-getX(),  i*deltaD*MathUtils.sinDeg(mAngle) - balls[i].getWidth()/2);
			}
		}
		public void act(float delta) {
			super.act(delta);
			updateBallsVisibility();
		}
		/**
		 * Scans outward from offset. The first dot whose centre hits something, by
		 * point_collision_check, marks the cut: dots before it are shown, and it and all later
		 * dots are hidden.
		 */
		public void updateBallsVisibility(){
			int position = balls.length;
			
			for(int i = offset; i< balls.length;i++){
				if(mGameScreen.point_collision_check(balls[i].getX()+getX()+balls[i].getWidth()/2, balls[i].getY()+getY()+balls[i].getHeight()/2)){
					position = i;
					break;
				}else if(!balls[i].isVisible()){
					balls[i].setVisible(true);
				}
			}
			
			for(int i = balls.length - 1; i >= offset; i--){
				if(i>=position&&balls[i].isVisible()){
					balls[i].setVisible(false);
				}
			}
		}
		
	}
    
}
