/*
 * Keeps one lazily created instance, whose construction calls GameSave.load. switchScene replaces
 * the running scene by id: 10 splash, 40 battle, 50 level select, 60 main menu, 70 about, 100
 * player layer. Each switch first stops all sounds, and unknown ids build nothing but are still
 * recorded in sceneId.
 */
package app.game;

import app.battle.BattleLayer;
import app.game2.GameSave;
import app.game2.SoundManager;
import zz.ballBattle.R;

public final class SceneManager {
	public byte sceneId;
	public BattleLayer gameScene;

	private static SceneManager instance;

	private SceneManager() {
		GameSave.load();
	}

	public static SceneManager getInstance() {
		if (instance == null)
			instance = new SceneManager();
		return instance;
	}

	public final void switchScene(byte sceneId) {
		org.cocos2d.b.b_2.e().a(false);
		SoundManager.stopAllSounds();

		switch (sceneId) {
		case 10:
			org.cocos2d.b.i splashScene = org.cocos2d.b.i.f();
			splashScene.a(new SplashScene());
			org.cocos2d.b.b_2.e().a(splashScene);
			break;
		case 40: // battle
			org.cocos2d.b.b_2.e().a(true);
			org.cocos2d.b.i levelScene = org.cocos2d.b.i.f();
			// The BattleLayer is fetched once and reused, with loadLevel(true) run on each entry
			// into id 40.
			if (this.gameScene == null)
				this.gameScene = BattleLayer.getInstance();
			this.gameScene.loadLevel(true);
			levelScene.a(this.gameScene);
			org.cocos2d.b.b_2.e().a(levelScene);
			break;
		case 50: // level select
			org.cocos2d.b.i levelSelectScene = org.cocos2d.b.i.f();
			levelSelectScene.a(new LevelSelectLayer());
			org.cocos2d.b.b_2.e().a(levelSelectScene);
			break;
		case 60: // main menu
			org.cocos2d.b.i mainMenuScene = org.cocos2d.b.i.f();
			mainMenuScene.a(new MainMenuScene());
			org.cocos2d.b.b_2.e().a(mainMenuScene);
			// Starts after the stopAllSounds call at the top of this method.
			SoundManager.playLoopingMusic(R.raw.head);
			break;
		case 70: // about
			org.cocos2d.b.i aboutScene = org.cocos2d.b.i.f();
			aboutScene.a(new AboutScene());
			org.cocos2d.b.b_2.e().a(aboutScene);
			break;
		case 100: // player layer
			org.cocos2d.b.i playerScene = org.cocos2d.b.i.f();
			playerScene.a(new PlayerLayer());
			org.cocos2d.b.b_2.e().a(playerScene);
			break;
		}
		this.sceneId = sceneId;
	}
}
