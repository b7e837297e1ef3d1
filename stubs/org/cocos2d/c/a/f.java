// Stand-in for the engine's fade-in action (org.cocos2d.c.a.f); see README.
package org.cocos2d.c.a;

import org.cocos2d.c.Action;

/** Takes the node's opacity from 0 to 255. */
public final class f extends Action {
	private f(float duration) {
		super(duration);
	}

	public static f c(float duration) {
		return new f(duration);
	}

	@Override
	protected void update(float t) {
		((org.cocos2d.b.e) target).a((int) (255 * t));
	}
}
