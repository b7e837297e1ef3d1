// Stand-in for the engine's fade-out action (org.cocos2d.c.a.g); see README.
package org.cocos2d.c.a;

import org.cocos2d.c.Action;

/** Takes the node's opacity from 255 to 0. */
public final class g extends Action {
	private g(float duration) {
		super(duration);
	}

	public static g c(float duration) {
		return new g(duration);
	}

	@Override
	protected void update(float t) {
		((org.cocos2d.b.e) target).a((int) (255 * (1 - t)));
	}
}
