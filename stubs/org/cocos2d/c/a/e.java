// Stand-in for the engine's blink action (org.cocos2d.c.a.e); see README.
package org.cocos2d.c.a;

import org.cocos2d.c.Action;

/** Over one second: shown for the first half, hidden for the second, shown at the end. */
public final class e extends Action {
	private e() {
		super(1);
	}

	public static e c() {
		return new e();
	}

	@Override
	protected void update(float t) {
		target.a_(t < 0.5f || t >= 1);
	}
}
