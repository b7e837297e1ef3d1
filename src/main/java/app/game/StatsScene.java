/*
 * Builds a statistics screen over tj.png from GameConfig values: elapsed time split into hours and
 * minutes, three death counters, and kill and death pairs for three bosses. Each value is a
 * digit-sheet label at fixed design coordinates. A c(...) event passes the tj.png name to another
 * call and returns true.
 */
package app.game;

import android.view.MotionEvent;

import app.game2.ResourceLoader;
import org.cocos2d.d.k;

public final class StatsScene extends org.cocos2d.a.b_2 {
	public StatsScene() {
		a_4 = true;
		b_4 = -1;
		
		org.cocos2d.b.d bgTex = ResourceLoader.loadTexture("tj.png");
		bgTex.b(GameConfig.designWidth / 2.0F, GameConfig.designHeight / 2.0F);
		a(bgTex);

		// For elapsedSeconds 3725, hours is 1 and minutes is 125 / 60 = 2, giving "01" and "02";
		// leftover seconds are dropped, and hours of 100 or more print three digits.
		int hours = GameConfig.elapsedSeconds / 3600;
		int minutes = GameConfig.elapsedSeconds % 3600 / 60;

		org.cocos2d.b.a_2 hourText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		hourText.a(new k(255, 255, 255));
		hourText.a(hours < 10 ? "0" + hours : new StringBuilder(String.valueOf(hours)).toString());
		// Paired values share an anchor: the left one's first coordinate is the anchor minus a()
		// minus 10, and the right one's is the anchor plus 10, as with 413 and 423 here and 263
		// and 273 for boss2.
		hourText.b(413.0F - hourText.a() - 10.0F, 343.0F - hourText.b() / 2.0F);
		a(hourText);

		org.cocos2d.b.a_2 minText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		minText.a(new k(255, 255, 255));
		minText.a(minutes < 10 ? "0" + minutes : new StringBuilder(String.valueOf(minutes)).toString());
		minText.b(423.0F, 343.0F - minText.b() / 2.0F);
		a(minText);

		// The three death counters use the tjnums.png sheet at 28 by 32 and share 590, while the
		// time and boss values use nums.png at 27 by 36.
		org.cocos2d.b.a_2 playerDeathText = org.cocos2d.b.a_2.a("0", "tjnums.png", 28, 32);
		playerDeathText.a(new k(255, 255, 255));
		playerDeathText.a(String.valueOf(GameConfig.playerDeathCount));
		playerDeathText.b(590.0F, 305.0F - playerDeathText.b() / 2.0F);
		a(playerDeathText);

		org.cocos2d.b.a_2 fishDeathText = org.cocos2d.b.a_2.a("0", "tjnums.png", 28, 32);
		fishDeathText.a(new k(255, 255, 255));
		fishDeathText.a(String.valueOf(GameConfig.fishDeathCount));
		fishDeathText.b(590.0F, 259.0F - fishDeathText.b() / 2.0F);
		a(fishDeathText);

		org.cocos2d.b.a_2 flowerDeathText = org.cocos2d.b.a_2.a("0", "tjnums.png", 28, 32);
		flowerDeathText.a(new k(255, 255, 255));
		flowerDeathText.a(String.valueOf(GameConfig.flowerDeathCount));
		flowerDeathText.b(590.0F, 215.0F - flowerDeathText.b() / 2.0F);
		a(flowerDeathText);

		// Boss values all sit at 95, with anchors 263, 444 and 636 for bosses 2, 3 and 1.
		org.cocos2d.b.a_2 boss2KillText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		boss2KillText.a(new k(255, 255, 255));
		boss2KillText.a(String.valueOf(GameConfig.boss2KillCount));
		boss2KillText.b(263.0F - boss2KillText.a() - 10.0F, 95.0F - boss2KillText.b() / 2.0F);
		a(boss2KillText);

		org.cocos2d.b.a_2 boss2DeathText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		boss2DeathText.a(new k(255, 255, 255));
		boss2DeathText.a(String.valueOf(GameConfig.boss2DeathCount));
		boss2DeathText.b(273.0F, 95.0F - boss2DeathText.b() / 2.0F);
		a(boss2DeathText);

		org.cocos2d.b.a_2 boss3KillText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		boss3KillText.a(new k(255, 255, 255));
		boss3KillText.a(String.valueOf(GameConfig.boss3KillCount));
		boss3KillText.b(444.0F - boss3KillText.a() - 10.0F, 95.0F - boss3KillText.b() / 2.0F);
		a(boss3KillText);

		org.cocos2d.b.a_2 boss3DeathText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		boss3DeathText.a(new k(255, 255, 255));
		boss3DeathText.a(String.valueOf(GameConfig.boss3DeathCount));
		boss3DeathText.b(454.0F, 95.0F - boss3DeathText.b() / 2.0F);
		a(boss3DeathText);

		org.cocos2d.b.a_2 boss1KillText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		boss1KillText.a(new k(255, 255, 255));
		boss1KillText.a(String.valueOf(GameConfig.boss1KillCount));
		boss1KillText.b(636.0F - boss1KillText.a() - 10.0F, 95.0F - boss1KillText.b() / 2.0F);
		a(boss1KillText);

		org.cocos2d.b.a_2 boss1DeathText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		boss1DeathText.a(new k(255, 255, 255));
		boss1DeathText.a(String.valueOf(GameConfig.boss1DeathCount));
		boss1DeathText.b(646.0F, 95.0F - boss1DeathText.b() / 2.0F);
		a(boss1DeathText);
	}

	@Override
	public final boolean c(MotionEvent event) {
		// Names the same background file the constructor loaded.
		org.cocos2d.b.k.a().b("tj.png");
		n_2.a(this, true);
		return true;
	}
}
