/*
 * Dialog button listener whose click does nothing; it keeps the MainHandler it was given but never
 * reads it.
 */
package game.launcher;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	private MainHandler handler;
	
	EmptyClickListener(MainHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
