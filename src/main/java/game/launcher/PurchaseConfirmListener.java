/*
 * Positive button of prompt 2: refreshes the battle end layer through the BattleLayer singleton,
 * then calls b_2.e().l() as the other non-quit listeners do.
 */
package game.launcher;

import app.battle.BattleLayer;

import android.content.DialogInterface;

import org.cocos2d.b.b_2;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	private MainHandler handler;
	
	PurchaseConfirmListener(MainHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BattleLayer.getInstance().refreshEndLayer();
		b_2.e().l();
	}
	
}
