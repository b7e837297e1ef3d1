package app.game;

import android.view.MotionEvent;

import app.game2.ResourceLoader;
import org.cocos2d.d.k;

/**
 * Shows the run counters from GameConfig over tj.png. A c event only cleans up; it switches to no
 * other scene.
 */
public final class StatsScene extends org.cocos2d.a.b_2 {
	public StatsScene() {
		a_4 = true;
		b_4 = -1;
		
		org.cocos2d.b.d bgTex = ResourceLoader.loadTexture("tj.png");
		bgTex.b(GameConfig.designWidth / 2.0F, GameConfig.designHeight / 2.0F);
		a(bgTex);

		// Leftover seconds are dropped, e.g. 3725 gives hours 1 and minutes 2. Hours are not
		// capped, so they can exceed two digits.
		int hours = GameConfig.elapsedSeconds / 3600;
		int minutes = GameConfig.elapsedSeconds % 3600 / 60;

		org.cocos2d.b.a_2 hourText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		hourText.a(new k(255, 255, 255));
		// Pads to two digits, e.g. 7 becomes "07". Values of 10 or more are shown as they are.
		hourText.a(hours < 10 ? "0" + hours : new StringBuilder(String.valueOf(hours)).toString());
		// Labels come in pairs around one x: 413 for hours and minutes, 263, 444 and 636 on the
		// bottom row. The left label is pulled back by its own a() plus 10, and the right label
		// starts 10 past that x.
		hourText.b(413.0F - hourText.a() - 10.0F, 343.0F - hourText.b() / 2.0F);
		a(hourText);

		org.cocos2d.b.a_2 minText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		minText.a(new k(255, 255, 255));
		minText.a(minutes < 10 ? "0" + minutes : new StringBuilder(String.valueOf(minutes)).toString());
		minText.b(423.0F, 343.0F - minText.b() / 2.0F);
		a(minText);

		org.cocos2d.b.a_2 coinText = org.cocos2d.b.a_2.a("0", "tjnums.png", 28, 32);
		coinText.a(new k(255, 255, 255));
		coinText.a(new StringBuilder(String.valueOf(GameConfig.playerDeathCount)).toString());
		coinText.b(590.0F, 305.0F - coinText.b() / 2.0F);
		a(coinText);

		org.cocos2d.b.a_2 starText = org.cocos2d.b.a_2.a("0", "tjnums.png", 28, 32);
		starText.a(new k(255, 255, 255));
		starText.a(new StringBuilder(String.valueOf(GameConfig.fishDeathCount)).toString());
		starText.b(590.0F, 259.0F - starText.b() / 2.0F);
		a(starText);

		org.cocos2d.b.a_2 enemyText = org.cocos2d.b.a_2.a("0", "tjnums.png", 28, 32);
		enemyText.a(new k(255, 255, 255));
		enemyText.a(new StringBuilder(String.valueOf(GameConfig.flowerDeathCount)).toString());
		enemyText.b(590.0F, 215.0F - enemyText.b() / 2.0F);
		a(enemyText);

		org.cocos2d.b.a_2 lvText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		lvText.a(new k(255, 255, 255));
		// Despite its name, lvText shows comboCount. maxLvText below shows maxCombo.
		lvText.a(new StringBuilder(String.valueOf(GameConfig.boss2KillCount)).toString());
		lvText.b(263.0F - lvText.a() - 10.0F, 95.0F - lvText.b() / 2.0F);
		a(lvText);

		org.cocos2d.b.a_2 hitText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		hitText.a(new k(255, 255, 255));
		hitText.a(new StringBuilder(String.valueOf(GameConfig.boss2DeathCount)).toString());
		hitText.b(273.0F, 95.0F - hitText.b() / 2.0F);
		a(hitText);

		org.cocos2d.b.a_2 maxLvText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		maxLvText.a(new k(255, 255, 255));
		maxLvText.a(new StringBuilder(String.valueOf(GameConfig.boss3KillCount)).toString());
		maxLvText.b(444.0F - maxLvText.a() - 10.0F, 95.0F - maxLvText.b() / 2.0F);
		a(maxLvText);

		org.cocos2d.b.a_2 missText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		missText.a(new k(255, 255, 255));
		missText.a(new StringBuilder(String.valueOf(GameConfig.boss3DeathCount)).toString());
		missText.b(454.0F, 95.0F - missText.b() / 2.0F);
		a(missText);

		org.cocos2d.b.a_2 dodgeText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		dodgeText.a(new k(255, 255, 255));
		dodgeText.a(new StringBuilder(String.valueOf(GameConfig.boss1KillCount)).toString());
		dodgeText.b(636.0F - dodgeText.a() - 10.0F, 95.0F - dodgeText.b() / 2.0F);
		a(dodgeText);

		org.cocos2d.b.a_2 fireText = org.cocos2d.b.a_2.a("0", "nums.png", 27, 36);
		fireText.a(new k(255, 255, 255));
		fireText.a(new StringBuilder(String.valueOf(GameConfig.boss1DeathCount)).toString());
		fireText.b(646.0F, 95.0F - fireText.b() / 2.0F);
		a(fireText);
	}

	@Override
	public final boolean c(MotionEvent event) {
		// tj.png is passed to org.cocos2d.b.k.a().b before the node cleanup.
		org.cocos2d.b.k.a().b("tj.png");
		n_2.a(this, true);
		return true;
	}
}
