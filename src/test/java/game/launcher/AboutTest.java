/*
 * Drives the about scene (70) from the main menu: it shows its background, picture and return
 * button, a tap off the button leaves it there, and the button grows while held and returns to the
 * menu (60) on release. Scene 100 then shows the player sprite alone, and taps on it change
 * nothing.
 */
package game.launcher;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import app.game.PlayerLayer;
import app.game.SceneManager;

import java.util.Arrays;

import org.junit.Test;

public class AboutTest extends GameTest {
	@Test
	public void aboutScreenReturnsToTheMenuAndThePlayerShowsOnItsOwn() {
		startToMenu();
		SceneManager.getInstance().switchScene((byte) 70);
		idle(100);
		org.cocos2d.b.l about = layer();
		assertEquals(Arrays.asList("uibg.png", "about.png", "return.png"), shown(about));
		tap(400, 240); // not on Return
		assertEquals(70, scene());
		touch(MotionEvent.ACTION_DOWN, 65, 40);
		// The return button is the third child, and it is scaled to 1.1 while the finger is still
		// down.
		assertEquals(1.1f, about.B().get(2).getScaleX(), 0.001f);
		touch(MotionEvent.ACTION_UP, 65, 40);
		idle(100);
		assertEquals(60, scene());

		SceneManager.getInstance().switchScene((byte) 100);
		idle(1000);
		assertEquals(100, scene());
		org.cocos2d.b.l player = layer().B().get(0);
		assertEquals(1, (int) peek(player, "animIndex"));
		assertEquals("role/player.png", peek(player, "path"));
		tap(400, 240); // taken, nothing more
		assertEquals(100, scene());
	}
}
