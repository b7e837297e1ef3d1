/*
 * Game object with two hitboxes from boxes 0 and 1 of frame 0, placed at integer coordinates. Its
 * duration is derived from a step count. State 0 plays animation 0 and clears rotation. State 1
 * plays animation 1 and zeroes the step and angle counters. isSpinning reports state 1.
 */
package app.battle;

import app.game2.ResourceLoader;
import app.sprite.AnimatedSprite;

public final class RotatorSprite extends GameObject {
	public RotatorSprite(int x, int y, int steps) {
		hitboxes = new org.cocos2d.d.a_2[2];
		hitboxes[0] = sprite.getFrameBox(0, 0);
		hitboxes[1] = sprite.getFrameBox(0, 1);
		a(sprite);
		b(x, y);
		// Each step is 25 units, so 4 steps give a duration of 100.
		duration = steps * 25;
		setState((byte) 0);
	}

	@Override
	protected final void onStateChanged(byte state) {
		switch (state) {
		case 0:
			sprite.playAnimation(0);
			setRotation(0);
			break;
		case 1:
			sprite.playAnimation(1);
			// Entering state 1 restarts the counters from zero each time.
			step = 0;
			angle = 0;
			break;
		}
	}

	@Override
	public final boolean isSpinning() {
		return curState == 1;
	}

	@Override
	public final void dispose() {
		
	}

	
	public float startAngle = 45, angle = 0;
	public int duration, step;
	
	private AnimatedSprite sprite = ResourceLoader.loadSheet("role/rotator.sprite", "role/rotator.png");
}
