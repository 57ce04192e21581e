package com.renrotix.beebubble;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * A line of text drawn with one image per character from a glyph map. gap is the space between
 * glyphs; blank is the width kept for a character the map lacks.
 */
public class ImageFont extends Group {
	HashMap<String, TextureRegionDrawable> glyphs;
	float gap, blank, scale;
	String text = "";

	public ImageFont(HashMap<String, TextureRegionDrawable> glyphs, float scale) {
		this(glyphs, 0, 0, scale);
	}

	public ImageFont(HashMap<String, TextureRegionDrawable> glyphs, float gap, float blank) {
		this(glyphs, gap, blank, 1);
	}

	public ImageFont(HashMap<String, TextureRegionDrawable> glyphs, float gap, float blank, float scale) {
		this.glyphs = glyphs;
		this.gap = gap;
		this.blank = blank;
		this.scale = scale;
	}

	/**
	 * Lays the glyphs out left to right and sizes the group to them, so callers can centre it.
	 */
	public void setText(String text) {
		this.text = text;
		clearChildren();
		float x = 0, height = 0;
		for (int i = 0; i < text.length(); i++) {
			if (i > 0)
				x += gap;
			TextureRegionDrawable glyph = glyphs.get(text.substring(i, i + 1));
			if (glyph == null) {
				x += blank;
				continue;
			}
			Image image = new Image(glyph);
			image.setSize(image.getWidth() * scale, image.getHeight() * scale);
			image.setPosition(x, 0);
			addActor(image);
			x += image.getWidth();
			height = Math.max(height, image.getHeight());
		}
		setSize(x, height);
	}
}
