/*
 * Drives the first boss as a tick-counted state machine. onStateChanged picks the body and ball
 * animations for each state byte, refreshes hitboxes 0 and 1, and seeds shotTimer or the
 * accelerations. tick is skipped while eaten; otherwise it adds acceleration to velocity, caps
 * speed, clamps x between leftBound and rightBound and clamps y, then runs the current state's
 * timer. State 5 waits and moves to 1, 1 moves to 6 when its timer ends, 6 fires a burst on the
 * body animation's last frame and moves to 2, and 2 returns to 1. States 3 and 4 remove the actor
 * once v() reaches offsetY.
 */
package app.battle;

import app.game.GameConfig;
import zz.ballBattle.R;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;

public final class Boss1 extends GameObject {

	/**
	 * Countdown in ticks, not seconds: onStateChanged reloads it on entering states 1, 2, 5 and 6,
	 * and tick subtracts 1 per call in those states.
	 */
	private float shotTimer;

	private int horizontalRange = 200;
	/**
	 * Read only on entering state 1. When v() is below GameConfig.playerTopY minus this value,
	 * shotTimer gets a much longer value than the random range.
	 */
	private int verticalRange = 200;
	/**
	 * Added to GameConfig.fishReachY to give the v() threshold that ends state 2 early.
	 */
	private int centerY = 50;

	private AnimatedSprite ballSprite;
	private AnimatedSprite bodySprite;

	/**
	 * Divisor in the speed formula and base of the burst-size formula in tick, so it must be
	 * nonzero.
	 */
	private int maxHits;

	/**
	 * Offsets the ball animation index: hitsLeft in state 2 and hitsLeft + 7 in states 1 and 6, so
	 * each value needs a matching animation in the ball sheet.
	 */
	public int hitsLeft;

	/**
	 * Calls n_2.a(this, true) only when n_2 is non-null, then drops both sprites. tick and
	 * onStateChanged dereference them, so neither may run after this.
	 */
	@Override
	public final void dispose() {
		if (n_2 != null) {
			n_2.a(this, true);
		}
		bodySprite = null;
		ballSprite = null;
	}

	@Override
	protected final void onStateChanged(byte state) {
		// Every case refreshes hitboxes 0 and 1 after switching animations. Slot 2 is set once in
		// the constructor and never changes.
		switch (state) {
			case 0: {
				bodySprite.stopAnimation(0);
				ballSprite.stopAnimation(0);
				hitboxes[0] = bodySprite.getFrameBox(0, 0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				velX = 0;
				accelX = 0;
				velY = 0;
				accelY = 0;
			} break;
			case 1: {
				bodySprite.stopAnimation(2);
				ballSprite.stopAnimation(hitsLeft + 7);
				hitboxes[0] = bodySprite.getFrameBox(0, 0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				accelY = GameConfig.boss1RiseAccelY;
				if (curState == 5) {
					accelX = -GameConfig.boss1AccelX;
				}
				shotTimer = randomRange(GameConfig.boss1RiseSecondsMin, GameConfig.boss1RiseSecondsMax);
				// Example: if playerTopY is 300, any v() below 100 replaces the random rise time
				// with enemyRiseSecondsMax × 25 ticks.
				if (v() < (GameConfig.playerTopY - verticalRange)) {
					shotTimer = GameConfig.enemyRiseSecondsMax * 25.0F;
				}
			} break;
			case 2: {
				bodySprite.stopAnimation(3);
				ballSprite.stopAnimation(hitsLeft);
				hitboxes[0] = bodySprite.getFrameBox(0, 0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				shotTimer = randomRange(GameConfig.boss1DescentSecondsMin, GameConfig.boss1DescentSecondsMax);
			} break;
			case 3: {
				bodySprite.stopAnimation(5);
				ballSprite.stopAnimation(14);
				hitboxes[0] = bodySprite.getFrameBox(0, 0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				accelY = GameConfig.bossFallAccelY;
			} break;
			case 4: {
				bodySprite.stopAnimation(6);
				ballSprite.stopAnimation(0);
				hitboxes[0] = bodySprite.getFrameBox(0, 0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				accelY = GameConfig.bossFallAccelY;
				velX = 0;
				accelX = 0;
				// Incremented on every entry into state 4, so a repeated entry counts twice.
				GameConfig.boss1KillCount++;
			} break;
			case 5: {
				bodySprite.stopAnimation(1);
				ballSprite.stopAnimation(0);
				hitboxes[0] = bodySprite.getFrameBox(0, 0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				shotTimer = randomRange(GameConfig.boss1WaitSecondsMin, GameConfig.boss1WaitSecondsMax);
				velX = 0;
				accelX = 0;
				velY = 0;
				accelY = 0;
			} break;
			case 6: {
				bodySprite.stopAnimation(4);
				ballSprite.stopAnimation(hitsLeft + 7);
				hitboxes[0] = bodySprite.getFrameBox(0, 0);
				hitboxes[1] = ballSprite.getCurrentFrameBox(0);
				accelY = GameConfig.bossFallAccelY;
				// The burst is triggered by the last body frame, not by this timer. tick
				// decrements the timer in state 6 but does not test it.
				shotTimer = 24;
				SoundManager.playSoundOnce(R.raw.boss1att);
			} break;
		}
	}

	/**
	 * Sprites are attached as ball at -1 and body at 1. Hitbox slots 0 and 1 stay empty until
	 * onStateChanged fills them. maxHits must be nonzero for tick.
	 */
	public Boss1(int x, int y, int secondaryState, int maxHits) {
		// ball sprite
		ballSprite = ResourceLoader.loadSheet("role/boss1Ball.sprite", "role/boss1Ball.png");
		a(ballSprite, -1);

		// body sprite
		bodySprite = ResourceLoader.loadSheet("role/boss1.sprite", "role/boss1.png");
		a(bodySprite, 1);

		// hitboxes
		hitboxes = new org.cocos2d.d.a_2[3];
		hitboxes[2] = bodySprite.getFrameBox(0, 1);

		// stats
		this.maxHits = maxHits;
		hitsLeft = maxHits;

		setStates((byte) 0, (byte) secondaryState);
		b(x, y);
	}

	@Override
	public final byte getFlipState() {
		return 3;
	}

	@Override
	public final void beEat(float x) {
		// Sets eaten, which makes tick skip all work, then calls b with the given x and the
		// current v().
		eaten = true;
		b(x, v());
	}

	public final void tick() {
		// Frozen while eaten, which beEat() sets.
		if (!eaten) {
			bodySprite.nextFrame(0);
			ballSprite.nextFrame(0);
			velX += accelX;
			velY += accelY;

			// An x equal to playerX counts as not left of it and picks facing 2.
			if (u() < GameConfig.playerX) {
				setFacing((byte) 3);
			} else {
				setFacing((byte) 2);
			}

			// Speed cap rises 0.2 per hit taken and wraps to 0 when hitsLeft is 0. maxHits 5
			// with 3 left gives +0.4. maxHits must not be 0, or the int modulo throws.
			final float hardMod = ((maxHits - hitsLeft) % maxHits) * 0.2f;
			final float maxSpeedX = GameConfig.bossMaxVelX + hardMod;
			if (Math.abs(velX) >= maxSpeedX) {
				if (velX > 0) {
					velX = GameConfig.bossMaxVelX + hardMod;
				} else {
					velX = -GameConfig.bossMaxVelX - hardMod;
				}
			}

			// In state 4 vertical speed is left uncapped, so the fall keeps gaining speed from
			// bossFallAccelY.
			if ((curState != 4) && (Math.abs(velY) >= GameConfig.bossMaxVelY)) {
				if (velY > 0) {
					velY = GameConfig.bossMaxVelY;
				} else {
					velY = -GameConfig.bossMaxVelY;
				}
			}

			float newPosX = u() + velX;
			float newPosY = v() + velY;
			// At a side bound, x is pinned and accelX is set to push back inward, so the boss
			// bounces between leftBound and rightBound.
			if (newPosX < GameConfig.leftBound) {
				newPosX = GameConfig.leftBound;
				accelX = GameConfig.boss1AccelX;
			} else if (newPosX > GameConfig.rightBound) {
				newPosX = GameConfig.rightBound;
				accelX = -GameConfig.boss1AccelX;
			}
			if (newPosY < GameConfig.offsetY) {
				newPosY = GameConfig.offsetY;
			} else if (newPosY > GameConfig.offsetY + GameConfig.designHeight - org.cocos2d.d.a_2.b(getHitbox(1)) + v()) {
				setVY(-velY);
				newPosY = GameConfig.offsetY + GameConfig.designHeight - org.cocos2d.d.a_2.b(getHitbox(1)) + v();
			}
			b(newPosX, newPosY);
			// Transitions: 5 → 1 and 1 → 6 when shotTimer reaches 0, 6 → 2 after the burst, and 2
			// → 1 on its timer or when v() drops below fishReachY + centerY.
			switch (curState) {
				case 1: {
					shotTimer -= 1;
					if (shotTimer <= 0) {
						setState((byte) 6);
					}
				} break;
				case 2: {
					shotTimer -= 1;
					if ((shotTimer <= 0) || (v() < (GameConfig.fishReachY + centerY))) {
						setState((byte) 1);
					}
				} break;
				case 3:
				case 4: {
					// Exact float equality; it matches when the lower clamp above has written
					// offsetY as the new y.
					if (v() == GameConfig.offsetY) {
						BattleLayer.getInstance().removeActor(this);
					}
				} break;
				case 5: {
					shotTimer -= 1;

					if ((shotTimer <= 0)) {
						setState((byte) 1);
					}
				} break;
				case 6: {
					shotTimer -= 1;

					if (bodySprite.isLastFrame()) {
						// Emits 3 + (maxHits - hitsLeft)/2 part positions with four bullets
						// each. maxHits 6 with 2 left gives 5 × 4 = 20. Both velocity tables need
						// at least four rows.
						for (int i = 0; i < (3 + (maxHits - hitsLeft) / 2); i++) {
							final org.cocos2d.d.f pos = bodySprite.getOffset(19, i);
							for (int k = 0; k < 4; k++) {
								int[][] vels;
								// Each of the four bullets picks row k from sidePoints or
								// rotationOffsets with even odds, so one burst point can mix both
								// tables.
								if (Math.random() > 0.5) {
									vels = GameConfig.sidePoints;
								} else {
									vels = GameConfig.rotationOffsets;
								}
								BattleLayer.getInstance().addBullet(this, u() + pos.a, v() - pos.b, vels[k][0], vels[k][1], (byte) 1);
							}
						}

						setState((byte) 2);
					}
				} break;
			}
		}
	}
}
