package com.renrotix.beebubble;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * A ScrollPane whose flings can be made faster and can be allowed for a while after the finger
 * stops.
 */
public class MyScrollPane extends ScrollPane {
	float scrollSpeedRate = 1;
	boolean flinging;

	public MyScrollPane(Actor widget) {
		super(widget);
	}

	/**
	 * Scales the speed of every fling.
	 */
	public void setScrollSpeedRate(float rate) {
		scrollSpeedRate = rate;
	}

	/**
	 * How long, in seconds, after the finger stops moving a release still flings.
	 */
	public void setFlingStopTime(float seconds) {
		for (EventListener listener : getListeners())
			if (listener instanceof ActorGestureListener)
				((ActorGestureListener) listener).getGestureDetector().setMaxFlingDelay((long) (seconds * 1000000000L));
	}

	@Override
	public void act(float delta) {
		// A fling has just begun: its velocity is still the full one, so scale it once.
		if (isFlinging() && !flinging) {
			setVelocityX(getVelocityX() * scrollSpeedRate);
			setVelocityY(getVelocityY() * scrollSpeedRate);
		}
		flinging = isFlinging();
		super.act(delta);
	}
}
