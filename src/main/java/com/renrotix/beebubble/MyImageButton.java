/*
 * An Image that works as a push button. It shows the pressed drawable while a touch is held over
 * it and the released one otherwise. On a release over itself it plays the select sound and runs
 * the stored action. While disabled it shows a given texture, and touches neither change the image
 * nor run the action.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MyImageButton extends Image 
{	

	Drawable touchup;
	Drawable touchdown;
	Action action=null;
	boolean enable=true;
	/**
	 * Lets the anonymous listener call hit on the button itself.
	 */
	MyImageButton mybutton=this;



	/**
	 * Needs at least two regions: the first is the up image and the second the down image.
	 */
	public MyImageButton(TextureAtlas.AtlasRegion... images) 
	{
		this(new TextureRegionDrawable(images[0]), new TextureRegionDrawable(images[1]));
	}
	public MyImageButton(TextureAtlas.AtlasRegion image) 
	{
		this(new TextureRegionDrawable(image),new TextureRegionDrawable(image));
	}
	public MyImageButton(TextureAtlas.AtlasRegion imageUp,TextureAtlas.AtlasRegion imageDown) 
	{
		this(new TextureRegionDrawable(imageUp),new TextureRegionDrawable(imageDown));
	}
	public MyImageButton(Drawable imageUp,Drawable imageDown)
	{	
		super(imageUp);
		touchup=imageUp;
		touchdown=imageDown;
		addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
			{
				super.touchDown(event, x, y, pointer, button);
				if (enable) {
					setDrawable(touchdown);
				}
				// Returns true even when disabled, so the press is still taken by this button and
				// touchUp still arrives.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,int pointer) 
			{				
				super.touchDragged(event, x, y, pointer);
				if (enable) {
					// Dragging off the button shows the up image again, and dragging back on shows
					// the down image.
					if (mybutton.hit(x, y, true) != null) {
						setDrawable(touchdown);
					} else {
						setDrawable(touchup);
					}	
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) 
			{
				
			   super.touchUp(event, x, y, pointer, button);
			   if (enable) {
		           if ((mybutton.hit(x, y, true) != null)&&(action!=null))
		           {
						Utilities.playSound(Assets.sound_select);
						// Kept for the next release: out of any pool, and restarted each time.
						action.setPool(null);
						action.restart();
						mybutton.addAction(action);
				    }
				    setDrawable(touchup);
			   }
			}
		});		
	}
	
	public void setAction(Action mAction)
	{
	   action=mAction;
	}
	public void setDisable(TextureRegion texture)
    {
    	enable=false;
    	setDrawable(new TextureRegionDrawable(texture));
    }
    public void setEnable()
    {
    	enable=true;
    	setDrawable(touchup);
    }
}
