package com.renrotix.beebubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An image that, when bubble-like, wobbles like a bubble and floats up and down around its first
 * position, as far as its ratio says.
 */
public class BubbleButton extends Image {
	float firstX, firstY, ratio, time;
	boolean bubbleLike;

	public BubbleButton(TextureAtlas.AtlasRegion region) {
		super(region);
		Utilities.setCenterOrigin(this);
	}

	public void setFirstPosition(float x, float y) {
		firstX = x;
		firstY = y;
		setPosition(x, y);
	}

	public void setBubbleLike(boolean bubbleLike) {
		this.bubbleLike = bubbleLike;
		if (bubbleLike)
			addAction(Utilities.getBubbleShake());
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!bubbleLike)
			return;
		time += delta;
		// A ratio of 0.003 floats 6 px either way.
		setPosition(firstX, firstY + ratio * 2000 * MathUtils.sin(time * 1.5f));
	}
}
