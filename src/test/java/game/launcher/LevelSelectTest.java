package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.game.GameConfig;
import app.game.LevelItem;
import app.game.StatsScene;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Test;

public class LevelSelectTest extends GameTest {
	/** A tile's look: its animation and what it shows, e.g. "3 [1]" for level 1 with 2 stars. */
	private static String look(LevelItem tile) {
		return peek(tile.B().get(0), "animIndex") + " " + shown(tile);
	}

	private void drag(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		touch(MotionEvent.ACTION_MOVE, fromX + Math.signum(toX - fromX) * 10, y);
		touch(MotionEvent.ACTION_MOVE, toX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
		idle(1500);
	}

	@Test
	public void tilesPagesStatsReturnAndStart() {
		savedPrefs().edit().putInt("lv0star", 2).putInt("lv9open", 1).putInt("lv9star", 3).commit();
		startToMenu();
		tap(400, 105);
		assertEquals(50, scene());
		org.cocos2d.b.l select = layer();
		List<LevelItem> tiles = peek(select, "items");
		assertEquals(30, tiles.size());
		for (int i = 0; i < 30; i++)
			assertEquals(i / 10, (int) tiles.get(i).u() / 800); // 10 a page
		assertEquals("3 [1]", look(tiles.get(0)));
		assertEquals("0 []", look(tiles.get(1))); // the lock
		assertEquals("9 [10]", look(tiles.get(9))); // boss tile, 3 stars
		assertEquals("10 []", look(tiles.get(19))); // locked boss tile
		assertEquals("15 []", look(tiles.get(29)));

		tap(280, 308); // locked level 2: nothing
		assertEquals(50, scene());
		tap(400, 42); // statistics, over level select
		assertTrue(layer().B().get(layer().B().size() - 1) instanceof StatsScene);
		tap(160, 308); // on level 1: it only closes
		assertFalse(layer().B().get(layer().B().size() - 1) instanceof StatsScene);
		assertEquals(50, scene());

		org.cocos2d.b.l page = peek(select, "pageLayer");
		org.cocos2d.b.l prev = peek(select, "prevButton");
		org.cocos2d.b.l next = peek(select, "nextButton");
		assertFalse(prev.y());
		tap(758, 240); // next arrow
		idle(1000);
		assertEquals(-800, page.u(), 0.1);
		assertTrue(prev.y() && next.y());
		drag(600, 200, 240); // a long drag: next page
		assertEquals(-1600, page.u(), 0.1);
		assertTrue(prev.y() && !next.y());
		drag(300, 350, 240); // a short drag springs back
		assertEquals(-1600, page.u(), 0.1);
		tap(42, 240); // previous arrow
		idle(1000);
		assertEquals(-800, page.u(), 0.1);

		tap(65, 40); // Return
		assertEquals(60, scene());
		tap(400, 105);
		tap(160, 308); // level 1
		assertEquals(40, scene());
		assertEquals(0, GameConfig.levelIndex);
	}

	@Test
	public void dragsPastTheEndsSpringBackAndTapsFindTheTileOnTheShownPage() {
		Purchase.setPaidForTest("YOUR_APP_ID01");
		savedPrefs().edit().putInt("lv12open", 1).commit();
		startToMenu();
		tap(400, 105);
		org.cocos2d.b.l page = peek(layer(), "pageLayer");
		drag(160, 400, 308); // from unlocked level 1, past the first page: back, and no level starts
		assertEquals(0, page.u(), 0.1);
		assertEquals(50, scene());
		drag(600, 100, 240);
		drag(600, 100, 240);
		drag(600, 100, 240); // past the last page
		assertEquals(-1600, page.u(), 0.1);
		tap(42, 240);
		idle(1000);
		tap(400, 308); // level 13 on page 2, where level 3 lies on page 1
		assertEquals(40, scene());
		assertEquals(12, GameConfig.levelIndex);
	}
}
