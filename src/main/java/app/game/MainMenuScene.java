/*
 * Runs the main menu: the constructor lays out background, title, about, help, quit and start
 * textures, and all three touch callbacks go through handleTouch. Two flags, popupShown and
 * tutorialShown, form a modal state. While either is set, each click only dismisses the popup and
 * clears both flags. Otherwise a click is tested against about, help, quit and start in that
 * order, and at most one of them acts; start switches to scene 50, the level select layer.
 */
package app.game;

import android.view.MotionEvent;

import app.game2.ResourceLoader;
import game.launcher.MainActivity;

public final class MainMenuScene extends org.cocos2d.a.b_2 {

	private org.cocos2d.b.d aboutButton;
	private org.cocos2d.b.d helpButton;
	private org.cocos2d.b.d startButton;
	private org.cocos2d.b.d quitButton;
	/**
	 * Holds whichever overlay texture was opened last; only one exists at a time, because opening
	 * one sets a flag that blocks further menu clicks until it is dismissed.
	 */
	private org.cocos2d.b.d popup;

	private boolean popupShown;
	private boolean tutorialShown;

	public MainMenuScene() {
		org.cocos2d.d.e visibleSize = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);

		org.cocos2d.b.d backgroundTex = ResourceLoader.loadTexture("uibg.png");
		backgroundTex.b(visibleSize.a / 2.0F, visibleSize.b / 2.0F);
		a(backgroundTex);

		org.cocos2d.b.d titleTex = ResourceLoader.loadTexture("title.png");
		titleTex.b(visibleSize.a / 2.0F, visibleSize.b - 150.0F);
		a(titleTex);

		this.aboutButton = ResourceLoader.loadTexture("aboutBtn.png");
		this.aboutButton.b(visibleSize.a - this.aboutButton.r() / 2.0F - 10.0F, visibleSize.b - this.aboutButton.s() / 2.0F - 10.0F);
		a(this.aboutButton);

		this.helpButton = ResourceLoader.loadTexture("help.png");
		// The three right-hand buttons share the same first argument and differ only by 0, 100 and
		// 200 subtracted in the second.
		this.helpButton.b(visibleSize.a - this.helpButton.r() / 2.0F - 10.0F, visibleSize.b - this.helpButton.s() / 2.0F - 10.0F - 100.0F);
		a(this.helpButton);

		this.quitButton = ResourceLoader.loadTexture("tuichuyouxi.png");
		this.quitButton.b(visibleSize.a - this.quitButton.r() / 2.0F - 10.0F, visibleSize.b - this.quitButton.s() / 2.0F - 10.0F - 200.0F);
		a(this.quitButton);

		this.startButton = ResourceLoader.loadTexture("startGame.png");
		this.startButton.b(visibleSize.a / 2.0F, 105.0F);
		a(this.startButton);

		org.cocos2d.b.d tipTex = ResourceLoader.loadTexture("tip.png");
		tipTex.b(visibleSize.a - tipTex.r() / 2.0F, tipTex.s() / 2.0F);
		a(tipTex);
		c(0.0F, 0.0F);
		setScaleX(GameConfig.scaleX);
		setScaleY(GameConfig.scaleY);
		a_4 = true;
	}

	private void handleTouch(MotionEvent event, boolean isClick) {
		org.cocos2d.d.f touchedPoint = GameConfig.toDesignPoint(org.cocos2d.b.b_2.e().a(event.getX(), event.getY()));

		if ((!this.popupShown) && (!this.tutorialShown)) {

			// Start's look is reset on every event, so the 1.1 enlargement set below lasts only
			// while non-click events stay over it.
			this.startButton.a(255);
			this.startButton.setScale(1.0F);

			if (isClick) {
				// About, help and quit use 100 by 100 boxes centred on each button's u() and v(),
				// while start is tested against the value from its own t().
				org.cocos2d.d.a_2 aboutRect = org.cocos2d.d.a_2.a(this.aboutButton.u() - 50.0F, this.aboutButton.v() - 50.0F, 100.0F, 100.0F);
				if (org.cocos2d.d.a_2.a(aboutRect, touchedPoint)) {
					this.popup = ResourceLoader.loadTexture("about.png");
					this.popup.c(0.0F, 0.0F);
					this.popupShown = true;

					a(this.popup, 100);
				} else {
					org.cocos2d.d.a_2 helpRect = org.cocos2d.d.a_2.a(this.helpButton.u() - 50.0F, this.helpButton.v() - 50.0F, 100.0F, 100.0F);
					if (org.cocos2d.d.a_2.a(helpRect, touchedPoint)) {
						this.popup = ResourceLoader.loadTexture("jiaocheng.png");
						this.popup.c(0.0F, 0.0F);
						this.tutorialShown = true;

						a(this.popup, 100);
					} else {
						org.cocos2d.d.a_2 quitRect = org.cocos2d.d.a_2.a(this.quitButton.u() - 50.0F, this.quitButton.v() - 50.0F, 100.0F, 100.0F);
						if (org.cocos2d.d.a_2.a(quitRect, touchedPoint)) {
							MainActivity.showQuitDialog();
						} else if (org.cocos2d.d.a_2.a(this.startButton.t(), touchedPoint)) {
							this.b_(true);
							n_2.a(this, true);

							SceneManager.getInstance().switchScene((byte) 50);
						}
					}
				}
			} else if (org.cocos2d.d.a_2.a(this.startButton.t(), touchedPoint)) {
				this.startButton.setScale(1.1F);
			}
		} else if (isClick) {
			a(this.popup, true);
			this.popupShown = false;
			this.tutorialShown = false;
		}
	}

	@Override
	public final boolean a(MotionEvent event) {

		handleTouch(event, false);
		return true;
	}

	@Override
	public final boolean b(MotionEvent event) {

		handleTouch(event, false);
		return false;
	}

	@Override
	public final boolean c(MotionEvent event) {

		handleTouch(event, true);
		return false;
	}
}
