// Stand-in for the engine's layer (org.cocos2d.a.b_2): a node that can take touches; see README.
package org.cocos2d.a;

import android.view.MotionEvent;

public class b_2 extends org.cocos2d.b.l {
	/** Whether the director offers this layer touches. */
	public boolean a_4;
	/** Touch priority: lower is offered first. */
	public int b_4;

	public static b_2 c() {
		return new b_2();
	}

	/** Touch down; true takes the touch. */
	public boolean a(MotionEvent event) {
		return false;
	}

	/** Touch move. */
	public boolean b(MotionEvent event) {
		return false;
	}

	/** Touch up or cancel. */
	public boolean c(MotionEvent event) {
		return false;
	}
}
