/*
 * Checks what survives in preferences. The first test changes sound, spare lives, a level state
 * and totals, then leaves by Menu and destroys the activity. It then resets the statics and the
 * preloader, zeroes those fields and starts again, so the values can only come back from storage.
 * The other two tests check that spares moved into a level return to the stock, and that play time
 * is counted once.
 */
package game.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameConfig;
import app.game.LevelItem;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Test;

public class SaveTest extends LevelPlay {
	@Test
	public void soundSpareLivesLevelsAndTotalsSurviveARestart() throws Exception {
		// With "02" paid, adding a life with none spare orders it, and the order succeeds.
		Purchase.setPaidForTest("YOUR_APP_ID02");
		startToMenu();
		tap(400, 105);
		tap(160, 308); // level 1
		tap(400, 300); // past its tutorial picture
		tap(630, 457); // add life with none spare: purchase "02", paid: 10
		assertEquals(10, GameConfig.spareLives);
		tap(760, 453); // pause
		tap(729, 60); // sound off
		assertFalse(GameConfig.soundOn);
		GameConfig.levelStates[4] = new int[] { 1, 3, 5000 }; // as a won level 5 leaves them
		GameConfig.fishDeathCount = 7;
		GameConfig.elapsedSeconds = 3600;
		tap(729, 180); // Menu
		assertEquals(60, scene());
		// Ending the activity here makes the restart below a fresh run.
		controller.pause().stop().destroy();

		resetStatics();
		resetPreloader();
		GameConfig.soundOn = true;
		// Zeroed so that only loading can bring these values back.
		GameConfig.spareLives = GameConfig.fishDeathCount = GameConfig.elapsedSeconds = 0;
		startToMenu();
		assertFalse(GameConfig.soundOn);
		assertEquals(10, GameConfig.spareLives);
		assertEquals(7, GameConfig.fishDeathCount);
		assertEquals(3600, GameConfig.elapsedSeconds, 60);
		tap(400, 105);
		List<LevelItem> tiles = peek(layer(), "items");
		assertTrue(tiles.get(4).unlocked);
		assertArrayEquals(new int[] { 1, 3, 5000 }, GameConfig.getLevelState(4));
		// Index 4 is level 5; its tile shows that number.
		assertEquals("[5]", shown(tiles.get(4)).toString());
	}

	@Test
	public void sparesMovedIntoALevelGoBackToTheStockWhenItSaves() {
		// The spare-life stock is stored under "hp".
		savedPrefs().edit().putInt("hp", 2).commit();
		startToMenu();
		tap(400, 105);
		tap(160, 308);
		tap(400, 300);
		tap(630, 457);
		tap(630, 457); // both spares into the level
		assertEquals(0, GameConfig.spareLives);
		tap(760, 453);
		tap(729, 180); // Menu saves
		assertEquals(2, GameConfig.spareLives);
		assertEquals(2, savedPrefs().getInt("hp", 0));
	}

	@Test
	public void playTimeIsCountedOnceThoughMenuAndLeavingBothSave() {
		openLevel(1);
		tap(400, 240); // the round starts
		idle(10000);
		tap(743, 453);
		tap(729, 180); // Menu saves
		controller.pause().stop().destroy(); // and so does leaving
		// Ten seconds were idled. Both the Menu save and the destroy save, yet the total is 10,
		// not 20.
		assertEquals(10, savedPrefs().getInt("AllTime", 0));
	}
}
