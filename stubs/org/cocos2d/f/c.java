// Stand-in for the engine's GL view (org.cocos2d.f.c): a plain view that hands every touch to the director; see README.
package org.cocos2d.f;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class c extends View {
	public c(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		org.cocos2d.b.b_2.e().dispatchTouch(event);
		return true;
	}
}
