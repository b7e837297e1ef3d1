/*
 * Negative button of prompt 1; it only calls b_2.e().l(), the same call MainActivity.onResume
 * makes first.
 */
package game.launcher;

import android.content.DialogInterface;

import org.cocos2d.b.b_2;

final class ResumeListener implements DialogInterface.OnClickListener {
	private MainHandler handler;
	
	ResumeListener(MainHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		b_2.e().l();
	}
	
}
