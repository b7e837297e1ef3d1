package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.billing.PurchaseManager;
import app.game.GameConfig;

import org.junit.Test;

/** The add-life button moves spare lives in, up to 5 hp; with none left, purchase "02" is refused. */
public class AddLifeTest extends LevelPlay {
	private String hpAndStock() {
		return GameConfig.playerHp + "/" + GameConfig.spareLives + " bar " + peek(peek(battle(), "hpBar"), "animIndex")
				+ " label " + text("spareLivesLabel");
	}

	@Test
	public void addLifeMovesSpareLivesInUpToFiveThenAsksForPurchase02() {
		saved("hp", 3);
		openLevel(1);
		tap(400, 240); // the round starts
		assertEquals("3/3 bar 3 label 3", hpAndStock());
		tap(641, 400); // just below the button
		assertEquals("3/3 bar 3 label 3", hpAndStock());
		tap(641, 457);
		assertEquals("4/2 bar 4 label 2", hpAndStock());
		tap(641, 457);
		tap(641, 457); // already 5 hp
		assertEquals("5/1 bar 5 label 1", hpAndStock());

		press(0, LEFT); // into the water: an hp lost
		for (int frame = 0; frame < 200 && GameConfig.playerHp == 5; frame++)
			idle(40);
		liftAll();
		tap(641, 457);
		assertEquals("5/0 bar 5 label 0", hpAndStock());

		touch(MotionEvent.ACTION_DOWN, 641, 457); // none left
		touch(MotionEvent.ACTION_UP, 641, 457);
		assertEquals("02", PurchaseManager.orderId);
		assertTrue(PurchaseManager.isPaying);
		idle(100); // refused
		assertFalse(PurchaseManager.isPaying);
		assertEquals("5/0 bar 5 label 0", hpAndStock());
	}
}
