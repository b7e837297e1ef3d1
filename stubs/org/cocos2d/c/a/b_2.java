// Stand-in for the engine's short pause action (org.cocos2d.c.a.b_2); see README.
package org.cocos2d.c.a;

import org.cocos2d.c.Action;

/** Does nothing for a tenth of a second. */
public final class b_2 extends Action {
	private b_2() {
		super(0.1f);
	}

	public static b_2 b() {
		return new b_2();
	}
}
