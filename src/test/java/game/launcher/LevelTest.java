package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.battle.Enemy;
import app.battle.GameObject;
import app.billing.PurchaseManager;
import app.game.GameConfig;
import app.game.SceneManager;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import zz.ballBattle.R;

/** A level loads from its map and starts; level 6 needs purchase "01". */
public class LevelTest extends LevelPlay {
	private static boolean anyLevelMusic() {
		return musicPlaying(R.raw.fishbg) || musicPlaying(R.raw.flowerbg) || musicPlaying(R.raw.nightbg)
				|| musicPlaying(R.raw.bossbg);
	}

	@Test
	public void levelOneWaitsOnItsTutorialLevelThreeStartsAtOnceWithFishMusic() {
		saved("lv2open", 1);
		openLevel(1);
		assertEquals(40, scene());
		// m1.xml: start (150,240), hp 3, not night, map1, one enemy at (560,320), one wall at (150,140)
		assertEquals("150.0,240.0", player().u() + "," + player().v());
		assertEquals(3, GameConfig.playerHp);
		assertEquals(0, GameConfig.nightValue);
		assertFalse(LevelPlay.<org.cocos2d.b.l>peek(battle(), "effectLayer").y()); // no night glow
		Object background = LevelPlay.<org.cocos2d.b.l>peek(battle(), "background").B().get(0);
		assertEquals("map/map1.png", peek(peek(background, "texture"), "name"));
		Enemy enemy = (Enemy) list("enemies").get(0);
		GameObject wall = (GameObject) list("walls").get(0);
		assertEquals("1 560.0,320.0 1 150.0,140.0", list("enemies").size() + " " + enemy.u() + "," + enemy.v() + " "
				+ list("walls").size() + " " + wall.u() + "," + wall.v());
		assertFalse(musicPlaying(R.raw.head) || anyLevelMusic()); // level 1 has no music
		// HUD: score 0, hp bar at 3, no spare lives, add-life and pause buttons
		assertEquals("0 3 0", text("scoreLabel") + " " + peek(peek(battle(), "hpBar"), "animIndex") + " "
				+ text("spareLivesLabel"));
		org.cocos2d.b.l add = peek(battle(), "addHpButton"), pause = peek(battle(), "stopButton");
		assertEquals("641.0,457.0 743.0,453.0", add.u() + "," + add.v() + " " + pause.u() + "," + pause.v());

		assertNotNull(peek(battle(), "tutorial"));
		idle(1000);
		assertEquals(240, player().v(), 0); // waits for the first tap
		tap(400, 240);
		assertNull(peek(battle(), "tutorial"));
		idle(1000);
		assertEquals(152, player().v(), 0); // fell onto its wall

		tap(743, 453);
		tap(729, 180); // pause menu: Menu
		tap(400, 105);
		tap(400, 308); // tile 3
		assertTrue((Boolean) peek(battle(), "started")); // at once: already falling from (150,260)
		assertTrue(player().v() < 260);
		assertEquals("150.0 2 1", player().u() + " " + list("enemies").size() + " " + list("fishes").size()); // a fish
		assertTrue(musicPlaying(R.raw.fishbg));
	}

	@Test
	public void levelSixStartsPurchase01AndGoesBackToLevelSelectWhenRefused() {
		saved("lv5open", 1);
		startToMenu();
		tap(400, 105);
		touch(MotionEvent.ACTION_DOWN, 160, 165); // tile 6
		touch(MotionEvent.ACTION_UP, 160, 165);
		assertEquals("01", PurchaseManager.orderId);
		assertTrue(PurchaseManager.isPaying);
		assertEquals(40, scene());
		idle(100); // the billing stand-in answers: refused
		assertFalse(PurchaseManager.isPaying);
		assertFalse(GameConfig.DEBUG);
		assertEquals(50, scene());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyMapLoadsWithSomethingToBeatOnceTheLevelsAreBought() {
		Purchase.setPaidForTest("YOUR_APP_ID01"); // the start's query finds "01" bought
		startToMenu();
		assertTrue(GameConfig.DEBUG);
		for (int level = 0; level < 30; level++) {
			GameConfig.levelIndex = level; // as a level-select tile does
			SceneManager.getInstance().switchScene((byte) 40);
			idle(200);
			int bosses = list("bosses").size();
			assertEquals("m" + (level + 1), level % 10 == 9 ? 1 : 0, bosses);
			assertTrue("m" + (level + 1), bosses + list("enemies").size() > 0 && !over());
		}
	}
}
