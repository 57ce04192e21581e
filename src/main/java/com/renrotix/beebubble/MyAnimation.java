/*
 * Plays a frame animation as a scene2d Image: on each draw the drawable's region is moved to the
 * key frame for the time summed from frame deltas. A click listener can scale the actor while
 * pressed and, on a release over it, restarts and runs a stored action. Once the animation reports
 * finished, the actor can remove itself. Both constructors build the Animation before init, which
 * reads it.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/*
 * mAction 点击后执行的动作
 * isClickable 点击时是否缩放
 * mRemove 动画结束后是否移除当前对象
 * */
public  class MyAnimation extends Image {
	Action mAction;
	boolean STOP_ANIMATION=false;
	boolean mRemove=false;
	boolean isClickable=false;
	Animation animation;
	/**
	 * Seconds of animation played so far. Only draw advances it, and only while STOP_ANIMATION is
	 * false; reset puts it back to zero.
	 */
	float stateTime;
	/**
	 * The one drawable set on the image. Frames are shown by changing its region, not by setting a
	 * new drawable.
	 */
	TextureRegionDrawable drawable;	
	
	
	
	/*
	 * @frameDuration 动画帧间隔
	 * */
	public MyAnimation(float frameDuration,Array<TextureRegion> keyFrames) 
	{
		animation = new Animation(frameDuration,keyFrames);
		stateTime = 0;
		init(animation.getKeyFrame(0));
	}
	/*
	 * @frameDuration 动画帧间隔
	 * */
	
	public MyAnimation(float frameDuration,TextureRegion ... keyFrames) 
	{
		animation = new Animation(frameDuration, keyFrames);
		stateTime = 0;
		// An empty keyFrames array throws here, as index 0 is read directly.
		init(keyFrames[0]);
	}
	private void init(TextureRegion background)
	{				
		Image img=new Image(background);//该image是为了获取动画的size
		drawable=new TextureRegionDrawable(background);
		setDrawable(drawable);
		setSize(img.getWidth(), img.getHeight());
		Utilities.setCenterOrigin(this);
		setPlayMode(Animation.LOOP);
		

		//点击时自动添加缩放
		addListener(new ClickListener() 
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
			{
				super.touchDown(event, x, y, pointer, button);
				if(isClickable)
					addAction(Actions.scaleBy(0.1f, 0.1f, 0.1f));				
				// Returning true keeps the press, so ClickListener also delivers touchUp to this
				// listener.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
					// Fires only when the release lands on this actor (hit with touchable
					// checked), so a press that is dragged off and let go runs nothing.
					if ((hit(x, y, true)!= null)&&(mAction!=null)) {
						// Kept for the next click: out of any pool, attached once, restarted.
						mAction.setPool(null);
						// Removing first means a click while the previous run is still going
						// starts it again from its beginning.
						removeAction(mAction);
						mAction.restart();
						addAction(mAction);
					}
				
				if(isClickable)
					addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));							
			}
		});
	}
	
	@Override
	public void setSize(float width, float height)
	{
		setWidth(width);
		setHeight(height);
	}
	public void setPlayMode(int playMode)
	{
		animation.setPlayMode(playMode);
	}
	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{	
		// The frame chosen below is set after drawing, so the next draw is the one that shows it.
		super.draw(batch, parentAlpha);
		if (!STOP_ANIMATION) {
			// Example: with 0.1 s frames, 5 key frames and LOOP mode, a stateTime of 0.55 gives
			// frame 5 % 5 = 0, back at the start.
			stateTime += Gdx.graphics.getDeltaTime();
			drawable.setRegion(animation.getKeyFrame(stateTime));
		}
		// Removal is checked on each draw, so it happens on the first draw after the animation
		// counts as finished.
		if (mRemove) {
			if (isFinish()) {
				remove();
			}
		}
	}
	
	public void setClickable(boolean clickable)
	{
		isClickable = clickable;
	}
	
	public void setAction(Action action) 
	{
	   mAction = action;
	}
	/*
	 * 重置状态，回到第一帧
	 * */
	public void reset()
	{

		stateTime = 0;	
		drawable.setRegion(animation.getKeyFrame(0));
	}
	//判断动画是否已经结束
	public boolean isFinish()
	{
		return animation.isAnimationFinished(stateTime); 
	}
	/**
	 * Unlike isFinish, these three helpers ask about the given time, not the actor's own
	 * stateTime.
	 */
	public boolean isAnimationFinished(float time) 
	{
		return animation.isAnimationFinished(time);
	}
	public TextureRegion getKeyFrame(float time) 
	{
		return animation.getKeyFrame(time);
	}
	
	public int getKeyFrameIndex(float time) 
	{
		return animation.getKeyFrameIndex(time);
	}
	
	public void setStop(boolean value)
	{
	   STOP_ANIMATION=value;
	}
	
	public boolean isStop()
	{
		return STOP_ANIMATION;
	}
		
    /*
     * set this,it will remove automatic when animation is finsh
     * */
	public void setRemoveWhenFinish(boolean isRemove)
	{
		mRemove=isRemove;
	}
	


}
