// Stand-in for the engine's repeat-forever action (org.cocos2d.c.c.b_2); see README.
package org.cocos2d.c.c;

import org.cocos2d.b.l;
import org.cocos2d.c.Action;

/** Runs an action again each time it ends; never ends itself. */
public final class b_2 extends Action {
	private final Action action;

	private b_2(Action action) {
		super(0);
		this.action = action;
	}

	public static b_2 a(Action action) {
		return new b_2(action);
	}

	@Override
	public void start(l target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public float step(float dt) {
		float left = action.step(dt);
		if (action.isDone()) {
			action.start(target);
			action.step(left);
			if (action.isDone())
				action.start(target);
		}
		return 0;
	}
}
