/*
 * Seeds the saved totals, opens the statistics from level select (scene 50), checks each shown
 * number, and checks that a tap anywhere removes the panel.
 */
package game.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.game.StatsScene;

import java.util.Arrays;

import org.junit.Test;

public class StatsTest extends GameTest {
	@Test
	public void statisticsShowTheSavedTotalsUntilATap() {
		// 12*3600+7*60+59 is 43679 seconds, which is shown as 12 h and 07 min with the 59 seconds
		// dropped.
		savedPrefs().edit().putInt("AllTime", 12 * 3600 + 7 * 60 + 59).putInt("DeadTime", 40).putInt("DeadfishTime", 11)
				.putInt("DeadflowerTime", 12).putInt("DeadBoss1Time", 3).putInt("DeadBoss2Time", 4)
				.putInt("DeadBoss3Time", 5).putInt("Boss1DeadTime", 6).putInt("Boss2DeadTime", 7)
				.putInt("Boss3DeadTime", 8).commit();
		startToMenu();
		tap(400, 105);
		org.cocos2d.b.l select = layer();
		tap(400, 42);
		// The panel is the last child added to the select layer.
		org.cocos2d.b.l stats = select.B().get(select.B().size() - 1);
		// play time 12 h 07 min (the seconds dropped); deaths, to fish, to flowers; per boss 2, 3, 1: wins / deaths
		assertEquals(Arrays.asList("tj.png", "12", "07", "40", "11", "12", "7", "4", "8", "5", "6", "3"), shown(stats));
		tap(100, 100);
		// The tap at (100,100) hits no button, yet removes the panel and stays in level select.
		assertFalse(select.B().get(select.B().size() - 1) instanceof StatsScene);
		assertEquals(50, scene());
	}
}
