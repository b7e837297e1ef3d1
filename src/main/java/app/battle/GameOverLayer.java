/*
 * Builds the end-of-level overlay from the values in GameConfig and maps touches to its buttons.
 * The constructor adds two translucent layers and the result animation. On success it also adds
 * time and score labels, saves a new best, adds a continue button and passes "addScore" to b.
 * addScore rolls random digits in the score label until scoreTicks runs out, then writes the real
 * score. The touch handler c either advances a level or, at index 29, shows the ending animation.
 * Restart and menu clear game and call n_2.a(this, true) before handing off.
 */
package app.battle;

import android.view.MotionEvent;
import app.game.GameConfig;
import app.game.SceneManager;
import app.game2.GameSave;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;

public final class GameOverLayer extends org.cocos2d.a.b_2 {

	/**
	 * Cleared by the restart, menu and nextLevel paths after their last use. nextLevel
	 * dereferences it, so it must still be set when continue is pressed.
	 */
	private BattleLayer game;

	private org.cocos2d.b.l panel;
	private AnimatedSprite gameOverSprite;

	private org.cocos2d.b.a_2 minutesLabel, secondsLabel, scoreLabel;
	private org.cocos2d.b.d menuButton, restartButton, continueButton;

	/**
	 * Width of the fake score roll: 3 to 5 digits depending on finalScore.
	 */
	private int digitCount;
	/**
	 * Number of addScore calls left before the real score appears. Starts at 100.
	 */
	private int scoreTicks;

	/**
	 * Each digit is drawn independently from 0 to 9, so leading zeros can appear.
	 */
	private static String randomDigits(int count) {
		String text = "";
		for (int k = 0; k < count; k++) {
			text += (int) (Math.random() * 10);
		}
		return text;
	}

	private void setScoreText(String text) {
		final org.cocos2d.d.e winSize = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);

		scoreLabel.a(text);
		// Recentres after each change because the text width varies. The +48 and −75 match the
		// constructor's placement.
		scoreLabel.b(winSize.a / 2 - scoreLabel.a() / 2 + 48, winSize.b / 2 - 75 - scoreLabel.b() / 2);
	}

	public final void addScore(float dt) {
		// The decrement comes first, so 100 calls show 99 random strings and the 100th shows
		// GameConfig.finalScore.
		--scoreTicks;
		if (scoreTicks <= 0) {
			setScoreText(GameConfig.finalScore + "");
			c("addScore");
		} else {
			setScoreText(randomDigits(digitCount));
		}
	}

	public GameOverLayer(final BattleLayer game, final boolean success) {
		this.game = game;

		// GameConfig.clearTimeSeconds is read as total seconds, so 135 shows 02:15.
		final int minutes = (GameConfig.clearTimeSeconds / 60);
		final int seconds = (GameConfig.clearTimeSeconds % 60);
		// Read before the save below, so the comparison uses the previously stored best.
		final int previousBest = GameConfig.getLevelBest(GameConfig.levelIndex);
		final int finalScore = GameConfig.finalScore;
		final int stars = GameConfig.starsEarned;

		// Example: 999 gives 3 digits, 1000 gives 4 and 10000 or more gives 5. Negative scores
		// also get 3.
		if (finalScore < 1000) {
			digitCount = 3;
		} else if (finalScore < 10000) {
			digitCount = 4;
		} else {
			digitCount = 5;
		}
		scoreTicks = 100;

		final org.cocos2d.d.e winSize = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);

		// translucent backdrop over the whole screen
		final org.cocos2d.a.a_2 backdrop = org.cocos2d.a.a_2.a(new org.cocos2d.d.l(0x00, 0x00, 0x00, 0x80));
		backdrop.a_(winSize.a, winSize.b);
		a(backdrop);

		// second translucent panel behind the results
		panel = org.cocos2d.a.a_2.a(new org.cocos2d.d.l(0x00, 0x00, 0x00, 0x80));
		panel.a_(410, winSize.b);
		panel.b(winSize.a / 2 - panel.a() / 2, 0);
		a(panel);
		this.a_4 = true;
		this.b_4 = -1;

		// result sprite, its animation picked by the outcome
		gameOverSprite = ResourceLoader.loadSheet("ui/gameOver.sprite", "ui/gameOver.png");
		gameOverSprite.b(winSize.a / 2, winSize.b / 2);
		if (success) {
			// On success the star count picks the animation; failure always uses animation 4.
			gameOverSprite.playAnimation(stars);
		} else {
			gameOverSprite.playAnimation(4);
		}
		a(gameOverSprite);

		if (success) {

			// minutes label
			minutesLabel = org.cocos2d.b.a_2.a("0", "ui/tjtime.png", 28, 32);
			minutesLabel.a(new org.cocos2d.d.k(0xff, 0xff, 0xff));
			// Pads to two digits, so 7 shows as "07". A value of 100 or more keeps all its digits.
			minutesLabel.a(minutes < 10 ? ("0" + minutes) : minutes + "");
			minutesLabel.b(winSize.a / 2 - minutesLabel.a() / 2 + 12, winSize.b / 2 - 8 - minutesLabel.b() / 2);
			a(minutesLabel);

			// seconds label
			secondsLabel = org.cocos2d.b.a_2.a("0", "ui/tjtime.png", 28, 32);
			secondsLabel.a(new org.cocos2d.d.k(0xff, 0xff, 0xff));
			secondsLabel.a(seconds < 10 ? ("0" + seconds) : seconds + "");
			secondsLabel.b(winSize.a / 2 - secondsLabel.a() / 2 + 84, winSize.b / 2 - 8 - secondsLabel.b() / 2);
			a(secondsLabel);

			scoreLabel = org.cocos2d.b.a_2.a("0", "ui/tjscore.png", 28, 32);
			scoreLabel.a(new org.cocos2d.d.k(0xff, 0xff, 0xff));
			scoreLabel.a(new org.cocos2d.e.a_2().a("%.0f", (float) finalScore));
			scoreLabel.b(winSize.a / 2 - scoreLabel.a() / 2 + 48, winSize.b / 2 - 75 - scoreLabel.b() / 2);
			a(scoreLabel);

			// Saves only on a strictly higher score, storing the stars with it.
			if (finalScore > previousBest) {
				GameConfig.setLevelBest(GameConfig.levelIndex, finalScore);
				GameConfig.setLevelStars(GameConfig.levelIndex, stars);
				GameSave.save();
			}
		}

		// menu, restart (retry) and continue
		menuButton = ResourceLoader.loadTexture("ui/menu.png");
		// All three buttons share x = width − 71 and sit at 5/8, 3/8 and 1/8 of the height.
		menuButton.b(winSize.a - 71, winSize.b * (5.0f/8.0f));
		a(menuButton);

		restartButton = ResourceLoader.loadTexture("ui/restart.png");
		restartButton.b(winSize.a - 71, winSize.b * (3.0f/8.0f));
		a(restartButton);

		if (success) {
			continueButton = ResourceLoader.loadTexture("ui/continue.png");
			continueButton.b(winSize.a - 71, winSize.b * (1.0f/8.0f));
			a(continueButton);

			// Only the success path reaches here. On failure scoreLabel stays null, so addScore
			// must not run then.
			b("addScore");
		}
	}

	@Override
	public final boolean c(MotionEvent event) {
		// Buttons are tested in the order continue, restart, menu. The first hit wins, and the
		// method always returns false.
		final org.cocos2d.d.f loc = GameConfig.toDesignPoint(org.cocos2d.b.b_2.e().a(event.getX(), event.getY()));
		final org.cocos2d.d.e winSize = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);
		// continueButton is null after a failure or once the ending shows, so only restart and menu
		// respond then.
		if ((continueButton != null) && (org.cocos2d.d.a_2.a(continueButton.t(), loc))) {
			// At level index 29 nothing is loaded. The result widgets get a_(false), and
			// continueButton is nulled so later touches skip this branch.
			if (GameConfig.levelIndex == 29) {
				panel.a_(false);
				gameOverSprite.a_(false);
				continueButton.a_(false);
				continueButton = null;
				minutesLabel.a_(false);
				secondsLabel.a_(false);
				scoreLabel.a_(false);

				final AnimatedSprite gameEndSprite = ResourceLoader.loadSheet("ui/gameEnd.sprite", "ui/gameEnd.png");
				gameEndSprite.playAnimation(0);
				gameEndSprite.b(winSize.a / 2, winSize.b / 2);
				a(gameEndSprite);
			} else {
				nextLevel();
			}
		} else if (org.cocos2d.d.a_2.a(restartButton.t(), loc)) {
			// restart runs before game is cleared; afterwards the layer holds no reference to the
			// battle.
			game.restart();
			game = null;
			n_2.a(this, true);
			org.cocos2d.b.b_2.e().l();
		} else if (org.cocos2d.d.a_2.a(menuButton.t(), loc)) {
			game = null;
			n_2.a(this, true);
			org.cocos2d.b.b_2.e().l();
			SoundManager.pauseLoopingMusic();
			SceneManager.getInstance().switchScene((byte) 60);
		}
		return false;
	}

	/**
	 * Progress to the next level
	 */
	public final void nextLevel() {
		// Runs the same n_2.a and b_2.e().l() teardown as restart and menu before loading.
		n_2.a(this, true);
		org.cocos2d.b.b_2.e().l();
		// Below 29 this advances levelIndex and reloads through game. At 29 it switches to scene
		// 60, though c already handles index 29 itself.
		if (GameConfig.levelIndex < 29) { // if not max level
			GameConfig.levelIndex++;
			game.loadLevel(true);
			game = null;
		} else {
			SceneManager.getInstance().switchScene((byte) 60);
		}
	}
}
