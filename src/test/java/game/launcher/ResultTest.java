package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.battle.GameOverLayer;
import app.game.GameConfig;

import org.junit.Test;

/** The result screen after a level is won or lost, and its buttons. */
public class ResultTest extends LevelPlay {
	private static String label(GameOverLayer result, String name) {
		return (String) peek(peek(result, name), "text");
	}

	@Test
	public void winningLevelOneRatesSavesReturnsLivesAndContinues() {
		saved("hp", 2);
		openLevel(1);
		long start = SystemClock.uptimeMillis();
		tap(400, 240); // the tutorial goes
		tap(641, 457); // one spare life moved in: hp 4, stock 1
		playUntil(() -> false, 5000, null);
		long seconds = (SystemClock.uptimeMillis() - start) / 1000;
		GameOverLayer result = onTop(GameOverLayer.class);
		assertTrue(list("enemies").isEmpty());
		assertNotNull(result);
		assertEquals(seconds, GameConfig.clearTimeSeconds, 1); // the time played
		assertEquals(String.format("%02d", GameConfig.clearTimeSeconds / 60), label(result, "minutesLabel"));
		assertEquals(String.format("%02d", GameConfig.clearTimeSeconds % 60), label(result, "secondsLabel"));
		int score = GameConfig.finalScore; // kills + 1000 for each hp left
		java.util.HashSet<String> shown = new java.util.HashSet<String>();
		for (int frame = 0; frame < 5; frame++, idle(40))
			shown.add(label(result, "scoreLabel"));
		assertTrue(shown.size() > 1); // flickering digits count it up
		idle(4000);
		assertEquals(String.valueOf(score), label(result, "scoreLabel"));
		int stars = score > 4000 ? 3 : score > 2250 ? 2 : 1; // m1: 1 enemy, hp 3
		assertEquals(stars, (int) peek(peek(result, "gameOverSprite"), "animIndex"));
		assertEquals(score, savedPrefs().getAll().get("lv0score"));
		assertEquals(stars, savedPrefs().getAll().get("lv0star"));
		assertEquals(1, savedPrefs().getAll().get("lv1open"));
		assertEquals(2, savedPrefs().getAll().get("hp")); // the moved life is back in stock
		tap(600, 60); // beside Continue
		assertTrue(over());
		tap(729, 60); // Continue
		assertEquals(1, GameConfig.levelIndex);
		assertFalse(over());
		assertTrue((Boolean) peek(battle(), "started"));
		assertEquals(2, list("enemies").size());
		assertEquals("2", text("spareLivesLabel"));
	}

	@Test
	public void losingOffersRetryAndMenuOnly() {
		openLevel(1);
		tap(400, 240);
		for (int lost = 0; lost < 2; lost++) {
			press(0, LEFT); // walk off the wall into the water, three times
			for (int frame = 0; frame < 500 && !over(); frame++)
				idle(40);
			liftAll();
			GameOverLayer result = onTop(GameOverLayer.class);
			assertEquals(4, (int) peek(peek(result, "gameOverSprite"), "animIndex"));
			assertNull(peek(result, "continueButton"));
			tap(729, 60); // where Continue would be
			assertTrue(over());
			if (lost == 0) {
				tap(729, 180); // Retry
				assertFalse(over());
				assertEquals(3, GameConfig.playerHp);
				assertEquals(0, score());
				assertEquals(560, ((app.battle.Enemy) list("enemies").get(0)).u(), 0);
			}
		}
		tap(729, 300); // Menu
		assertEquals(60, scene());
	}
}
