/*
 * Builds one level-select tile from the level's entry in GameConfig. The unlock flag and star
 * count pick an animation from the level sheet, and the first frame box becomes the only hitbox.
 * Unlocked levels also get a number label.
 */
package app.game;

import org.cocos2d.d.k;

import app.battle.GameObject;
import app.game2.ResourceLoader;
import app.sprite.AnimatedSprite;

public final class LevelItem extends GameObject {

	public int levelIndex;
	public boolean unlocked;
	private int stars;

	public LevelItem(int level) {
		this.levelIndex = level;

		int[] state = GameConfig.getLevelState(level);
		this.unlocked = state[0] == 1;
		this.stars = state[1];

		AnimatedSprite sprite = ResourceLoader.loadSheet("level.sprite", "level.png");

		this.hitboxes = new org.cocos2d.d.a_2[1];
		this.hitboxes[0] = sprite.getFrameBox(0, 0);

		// Indices 9, 19 and 29 use bases 5, 10 and 15, others base 0; unlocked tiles add stars +
		// 1, so level 19 with 2 stars plays 13 and locked level 4 plays 0.
		if (!this.unlocked) {
			if (level == 9) {
				sprite.playAnimation(5);
			} else if (level == 19) {
				sprite.playAnimation(10);
			} else if (level == 29) {
				sprite.playAnimation(15);
			} else {
				sprite.playAnimation(0);
			}
		} else {
			if (level == 9) {
				sprite.playAnimation(this.stars + 1 + 5);
			} else if (level == 19) {
				sprite.playAnimation(this.stars + 1 + 10);
			} else if (level == 29) {
				sprite.playAnimation(this.stars + 1 + 15);
			} else {
				sprite.playAnimation(this.stars + 1);
			}
		}

		a(sprite);

		if (this.unlocked) {
			org.cocos2d.b.a_2 label = org.cocos2d.b.a_2.a("0", "lvid.png", 28, 32);
			label.a(new k(255, 255, 255));
			// Passing level + 1 through %.0f turns index 0 into 1 with no decimals.
			label.a(new org.cocos2d.e.a_2().a("%.0f", ((level + 1) / 1.0F)));
			label.b(-label.a() / 2.0F, 0.0F);
			a(label);
		}
	}

	@Override
	public final void dispose() {
	}

	@Override
	protected final void onStateChanged(byte state) {
	}
}
