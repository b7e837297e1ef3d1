/*
 * Hosts the game in a full-screen activity and ties Android lifecycle events to the game's scene,
 * sound and save code. onCreate creates the static MainHandler that the back key and
 * showQuitDialog post to. onStart builds the game view and first scene. onPause and onResume act
 * on the active scene and sound around calls into b_2. onDestroy clears caches, releases sounds
 * and saves.
 */
package game.launcher;

import app.game.GameConfig;
import app.game.ResourcePreloader;
import app.game.SceneManager;
import app.billing.PurchaseManager;
import app.game2.GameSave;
import app.game2.ResourceLoader;
import app.game2.SoundManager;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2d.b.b_2;
import org.cocos2d.b.k;

import zz.ballBattle.R;

public class MainActivity extends Activity {
	/**
	 * Static so showQuitDialog works without an instance; it is null until onCreate runs, so an
	 * earlier call throws.
	 */
	private static MainHandler messageHandler;
	private org.cocos2d.f.c gameView;

	/**
	 * Posts message 0 instead of building the dialog here; handleMessage runs on the main thread
	 * that created the handler, so callers on other threads can use this too.
	 */
	public static void showQuitDialog() {
		messageHandler.sendEmptyMessage(0);
	}

	@Override
	public void onBackPressed() {
		showQuitDialog();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		messageHandler = new MainHandler(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		SceneManager manager = SceneManager.getInstance();
		// Only scene 40 holds a gameScene.
		if (manager.sceneId == 40) {
			manager.gameScene = null;
		}
		ResourceLoader.clearCache();
		SoundManager.releaseAll();
		GameSave.save();
		org.cocos2d.c.f.a().b();
		k.a().b();
	}

	@Override
	public void onPause() {
		super.onPause();
		SceneManager manager = SceneManager.getInstance();
		// Only scene 40 has a gameScene to pause, the same check onDestroy uses before clearing
		// it.
		if (manager.sceneId == 40)
			manager.gameScene.pauseGame();
		SoundManager.pauseAll();
		b_2.e().k();
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.e().l();
		SceneManager manager = SceneManager.getInstance();
		if (manager.sceneId != 10
				&& manager.sceneId != 40) {
			SoundManager.playHeadMusic();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Setup is skipped whenever b_2.a is already non-null, so a later onStart does not rebuild
		// the view, scenes or preloader.
		if (b_2.a == null) {
			gameView = new org.cocos2d.f.c(this);
			setContentView(gameView);
			b_2.e().a(gameView);
			b_2.e().i();
			b_2.e().d();
			b_2.e().a(1.0f / 25);
			SceneManager manager = SceneManager.getInstance();
			PurchaseManager.getInstance().init(b_2.a);
			// scale factors from the design resolution to the actual window size
			org.cocos2d.d.e winSize = b_2.e().f();
			GameConfig.scaleX = winSize.a / GameConfig.designWidth;
			GameConfig.scaleY = winSize.b / GameConfig.designHeight;
			manager.switchScene((byte) 10);
			SoundManager.loadMusic(R.raw.head);
			(new ResourcePreloader()).start();
		}
	}
}
