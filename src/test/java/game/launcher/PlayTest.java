package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.battle.Enemy;
import app.battle.Prop;
import app.sprite.AnimatedSprite;

import java.util.Arrays;

import org.junit.Test;

/** The joystick moves the player; a stomped balloon scores, its enemy falls and leaves a prop. */
public class PlayTest extends LevelPlay {
	/** The score less the points for popped enemies: 100 a flying one, 1500 a falling one, 1000 one on the ground. */
	private static int propPoints() {
		return score() - 100 * (int) peek(battle(), "smallKills") - 1500 * (int) peek(battle(), "bigKills")
				- 1000 * (int) peek(battle(), "comboKills");
	}

	@Test
	public void stompedEnemyFallsAndLeavesAPropWorth500() {
		saved("lv1open", 1);
		openLevel(2);
		idle(1000);
		assertEquals(152, player().v(), 0); // on its wall, round already running
		press(0, RIGHT);
		idle(400);
		assertEquals(180, player().u(), 0.01); // 3 a frame
		press(0, LEFT);
		idle(400);
		assertEquals(150, player().u(), 0.01);
		press(1, FLAP);
		idle(400);
		assertTrue(player().v() > 170);
		liftAll();

		for (int attempt = 1;; attempt++) {
			playUntil(() -> score() > 0, 3000, null);
			assertEquals(100, score()); // a flying enemy's balloon
			// its balloon gone: fleeing (20), falling (4), or already landed on a wall (6)
			Enemy popped = (Enemy) list("enemies").stream()
					.filter(e -> Arrays.asList(20, 4, 6).contains((int) ((Enemy) e).curState)).findFirst().get();
			float top = popped.v(), lowest[] = { top };
			playUntil(() -> {
				lowest[0] = Math.min(lowest[0], popped.v());
				return !list("enemies").contains(popped);
			}, 3000, popped);
			if (!over()) {
				assertTrue(lowest[0] < top); // it fell, into the water, and is gone
				assertEquals(1, list("enemies").size());
				Prop prop = (Prop) list("drops").get(0);
				assertEquals(popped.u() + ",0.0", prop.u() + "," + prop.v()); // where it went in
				idle(200);
				assertTrue(prop.v() > 0); // rises
				playUntil(() -> list("drops").isEmpty(), 3000, prop);
				if (!over() && propPoints() > 0) {
					assertEquals(500, propPoints()); // picked up
					return;
				}
			}
			assertTrue(attempt < 4); // the level was won first (the other one fell too), or the prop got away
			if (over())
				tap(729, 180); // Retry
			else {
				tap(743, 453);
				tap(729, 300);
			}
		}
	}

	@Test
	public void aBoltThatLeavesTheScreenAsItStrikesThePlayerStillBurnsIt() {
		openLevel(1);
		tap(400, 240); // past the tutorial
		idle(1000);
		// at the bottom, struck by a cloud's bolt that leaves the screen in the same frame
		player().b(player().u(), 2);
		battle().addBullet(null, player().u(), 4, 0, -6, (byte) 0);
		idle(40);
		assertEquals(0, list("bullets").size());
		assertEquals(5, player().curState); // burning
	}

	@Test
	public void aSpriteStoppedOnTheAnimationItPlaysStaysOnItsFrame() {
		saved("lv2open", 1);
		openLevel(3);
		AnimatedSprite fish = peek(list("fishes").get(0), "sprite"); // swims: animation 0 plays on its own
		idle(200);
		fish.stopAnimation(0);
		int frame = peek(fish, "frameIndex");
		idle(200);
		assertEquals(frame, (int) peek(fish, "frameIndex"));
	}
}
