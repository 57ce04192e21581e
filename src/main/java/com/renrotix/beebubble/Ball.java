/*
 * A ball on the board or in the launcher, drawn as a scene2d image whose picture follows its
 * value. changeColor swaps the value and the picture together. The game loop moves the ball by the
 * velocity it reads here, and clone copies the value, position and scale but starts with zero
 * velocity.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A ball of the board or the launcher; its value is its colour or kind (birds show the bear).
 */
public class Ball extends Image {
	int mValue;
	float velocityX, velocityY;

	public Ball(int value) {
		super(region(value));
		mValue = value;
		Utilities.setCenterOrigin(this);
	}

	static TextureRegion region(int value) {
		// Every bird value shares the bear region. Any other value looks its region up by its
		// decimal text, so value 3 uses key "3".
		return Utilities.isBird(value) ? Assets.bear : Assets.ball.get(value + "");
	}

	public void setVelocity(float x, float y) {
		velocityX = x;
		velocityY = y;
	}

	public void changeColor(int value) {
		mValue = value;
		setDrawable(new TextureRegionDrawable(region(value)));
	}

	@Override
	public Ball clone() {
		Ball ball = new Ball(mValue);
		ball.setPosition(getX(), getY());
		ball.setScale(getScaleX(), getScaleY());
		return ball;
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}
}
