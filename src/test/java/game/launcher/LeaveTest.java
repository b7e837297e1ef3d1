/*
 * Checks how pausing and resuming the activity treats music and levels. At the menu, pausing
 * pauses the head track and resuming starts it again. In a level, resuming leaves both tracks and
 * the level paused under a continue hint, and a tap on the hint removes it and restarts the level
 * music. Destroying the activity saves AllTime. With the sound setting off, neither resuming nor a
 * refused purchase starts any music.
 */
package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.media.MediaPlayer;

import app.battle.BattleLayer;
import app.battle.HintLabel;
import app.game.ResourcePreloader;
import app.game2.SoundManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import zz.ballBattle.R;

public class LeaveTest extends GameTest {
	private static ShadowMediaPlayer.State music(int id) {
		// musicPlayers is a static map from raw resource id to its player, so peek reads it from
		// the class.
		Map<Integer, MediaPlayer> players = peek(SoundManager.class, "musicPlayers");
		return shadowOf(players.get(id)).getState();
	}

	/** The level music is loaded on the preloader's own thread, in real time. */
	private static void waitForPreloader() throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, until step reaches 100, because idle advances only
		// the main looper and not the preloader's thread.
		for (int i = 0; i < 500 && (int) peek(ResourcePreloader.class, "step") < 100; i++)
			Thread.sleep(10);
	}

	@Test
	public void leavingALevelPausesItUnderAHintAndComingBackResumes() throws Exception {
		// Gives every source empty media info, so the shadow players accept any data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Opens level index 2, whose tile, the third, sits at x = 160 + 2 * 120 = 400.
		savedPrefs().edit().putInt("lv2open", 1).commit();
		startToMenu();
		waitForPreloader();
		assertEquals(STARTED, music(R.raw.head));
		controller.pause();
		assertEquals(PAUSED, music(R.raw.head));
		controller.resume();
		assertEquals(STARTED, music(R.raw.head)); // the menu music comes back

		tap(400, 105);
		tap(400, 308); // level 3, with fish
		assertEquals(STARTED, music(R.raw.fishbg));
		BattleLayer level = BattleLayer.getInstance();
		org.cocos2d.b.l ui = peek(level, "uiLayer");
		controller.pause();
		assertEquals(PAUSED, music(R.raw.fishbg));
		controller.resume();
		idle(1000);
		assertEquals(PAUSED, music(R.raw.fishbg)); // still paused under the hint
		assertEquals(PAUSED, music(R.raw.head));
		assertTrue(peek(level, "paused"));
		// The hint is the last child of the ui layer.
		HintLabel hint = (HintLabel) ui.B().get(ui.B().size() - 1);
		assertEquals(activity.getString(R.string.continueGame), shown(hint).get(0));
		tap(200, 200);
		assertFalse(peek(level, "paused"));
		assertFalse(ui.B().contains(hint));
		assertEquals(STARTED, music(R.raw.fishbg));
		assertEquals(40, scene());

		assertFalse(savedPrefs().contains("AllTime"));
		controller.pause().stop().destroy();
		assertTrue(savedPrefs().contains("AllTime")); // onDestroy saves
	}

	@Test
	public void withTheSoundOffComingBackStartsNoMusic() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		savedPrefs().edit().putBoolean("sound", false).putInt("lv2open", 1).commit();
		startToMenu();
		waitForPreloader();
		controller.pause().resume();
		assertNotEquals(STARTED, music(R.raw.head));
		tap(400, 105);
		tap(400, 308); // level 3
		controller.pause().resume();
		tap(200, 200); // clears the hint
		assertFalse(peek(BattleLayer.getInstance(), "paused"));
		assertNotEquals(STARTED, music(R.raw.fishbg));
		tap(641, 457); // add life with none spare: purchase "02", refused
		idle(100);
		assertNotEquals(STARTED, music(R.raw.fishbg));
	}
}
