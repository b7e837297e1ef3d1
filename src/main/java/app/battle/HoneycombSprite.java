/*
 * Sprite-sheet game object with one hitbox taken from frame 0. It is placed at the given position
 * and starts in state 0. Its byte state picks the animation index handed to the sprite through
 * stopAnimation.
 */
package app.battle;

import app.game2.ResourceLoader;
import app.sprite.AnimatedSprite;

public final class HoneycombSprite extends GameObject {
	public HoneycombSprite(float x, float y) {
		hitboxes = new org.cocos2d.d.a_2[1];
		// The sprite field's initializer runs before this constructor body, so the sheet is
		// already loaded here.
		hitboxes[0] = sprite.getFrameBox(0, 0);
		a(sprite);
		setState((byte) 0);
		b(x, y);
	}

	@Override
	protected final void onStateChanged(byte state) {
		// States 0 and 3 share animation 0, and each resets frameCount to 25. States 1, 2 and 4
		// map to animations 1, 2 and 3. Any other state leaves the sprite untouched.
		switch (state) {
		case 0:
		case 3:
			frameCount = 25;
			sprite.stopAnimation(0);
			break;

		case 1:
			sprite.stopAnimation(1);
			break;

		case 2:
			sprite.stopAnimation(2);
			break;

		case 4:
			sprite.stopAnimation(3);
			break;
		}
	}

	
	public final boolean isHiding() {
		return curState == 1;
	}
	
	@Override
	public final void dispose() {
		if (n_2 != null) n_2.a(this, true);
		sprite = null;
	}

	public final void reset() {
		setState((byte) 2);
	}

	
	public int frameCount;
	
	public AnimatedSprite sprite = ResourceLoader.loadSheet("map/honeycom.sprite", "map/honeycom.png");
}
