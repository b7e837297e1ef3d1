/*
 * Shows logo.png and runs a sequence on it whose last step calls gotoNext, which switches to the
 * main menu, scene 60; if the texture comes back null, this constructor sets up no call to
 * gotoNext.
 */
package app.game;

import app.game2.ResourceLoader;

public final class SplashScene extends org.cocos2d.a.b_2 {
	public SplashScene() {
		org.cocos2d.b.d logoTex = ResourceLoader.loadTexture("logo.png");
		if (logoTex != null) {
			org.cocos2d.d.e visibleSize = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);

			logoTex.b(visibleSize.a / 2.0F, visibleSize.b / 2.0F);

			org.cocos2d.c.a.f fadeIn = org.cocos2d.c.a.f.c(1.5F);
			org.cocos2d.c.a.b_2 pause = org.cocos2d.c.a.b_2.b();

			// The string must stay equal to the method's name.
			logoTex.a(org.cocos2d.c.a.d.a(pause, fadeIn, pause, org.cocos2d.c.a.g.c(1.5F), org.cocos2d.c.b.b_2.a(this, "gotoNext")));
			logoTex.a(0);
			a(logoTex);
		}

		c(0.0F, 0.0F);
		setScaleX(GameConfig.scaleX);
		setScaleY(GameConfig.scaleY);
	}

	// invoked by name at the end of the logo action sequence
	public final void gotoNext() {
		SceneManager.getInstance().switchScene((byte) 60);

		this.b_(true);
		n_2.a(this, true);
	}
}
