package com.renrotix.beebubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * A button that keeps beating and runs its action when tapped.
 */
public class BeatButton extends MyImageButton {

	public BeatButton(TextureAtlas.AtlasRegion image, Action action) {
		super(image);
		setAction(action);
		Utilities.setCenterOrigin(this);
		addAction(Utilities.getBeatAction());
	}
}
