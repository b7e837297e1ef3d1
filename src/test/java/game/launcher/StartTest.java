/*
 * Builds the activity from scratch and checks that it is fullscreen at scale 1. It shows scene 10
 * at 2.5 seconds and the menu (scene 60) by 3.5 seconds. It also checks that DEBUG is cleared once
 * purchase "01" is found unpaid.
 */
package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import app.game.GameConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTest {
	@Test
	public void splashLeadsToTheMainMenuAfterAboutThreeSeconds() {
		GameConfig.DEBUG = true; // until the billing SDK answers its query for "01"
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(1.0f, GameConfig.scaleX, 0.001f);
		assertEquals(1.0f, GameConfig.scaleY, 0.001f);
		idle(2500);
		assertEquals(10, scene());
		idle(1000);
		assertEquals(60, scene());
		// The query's answer arrives on the looper during the idling, so only now is DEBUG
		// cleared.
		assertEquals(false, GameConfig.DEBUG); // "01" was not bought
	}
}
