/*
 * A Stage that, after its normal key handling, passes each key-down code to an optional callback.
 * The stage's own result is returned either way.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class MyStage extends Stage{

	private MyKeyAction mKeyAction;

	public MyStage(int width, int heigh, boolean keepAspectRatio) {
		super(width, heigh, keepAspectRatio);
	}

	
	interface MyKeyAction{
		void keyDownAction(int keyCode);
	}
	
	public void setMyKeyAction(MyKeyAction myKeyAction){
		
		this.mKeyAction = myKeyAction;
		
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		boolean processed = super.keyDown(keyCode);
		if (mKeyAction != null) {
			mKeyAction.keyDownAction(keyCode);
		}
		return processed;
	}
	
	
}
