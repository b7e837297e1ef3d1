/*
 * Models the player ball. tick applies acceleration, caps speed only in pose 1 while alive, wraps
 * x across the design width and clamps y. onStateChanged sets the body and ball animations, hitbox
 * 1, pose and sounds for each state byte. lives picks the ball animation and decides death. onHit
 * and loseLife first use up an active bubble, which gives 75 ticks of invulnerability; otherwise
 * they cost a life or enter a death state. respawn resets all of this, and the constructor calls
 * it.
 */
package app.battle;

import app.game.GameConfig;
import zz.ballBattle.R;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;

public final class Player extends GameObject {

	public boolean invulnerable;	// whether player is currently invulnerable
	private float invulnerableTime;	// how long player remains invulnerable
	private int bonusTimer;			// ticks left on the protective bubble
	private int lives = 4;			// players lives, used for animation

	private AnimatedSprite ballSprite;
	private AnimatedSprite bodySprite;
	private AnimatedSprite bubbleSprite;

	/**
	 * Attaches ball, body and bubble at -1, 1 and 2. Hitbox slot 1 is left for onStateChanged, and
	 * respawn(false) starts the player without invulnerability.
	 */
	public Player() {
		// ball sprite
		ballSprite = ResourceLoader.loadSheet("role/playerBall.sprite", "role/playerBall.png");
		a(ballSprite, -1);

		// body sprite
		bodySprite = ResourceLoader.loadSheet("role/player.sprite", "role/player.png");
		a(bodySprite, 1);

		// bubble sprite
		bubbleSprite = ResourceLoader.loadSheet("ui/playerpaopao.sprite", "ui/playerpaopao.png");
		bubbleSprite.stopAnimation(0);
		bubbleSprite.a_(false);
		a(bubbleSprite, 2);

		// hitboxes
		hitboxes = new org.cocos2d.d.a_2[3];
		hitboxes[0] = bodySprite.getFrameBox(0, 0);
		hitboxes[2] = bodySprite.getFrameBox(0, 1);

		respawn(false);
	}

	private void hideBubble() {
		bonusTimer = 0;
		bubbleSprite.a_(false);
	}

	/**
	 * Each call restarts the 75-tick window instead of extending it.
	 */
	private void startInvulnerable() {
		invulnerable = true;
		invulnerableTime = 75;
	}

	public final void respawn(boolean reset) {
		eaten = false;

		invulnerable = false;
		// Overrides the field's initial 4 with GameConfig.maxLives.
		lives = GameConfig.maxLives;

		org.cocos2d.c.f.a().c(this);

		velX = 0;
		accelX = 0;
		velY = 0;
		accelY = 0;
		b(GameConfig.playerStartX, GameConfig.playerStartY);
		setStates((byte) 0, GameConfig.playerStartFacing);
		// Written after setStates, so pose is 1 whatever setStates did.
		pose = 1;
		bonusTimer = 0;
		// hideBubble also zeroes bonusTimer, so the bubble is always off after respawn. Only reset
		// = true adds invulnerability.
		hideBubble();
		if (reset) {
			startInvulnerable();
		}
	}

	@Override
	public final void dispose() {
		if (n_2 != null) {
			n_2.a(this, true);
		}
	}

	@Override
	protected final void onStateChanged(byte state) {
		// Every state change stops the fly sound first. Only state 3 starts it again, passing -1
		// to playSound.
		SoundManager.stopFlySound();
		switch (state) {
			case 0: {
				bodySprite.stopAnimation(1);
				ballSprite.stopAnimation(lives);
				velX = 0;
				velY = 0;
				accelX = 0;
				accelY = 0;
				pose = 0;
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			} break;
			case 1: {
				bodySprite.stopAnimation(2);
				ballSprite.stopAnimation(lives);
				pose = 0;
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			} break;
			case 2: {
				bodySprite.stopAnimation(4);
				ballSprite.stopAnimation(lives);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				pose = 1;
			} break;
			case 3: {
				bodySprite.stopAnimation(0);
				ballSprite.stopAnimation(lives);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				pose = 1;
				SoundManager.playSound(R.raw.fly, -1);
			} break;
			case 4: {
				// Forcing lives to 0 makes isAlive and canBeHit false and shows ball animation 0.
				lives = 0;
				bodySprite.stopAnimation(3);
				ballSprite.stopAnimation(lives);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				velX = 0;
				accelX = 0;
				// Both death states start at velY 10 with triple fall acceleration. Since isAlive
				// is false in both, tick applies no speed cap.
				velY = 10;
				accelY = GameConfig.playerFallAccelY * 3.0F;
				SoundManager.playSoundOnce(R.raw.dead);
			} break;
			case 5: {
				bodySprite.stopAnimation(5);
				ballSprite.stopAnimation(0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				velX = 0;
				accelX = 0;
				velY = 10;
				accelY = GameConfig.playerFallAccelY * 3.0F;
				SoundManager.playSoundOnce(R.raw.burnning);
			} break;
		}
	}

	/**
	 * An active bubble absorbs the hit. Otherwise h chooses state 5, with the burnning sound, or
	 * state 4, which plays poo on top of the dead sound.
	 */
	public final void onHit(boolean h) {
		if (bonusTimer > 0) {
			hideBubble();
			startInvulnerable();
		} else {
			if (h) {
				setState((byte) 5);
			} else {
				setState((byte) 4);
				SoundManager.playSoundOnce(R.raw.poo);
			}
		}
	}

	@Override
	public final void beEat(float x) {
		eaten = true;

		velX = 0;
		velY = 0;
		accelX = 0;
		accelY = 0;

		b(x, v());
	}

	public final void tick() {
		if (!eaten) {
			if (bonusTimer > 0) {
				// The pre-decrement test means a bonus of 375 lasts 375 ticks before hideBubble
				// runs.
				if ((bonusTimer -= 1) == 0) {
					hideBubble();
				}
			}

			if (invulnerableTime > 0) {
				invulnerableTime -= 1;
				// blink while invulnerable
				a_(invulnerableTime % 3 == 0);
				// On the last tick a_(true) is called whatever the modulo gave, and
				// invulnerability ends.
				if (invulnerableTime == 0) {
					a_(true);
					invulnerable = false;
				}
			}

			ballSprite.nextFrame(0);
			bodySprite.nextFrame(0);
			bubbleSprite.nextFrame(0);

			velX += accelX;
			velY += accelY;

			// Caps apply only in pose 1 while alive; pose 0 states and both death states move
			// uncapped.
			if ((pose == 1) && isAlive()) {
				if (Math.abs(velX) >= GameConfig.playerMaxVelX) {
					if (velX > 0) {
						velX = GameConfig.playerMaxVelX;
					} else {
						velX = -GameConfig.playerMaxVelX;
					}
				}

				if ((curState != 4) && (Math.abs(velY) >= GameConfig.playerMaxVelY)) {
					if (velY > 0) {
						velY = GameConfig.playerMaxVelY;
					} else {
						velY = -GameConfig.playerMaxVelY;
					}
				}
			}

			float newPosX = u() + velX;
			float newPosY = v() + velY;
			// wrap around horizontally
			if (newPosX < GameConfig.offsetX) {
				newPosX = GameConfig.offsetX + GameConfig.designWidth;
			} else if (newPosX > GameConfig.offsetX + GameConfig.designWidth) {
				newPosX = GameConfig.offsetX;
			}
			if (newPosY < GameConfig.offsetY) {
				newPosY = GameConfig.offsetY;
			} else if (newPosY > GameConfig.offsetY + GameConfig.designHeight - org.cocos2d.d.a_2.b(getHitbox(1)) + v()) {
				setVY(-velY);
				newPosY = GameConfig.offsetY + GameConfig.designHeight - org.cocos2d.d.a_2.b(getHitbox(1)) + v();
			}
			b(newPosX, newPosY);

			// Any tick that ends at offsetY removes the player, whatever its state.
			if (newPosY == GameConfig.offsetY) {
				BattleLayer.getInstance().removeActor(this);
			}
		}
	}

	/**
	 * Ignores bonusTimer; onHit and loseLife handle the bubble themselves.
	 */
	public final boolean canBeHit() {
		return !invulnerable && lives > 0;
	}

	public final boolean isAlive() {
		return lives > 0 && curState != 5;
	}

	/**
	 * Clamping keeps lives within 0 to maxLives, and 0 leads to state 4. Otherwise onStateChanged
	 * reruns for the current state so the ball shows the new count; for example, lives 3 becomes
	 * animation 2. The rerun also restarts the body animation and stops the fly sound, which state
	 * 3 starts again, and in state 0 it zeroes motion.
	 */
	public final void loseLife() {
		if (bonusTimer > 0) {
			hideBubble();
			startInvulnerable();
		} else {
			lives -= 1;
			if (lives < 0) {
				lives = 0;
			} else if (lives > GameConfig.maxLives) {
				lives = GameConfig.maxLives;
			}
			SoundManager.playSoundOnce(R.raw.poo);
			if (lives <= 0) {
				setState((byte) 4);
			} else {
				onStateChanged(curState);
				startInvulnerable();
			}
		}
	}

	public final void showBubble() {
		bubbleSprite.a_(true);
		// Starts a 375-tick bubble; calling again restarts the count.
		bonusTimer = 375;
	}
}
