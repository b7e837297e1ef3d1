// Stand-in for the engine's scale-to action (org.cocos2d.c.a.c); see README.
package org.cocos2d.c.a;

import org.cocos2d.b.l;
import org.cocos2d.c.Action;

/** Scales the node to a scale over half a second. */
public final class c extends Action {
	private final float scale;
	private float startX, startY;

	private c(float scale) {
		super(0.5f);
		this.scale = scale;
	}

	public static c c(float scale) {
		return new c(scale);
	}

	@Override
	public void start(l target) {
		super.start(target);
		startX = target.getScaleX();
		startY = target.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(startX + (scale - startX) * t);
		target.setScaleY(startY + (scale - startY) * t);
	}
}
