/*
 * Confirm button of the quit dialog: runs the activity's cleanup through onDestroy, finishes it,
 * then ends the process with System.exit.
 */
package game.launcher;

import android.content.DialogInterface;

final class QuitListener implements DialogInterface.OnClickListener {
	private MainHandler handler;
	
	QuitListener(MainHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainActivity activity = handler.activity;
		activity.onDestroy();
		activity.finish();
		System.exit(0);
	}
	
}
