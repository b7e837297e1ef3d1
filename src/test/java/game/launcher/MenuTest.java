/*
 * Walks the main menu (scene 60) through its taps and its back key, using the one activity from
 * startToMenu. A tap on no button does nothing. The About and Help pictures close on the next tap,
 * without that tap reaching the button beneath. Quit opens a confirmation dialog whose negative
 * button only dismisses it. The start button grows while pressed over it and leads to scene 50 on
 * release. The back key there opens the same dialog, and confirming it saves "AllTime" and calls
 * System.exit(0), which the test catches.
 */
package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import zz.ballBattle.R;

public class MenuTest extends GameTest {
	@Test
	public void menuButtonsPicturesQuitDialogAndBackKey() {
		startToMenu();
		org.cocos2d.b.l menu = layer();
		assertTrue(shown(menu).contains("tip.png"));
		tap(100, 300); // on no button: nothing
		assertEquals(60, scene());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tap(725, 438); // About
		assertTrue(shown(menu).contains("about.png"));
		tap(725, 238); // the next tap only closes it, even on Quit
		assertFalse(shown(menu).contains("about.png"));
		// With no dialog open, the tap on Quit's spot only closed About and went no further.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(725, 338); // Help
		assertTrue(shown(menu).contains("jiaocheng.png"));
		// This tap lands where the start button is, yet the scene stays 60, so closing Help takes
		// it.
		tap(400, 105);
		assertFalse(shown(menu).contains("jiaocheng.png"));
		assertEquals(60, scene());

		tap(725, 238); // Quit
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quitTitle), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.quitMsg), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.quitNo), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dismissal runs on the looper, so the dialog only reports hidden after idling.
		idle(100);
		assertFalse(dialog.isShowing());

		org.cocos2d.b.d start = peek(menu, "startButton");
		touch(MotionEvent.ACTION_DOWN, 400, 105);
		assertEquals(1.1f, start.getScaleX(), 0.001f);
		// Scale follows whether the finger is over the button: 1.1 when over it, back to 1.0 when
		// off it, 1.1 again on re-entry.
		touch(MotionEvent.ACTION_MOVE, 400, 300); // off the button: back to its size
		assertEquals(1.0f, start.getScaleX(), 0.001f);
		touch(MotionEvent.ACTION_MOVE, 480, 130);
		assertEquals(1.1f, start.getScaleX(), 0.001f);
		// The release at (480,130) still falls within the button, so it starts the game.
		touch(MotionEvent.ACTION_UP, 480, 130);
		idle(100);
		assertEquals(50, scene());

		activity.onBackPressed();
		idle(100);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.quitOk), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// "AllTime" is absent until quitting is confirmed, so its presence afterwards shows the
		// quit path saves.
		assertFalse(savedPrefs().contains("AllTime"));
		SecurityManager before = System.getSecurityManager();
		// checkPermission is empty so the later reset in finally is allowed; checkExit throws so
		// that exit unwinds back here with "exit 0".
		System.setSecurityManager(new SecurityManager() { // System.exit must not end the test JVM
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(100);
			throw new AssertionError("System.exit was not called");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// exit cut the click handler short, so finish and the save both ran before System.exit.
		assertTrue(activity.isFinishing());
		assertTrue(savedPrefs().contains("AllTime"));
	}
}
