// Stand-in for the engine's sequence action (org.cocos2d.c.a.d); see README.
package org.cocos2d.c.a;

import org.cocos2d.b.l;
import org.cocos2d.c.Action;

/** Runs actions one after another; time left over by one goes to the next. */
public final class d extends Action {
	private final Action[] actions;
	private int index;

	private d(Action[] actions) {
		super(0);
		this.actions = actions;
	}

	public static d a(Action first, Action... rest) {
		Action[] actions = new Action[rest.length + 1];
		actions[0] = first;
		System.arraycopy(rest, 0, actions, 1, rest.length);
		return new d(actions);
	}

	@Override
	public void start(l target) {
		super.start(target);
		index = 0;
		actions[0].start(target);
	}

	@Override
	public float step(float dt) {
		while (true) {
			dt = actions[index].step(dt);
			if (!actions[index].isDone())
				return 0;
			if (++index == actions.length) {
				finish();
				return dt;
			}
			actions[index].start(target);
		}
	}
}
