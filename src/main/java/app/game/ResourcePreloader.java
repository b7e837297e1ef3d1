/*
 * Loads game assets on a separate thread by counting step from 1 to 100 and, at 12 of those
 * values, loading textures, sprite sheets, sounds and music through ResourceLoader and
 * SoundManager; values without a case do nothing.
 */
package app.game;

import app.game2.ResourceLoader;
import app.game2.SoundManager;
import zz.ballBattle.R;

public final class ResourcePreloader extends Thread {
	/**
	 * Static and never reset: once a run reaches 100, a later run increments it to 101, matches no
	 * case and exits after one pass, loading nothing.
	 */
	private static int step = 0;
	
	@Override
	public final void run() {
		do {
			switch(++step) {
			case 5: //tex
				ResourceLoader.loadTexture("map/map1.png");
				ResourceLoader.loadTexture("map/map2.png");
				break;
			case 10: //sprite
				ResourceLoader.loadSheet("level.sprite", "level.png");
				break;
			// Loads 15 sound effects and 4 music tracks in this single step.
			case 15: //snd
				SoundManager.loadSound(R.raw.beeat);
				SoundManager.loadSound(R.raw.burnning);
				SoundManager.loadSound(R.raw.dead);
				SoundManager.loadSound(R.raw.fly);
				SoundManager.loadSound(R.raw.lighting);
				SoundManager.loadSound(R.raw.poo);
				SoundManager.loadSound(R.raw.win);
				SoundManager.loadSound(R.raw.lose);
				SoundManager.loadSound(R.raw.hit);
				SoundManager.loadSound(R.raw.beeattack);
				SoundManager.loadSound(R.raw.boss1att);
				SoundManager.loadSound(R.raw.boss2att);		
				SoundManager.loadSound(R.raw.boss2yun);	
				SoundManager.loadSound(R.raw.boss3att);	
				SoundManager.loadSound(R.raw.boss3dead);	
				SoundManager.loadMusic(R.raw.nightbg);
				SoundManager.loadMusic(R.raw.fishbg);
				SoundManager.loadMusic(R.raw.flowerbg);
				SoundManager.loadMusic(R.raw.bossbg);
				break;
			case 20: //sprite
				ResourceLoader.loadSheet("role/player.sprite", "role/player.png");
				break;
			case 30: //sprite
				ResourceLoader.loadSheet("role/playerBall.sprite", "role/playerBall.png");
				break;
			case 40: //sprite
				ResourceLoader.loadSheet("role/emy.sprite", "role/emy.png");
				break;
			case 50: //sprite
				ResourceLoader.loadSheet("role/emyBall.sprite", "role/emyBall.png");
				break;
			case 60: //sprite
				ResourceLoader.loadSheet("ui/gameOver.sprite", "ui/gameOver.png");
				break;						
			// The same wall.sprite layout is paired with two images, wall.png and wallhy.png.
			case 70: //sprite	
				ResourceLoader.loadSheet("map/wall.sprite", "map/wall.png");
				ResourceLoader.loadSheet("map/wall.sprite", "map/wallhy.png");
				break;
			case 80: //sprite
				ResourceLoader.loadSheet("map/water.sprite", "map/water.png");
				break;
			case 90: //sprite
				ResourceLoader.loadSheet("map/cao.sprite", "map/cao.png");
				break;				
			// Step 100 still loads because the while test comes after the switch on the same pass.
			case 100: //sprite
				ResourceLoader.loadSheet("role/prop.sprite", "role/prop.png");
				break;				
			}
		} while(step < 100);
	}
}
