/*
 * Builds a vertical column of level tiles, one per level from Settings.SpeNums.max_level-1 down to
 * 0. Levels up to the player's active count get a tile showing the level number, three stars
 * filled up to the earned count and the best score. Clicking one of these tiles pulses it and then
 * opens a GameScreen for that level, while higher levels get a plain locked tile. Every tile goes
 * through add, which stacks it on top of the previous one, so the last level sits at the bottom
 * and level 1 at the top. init must run before the loop because add reads the element height it
 * sets.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ScrollLevelView extends Group {

	float width,height;
	float elementHeight;
	int rows;
	
	public ScrollLevelView(MapScreen mapScreen, int showed_level){
		
		init();
		int current_level = Utilities.info.x_active_count;
		for (int levelIndex = Settings.SpeNums.max_level-1; levelIndex>=0; levelIndex--){
			
			// Copied into a final local so the anonymous listener captures this level rather than
			// the changing loop variable.
			final int level = levelIndex;
			
			if(levelIndex<=current_level){
				
			Group group = new Group();
			
			Image levelbg = new Image(Assets.btn_level[0]);
			
			group.setSize(levelbg.getWidth(),levelbg.getHeight());
			
			group.addActor(levelbg);
			
			ImageFont levelLabel =  new ImageFont(Assets.selectLevelHash, 0.4f);
			
			levelLabel.setText(levelIndex+1 + "");
			
			levelLabel.setPosition(Settings.RATE*40-levelLabel.getWidth()/2, Settings.RATE*25);
			
			group.addActor(levelLabel);
			
			int starNum = Utilities.info.getStarsInLevel(levelIndex);
			
			for(int s = 0 ; s < 3; s++){
				
				Image star;
				if(s<starNum)
					star = new Image(Assets.star[0]);
				else {
					star = new Image(Assets.star[1]);
				}
				
				star.setPosition(Settings.RATE*(s*55+190), Settings.RATE*30+s*5);
				
				group.addActor(star);
				
			}
			
			ImageFont scoreLabel =  new ImageFont(Assets.selectScoreHash, 8, 16,0.4f);
			
			scoreLabel.setText(	Utilities.info.getScoreInLevel(levelIndex) + "");
			
			scoreLabel.setPosition(Settings.RATE*(583-458)-scoreLabel.getWidth()/2, Settings.RATE*14);
			
			group.addActor(scoreLabel);
			
			group.addListener(new ClickListener(){
				
							
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					Utilities.setCenterOrigin(group);
					
					// Scales up by 0.1 and back, 0.1 s each, around the centre origin set above;
					// the last action then plays the sound and switches screens, returning true so
					// it runs only once.
					group.addAction(new SequenceAction(Actions.scaleBy(0.1f,0.1f , 0.1f),Actions.scaleBy(-0.1f, -0.1f, 0.1f),new Action(){

						@Override
						public boolean act(float delta) {

							
							Utilities.playSound(Assets.sound_select);
							
							BubbleBee.mGame.setScreen(new GameScreen(level));
							
							return true;
						}
						
					}));
					
				}
			});
			
			
			
			if(levelIndex == current_level &&showed_level==-1){
				
				// For example, active level 5 with tiles 100 high gives 500; a showed_level other
				// than -1 overrides this on every unlocked pass.
				currentY = current_level*elementHeight;
				
			}else if(showed_level!=-1){
				currentY = showed_level*elementHeight;
			}
			
			add(group);
			
			}else{
				
				Group group = new Group();
				
				Image levelbg = new Image(Assets.btn_level[1]);
				
				group.setSize(levelbg.getWidth(),levelbg.getHeight());
				
				group.addActor(levelbg);

				add(group);
				
				
			}
			
		}
		
	}
		
	
	public void init(){
		
		Image levelbg = new Image(Assets.btn_level[1]);
		
		width = levelbg.getWidth();
		elementHeight = levelbg.getHeight();
		setWidth(width);
		
		
	}

float currentY;	
	
	public void add(Actor actor){
		
		
		// Each row sits directly above the rows added before it,
		// centered in Settings.WIDTH.
		actor.setPosition((Settings.WIDTH-width)/2, rows*elementHeight);
		addActor(actor);
		rows++;
		
		setHeight(rows*elementHeight);
		
	}
	
}
