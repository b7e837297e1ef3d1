/*
 * Shows a static about screen with one return control, scaled by GameConfig.scaleX and scaleY. All
 * three touch callbacks go through handleTouch, which maps the touch into design coordinates. It
 * then either enlarges the return control or, on a click inside it, switches to scene 60, the main
 * menu.
 */
package app.game;

import android.view.MotionEvent;

import app.game2.ResourceLoader;

public final class AboutScene extends org.cocos2d.a.b_2 {

	private org.cocos2d.b.d returnButton;

	public AboutScene() {
		org.cocos2d.d.e visibleSize = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);

		org.cocos2d.b.d backgroundTex = ResourceLoader.loadTexture("uibg.png");
		backgroundTex.b(visibleSize.a / 2.0F, visibleSize.b / 2.0F);
		a(backgroundTex);

		org.cocos2d.b.d aboutTex = ResourceLoader.loadTexture("about.png");
		aboutTex.b(visibleSize.a / 2.0F, visibleSize.b / 2.0F);
		a(aboutTex);

		returnButton = ResourceLoader.loadTexture("return.png");
		returnButton.b(returnButton.r() / 2.0F + 10.0F, returnButton.s() / 2.0F + 10.0F);
		a(returnButton);
		
		a_4 = true;
		c(0.0F, 0.0F);
		setScaleX(GameConfig.scaleX);
		setScaleY(GameConfig.scaleY);
	}

	private void handleTouch(MotionEvent event, boolean isClick) {
		org.cocos2d.d.f touchedPoint = GameConfig.toDesignPoint(org.cocos2d.b.b_2.e().a(event.getX(), event.getY()));

		// Resetting to 1.0 on every event means the 1.1 enlargement lasts only while non-click
		// events keep landing inside the box.
		this.returnButton.setScale(1.0F);

		// The box is 100 by 100 and centred on u() and v(): if those return 60 and 60, it spans 10
		// to 110 on each axis.
		org.cocos2d.d.a_2 backRect = org.cocos2d.d.a_2.a(returnButton.u() - 50.0F, returnButton.v() - 50.0F, 100.0F, 100.0F);

		if (org.cocos2d.d.a_2.a(backRect, touchedPoint)) {
			if (isClick) {
				SceneManager.getInstance().switchScene((byte) 60);

				this.b_(true);
				n_2.a(this, true);
			} else {
				this.returnButton.setScale(1.1F);
			}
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

	/**
	 * Only this override treats the event as a click, while a and b run the same hit test but only
	 * change the scale.
	 */
	@Override
	public final boolean c(MotionEvent event) {
		handleTouch(event, true);
		return false;
	}
}
