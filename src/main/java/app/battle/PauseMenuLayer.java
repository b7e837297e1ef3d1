/*
 * Pause overlay drawn over a BattleLayer: a full-screen translucent layer, a 142-wide strip at the
 * right edge, and four stacked buttons. A touch is mapped to design coordinates and tested against
 * the buttons in turn. Continue, restart and menu each drop the parent reference and remove the
 * overlay. Sound only toggles in place.
 */
package app.battle;

import android.view.MotionEvent;
import app.game.GameConfig;
import app.game.SceneManager;
import app.game2.GameSave;
import app.game2.ResourceLoader;
import app.game2.SoundManager;

public final class PauseMenuLayer extends org.cocos2d.a.b_2 {
	private BattleLayer parentLayer;
	
	private org.cocos2d.b.d continueButton;
	private org.cocos2d.b.d restartButton;
	private org.cocos2d.b.d menuButton;
	private org.cocos2d.b.d soundButton;
	
	
	public PauseMenuLayer(BattleLayer parentLayer) {
		this.parentLayer = parentLayer;
		org.cocos2d.d.e size = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);
		
		// Black at alpha 128 gives a half-transparent dim over the whole design area.
		org.cocos2d.b.l overlay = org.cocos2d.a.a_2.a(new org.cocos2d.d.l(0, 0, 0, 128));
		overlay.a_(size.a, size.b);
		a(overlay);
		
		org.cocos2d.b.l panel = org.cocos2d.a.a_2.a(new org.cocos2d.d.l(0, 0, 0, 128));
		panel.a_(142, size.b);
		// The strip is placed flush against the right edge of the design area.
		panel.b(size.a - panel.a(), 0);
		a(panel);
		
		a_4 = true;
		b_4 = -1;
		
		continueButton = ResourceLoader.loadTexture("ui/continue.png");
		// The x of width minus 71 centres each button in the 142-wide strip. The heights of 7/8,
		// 5/8, 3/8 and 1/8 give, for a 480 height, 420, 300, 180 and 60.
		continueButton.b(size.a - 71, size.b * 7 / 8);
		a(continueButton);
		
		restartButton = ResourceLoader.loadTexture("ui/restart.png");
		restartButton.b(size.a - 71, size.b * 5 / 8);
		a(restartButton);
		
		menuButton = ResourceLoader.loadTexture("ui/menu.png");
		menuButton.b(size.a - 71, size.b * 3 / 8);
		a(menuButton);
		
		soundButton = ResourceLoader.loadTexture(GameConfig.soundOn ? "ui/soundon.png" : "ui/soundclose.png");
		soundButton.b(size.a - 71, size.b * 1 / 8);
		a(soundButton);
	}
	
	
	
	@Override
	public boolean c(MotionEvent event) {
		org.cocos2d.d.f point = GameConfig.toDesignPoint(org.cocos2d.b.b_2.e().a(event.getX(), event.getY()));
		org.cocos2d.d.e size = org.cocos2d.d.e.a(GameConfig.designWidth, GameConfig.designHeight);
		
		// Because the tests are chained with else-if, only the first button whose box holds the
		// point acts.
		if (org.cocos2d.d.a_2.a(continueButton.t(), point)) {
			parentLayer.pauseMenuOpen = false;
			parentLayer = null;
			n_2.a(this, true);
			org.cocos2d.b.b_2.e().l();
		}
		else if (org.cocos2d.d.a_2.a(soundButton.t(), point)) {
			// The sound button is removed and rebuilt because its image depends on the new flag
			// value.
			a(soundButton, true);
			GameConfig.soundOn = !GameConfig.soundOn;
			soundButton = ResourceLoader.loadTexture(GameConfig.soundOn ? "ui/soundon.png" : "ui/soundclose.png");
			soundButton.b(size.a - 71, size.b * 1 / 8);
			a(soundButton);
			if(!GameConfig.soundOn) {
				SoundManager.pauseAll();
			}else {
				SoundManager.resumeAll();
			}
		}
		else if (org.cocos2d.d.a_2.a(restartButton.t(), point)) {
			// restart runs on the parent before the reference is cleared.
			parentLayer.restart();
			parentLayer = null;
			n_2.a(this, true);
			org.cocos2d.b.b_2.e().l();
		}
		else if (org.cocos2d.d.a_2.a(menuButton.t(), point)) {
			// Progress is saved before leaving for scene 60, and looping music is paused.
			GameSave.save();
			parentLayer = null;
			n_2.a(this, true);
			org.cocos2d.b.b_2.e().l();
			SoundManager.pauseLoopingMusic();
			SceneManager.getInstance().switchScene((byte) 60);
		}
		
		
		// The method returns false whichever branch ran.
		return false;
	}
	
}
