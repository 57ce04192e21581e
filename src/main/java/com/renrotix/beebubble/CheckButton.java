package com.renrotix.beebubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An on/off button: region 0 shows when on, region 1 when off. Its action runs when tapped.
 */
public class CheckButton extends MyImageButton {
	boolean isActivited;
	TextureRegionDrawable on, off;

	public CheckButton(TextureAtlas.AtlasRegion[] regions) {
		super(regions[0]);
		on = new TextureRegionDrawable(regions[0]);
		off = new TextureRegionDrawable(regions[1]);
	}

	public void setCheck(boolean check) {
		isActivited = check;
		touchup = touchdown = check ? on : off;
		setDrawable(touchup);
	}
}
