package com.renrotix.beebubble;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A vertical progress bar; BallEmitter keeps a field of this type that nothing uses yet.
 */
public class VerticalProgress extends Group {
}
