/*
 * Negative button of prompt 2: switches to scene 60 instead of refreshing the end layer, then
 * calls b_2.e().l() like the confirm path.
 */
package game.launcher;

import app.game.SceneManager;

import android.content.DialogInterface;

import org.cocos2d.b.b_2;

final class PurchaseDeclineListener implements DialogInterface.OnClickListener {
	private MainHandler handler;
	
	PurchaseDeclineListener(MainHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SceneManager.getInstance().switchScene((byte) 60);
		b_2.e().l();
	}
	
}
