/*
 * Turns message codes into dialogs on the handler's thread: 0 asks to quit, and 1 and 2 are
 * purchase prompts. Each dialog is built with b_2.a as its context. Its button listeners receive
 * this handler, through which QuitListener reaches the activity.
 */
package game.launcher;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.cocos2d.b.b_2;

import zz.ballBattle.R;

final class MainHandler extends Handler {
	/**
	 * Read by QuitListener to clean up and finish the activity.
	 */
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			(new AlertDialog.Builder(b_2.a)).setTitle(R.string.quitTitle)
					.setMessage(R.string.quitMsg)
					.setPositiveButton(R.string.quitOk, new QuitListener(this))
					.setNegativeButton(R.string.quitNo, null).show();
			break;
		case 1:
			(new AlertDialog.Builder(b_2.a)).setTitle("购买提示")
					.setMessage("是否需要购买？2块钱5条命")
					.setPositiveButton(R.string.quitOk, new EmptyClickListener(this))
					.setNegativeButton(R.string.quitNo, new ResumeListener(this)).show();
			break;
		case 2:
			(new AlertDialog.Builder(b_2.a)).setTitle("购买提示")
					.setMessage("是否需要购买开启后续关卡？")
					.setPositiveButton(R.string.quitOk, new PurchaseConfirmListener(this))
					.setNegativeButton(R.string.quitNo, new PurchaseDeclineListener(this)).show();
			break;
		}
	}
}
