package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.battle.Enemy;
import app.battle.PauseMenuLayer;
import app.game.GameConfig;

import org.junit.Test;

import zz.ballBattle.R;

/** The pause button and its menu: Continue, Sound on/off, Retry, Menu. */
public class PauseTest extends LevelPlay {
	@Test
	public void pauseMenuFreezesMutesRetriesAndSavesOnMenu() {
		saved("lv2open", 1);
		openLevel(3); // fish music
		idle(2000);
		tap(692, 453); // beside pause (and add-life)
		assertNull(onTop(PauseMenuLayer.class));
		tap(743, 453);
		assertNotNull(onTop(PauseMenuLayer.class));
		press(0, RIGHT);
		idle(400);
		liftAll();
		assertEquals(150, player().u(), 0); // frozen
		tap(600, 240); // beside the menu
		assertNotNull(onTop(PauseMenuLayer.class));

		assertTrue(musicPlaying(R.raw.fishbg));
		tap(729, 60); // Sound off: silent at once
		assertFalse(GameConfig.soundOn);
		assertFalse(musicPlaying(R.raw.fishbg));

		tap(729, 420); // Continue
		assertNull(onTop(PauseMenuLayer.class));
		press(0, RIGHT);
		idle(400);
		liftAll();
		assertEquals(180, player().u(), 0.01); // walks again
		assertFalse(musicPlaying(R.raw.fishbg));

		tap(743, 453);
		tap(729, 300); // Retry
		assertNull(onTop(PauseMenuLayer.class));
		assertEquals(0, score());
		assertEquals(3, GameConfig.playerHp);
		assertEquals(560, ((Enemy) list("enemies").get(0)).u(), 0);
		assertEquals(false, savedPrefs().getAll().get("sound")); // Retry saves

		tap(743, 453);
		tap(729, 60); // Sound on: the music comes back at once
		assertTrue(GameConfig.soundOn);
		assertTrue(musicPlaying(R.raw.fishbg));
		tap(729, 180); // Menu
		assertEquals(60, scene());
		assertEquals(true, savedPrefs().getAll().get("sound"));
	}
}
