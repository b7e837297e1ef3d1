/*
 * Builds a map piece. The type argument picks the sprite animation, two hitboxes come from frames
 * 0 and 1 of that animation, and state changes do nothing. The texture is chosen only in the
 * constructor, so a later change to nightValue leaves existing walls unchanged.
 */
package app.battle;

import app.game.GameConfig;
import app.game2.ResourceLoader;
import app.sprite.AnimatedSprite;

public final class Wall extends GameObject {

	private AnimatedSprite wallSprite;

	@Override
	public final void dispose() {
		if (n_2 != null) {
			n_2.a(this, true);
		}
		wallSprite = null;
	}

	@Override
	protected final void onStateChanged(byte state) {}

	public Wall(int type, int x, int y) {
		// Any nonzero nightValue, such as the 180 set by Boss3, selects the alternate texture.
		wallSprite = ResourceLoader.loadSheet("map/wall.sprite", (GameConfig.nightValue == 0 ? "map/wall.png" : "map/wallhy.png"));
		wallSprite.playAnimation(type);

		a(wallSprite);

		hitboxes = new org.cocos2d.d.a_2[2];
		hitboxes[0] = wallSprite.getCurrentFrameBox(0);
		hitboxes[1] = wallSprite.getCurrentFrameBox(1);

		b(x, y);
	}
}
