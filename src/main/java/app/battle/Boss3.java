/*
 * Runs the third boss as a state machine that cycles through fixed points and timed attacks. After
 * state 5's animation ends, state 9 glides to (400, 240) over 75 ticks. States 10 and 11 play the
 * attack, and the end of 11 drops a row of bullets along y 30. State 14 then plays out, and state
 * 13 jumps to one of four spawn points and waits before going back to 9. takeHit counts only in
 * state 13. The last hit leads to state 12, which emits seven bullets, calls bodySprite.a_(false)
 * and removes the actor. The constructor also sets GameConfig.nightValue for walls built
 * afterwards.
 */
package app.battle;

import app.game.GameConfig;
import zz.ballBattle.R;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;

public final class Boss3 extends GameObject {

	/**
	 * Indices 0 and 1 share x 100, and 2 and 3 share x 600. Indices 0 and 2 use y 80; 1 and 3 use
	 * y 350.
	 */
	private static final int[][] spawnPoints = new int[][] {
		{ 100, 80 }, { 100, 350 },
		{ 600, 80 }, { 600, 350 }
	};


	/**
	 * Counts down in states 9 and 13 and up from 0 in state 12.
	 */
	private float stateTimer;
	private AnimatedSprite ballSprite;
	private AnimatedSprite protectSprite;
	private AnimatedSprite bodySprite;

	private int maxHits;
	/**
	 * Hits remaining. It selects the ball animation (hits, or hits + 6 in state 13) and shortens
	 * the state 13 wait as it falls.
	 */
	private int hits;

	// moves to a random spawn point other than the given one
	private void relocate(int currentIndex) {
		int index;
		// Redraws until the index differs, so from four points each call lands on one of the other
		// three with equal chance.
		do {
			index = (int) (Math.random() * spawnPoints.length);
		} while (index == currentIndex);
		b(spawnPoints[index][0], spawnPoints[index][1]);
	}

	/**
	 * Calls n_2.a(this, true) only when n_2 is set, then clears the body and ball references.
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
		// Hitbox 0 is reset from body frame (0, 0) on every state change. State 13 then overrides
		// it with frame 21.
		hitboxes[0] = bodySprite.getFrameBox(0, 0);
		switch (state) {
		case 0: {
			bodySprite.stopAnimation(0);
			ballSprite.stopAnimation(0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
		} break;
		case 5: {
			bodySprite.stopAnimation(1);
			ballSprite.stopAnimation(0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
		} break;
		case 9: {
			bodySprite.stopAnimation(2);
			ballSprite.stopAnimation(hits);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			stateTimer = 75;
			// The velocities cover the distance to (400, 240) in 75 equal steps. From (100, 80)
			// that is 4 per tick in x and about 2.13 in y.
			velX = (400 - u()) / stateTimer;
			velY = (240 - v()) / stateTimer;
			BattleLayer.getInstance().startHyBoost(1000);
			// States 9, 10 and 11 call protectSprite.a_(true), and states 12, 13 and 14 pass
			// false.
			protectSprite.a_(true);
		} break;
		case 10: {
			bodySprite.stopAnimation(3);
			ballSprite.stopAnimation(hits);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			BattleLayer.getInstance().activateHy();
			protectSprite.a_(true);
			SoundManager.playSoundOnce(R.raw.boss3att);
		} break;
		case 11: {
			bodySprite.stopAnimation(4);
			ballSprite.stopAnimation(hits);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			protectSprite.a_(true);
		} break;
		case 12: { // dead
			bodySprite.stopAnimation(7);
			ballSprite.stopAnimation(0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			accelY = 0;
			velY = 0;
			accelX = 0;
			velX = 0;
			protectSprite.a_(false);
			stateTimer = 0;
			GameConfig.boss3KillCount++;
			SoundManager.playSoundOnce(R.raw.boss3dead);
		} break;
		case 13: {
			bodySprite.stopAnimation(6);
			ballSprite.stopAnimation(hits + 6);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			// The player's half-screen position picks the index that relocate excludes, so the
			// boss never lands on the spawn point matching the player's quadrant.
			if (GameConfig.playerAimX < GameConfig.designWidth / 2.0F) {
				if (GameConfig.playerCenterY < GameConfig.designHeight / 2.0F) {
					relocate(0);
				} else {
					relocate(1);
				}
			} else {
				if (GameConfig.playerCenterY < GameConfig.designHeight / 2.0F) {
					relocate(2);
				} else {
					relocate(3);
				}
			}
			// Integer division makes the wait shrink every second hit. Example: maxHits 6 and hits
			// 3 gives (3 / 2) = 1, then 25 × 4.5 = 112.5, stored as 112. With all 6 hits left the
			// wait is 125.
			stateTimer = (int) (25 * (5 - ((maxHits - hits) / 2) * 0.5f));
			protectSprite.a_(false);
			hitboxes[0] = bodySprite.getFrameBox(21, 0);
		} break;
		case 14: {
			bodySprite.stopAnimation(5);
			ballSprite.stopAnimation(0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			protectSprite.a_(false);
		} break;
		}
	}

	public Boss3(int x, int y, int secondaryState, int maxHits) {
		// ball sprite
		ballSprite = ResourceLoader.loadSheet("role/boss3Ball.sprite", "role/boss3Ball.png");
		a(ballSprite, -1);

		protectSprite = ResourceLoader.loadSheet("role/boss3Protect.sprite", "role/boss3Protect.png");
		protectSprite.stopAnimation(0);
		protectSprite.a_(false);
		a(protectSprite, 0);

		// body sprite
		bodySprite = ResourceLoader.loadSheet("role/boss3.sprite", "role/boss3.png");
		a(bodySprite, 1);

		// hitboxes
		hitboxes = new org.cocos2d.d.a_2[3];
		hitboxes[2] = bodySprite.getFrameBox(0, 1);

		// stats
		this.maxHits = maxHits;
		hits = maxHits;

		setStates((byte) 0, (byte) secondaryState);
		b(x, y);
		// Wall checks nightValue to choose its texture, so walls built after this use
		// map/wallhy.png.
		GameConfig.nightValue = 180;
	}

	@Override
	public final byte getFlipState() {
		return 3;
	}

	@Override
	public final void beEat(float x) {
		eaten = true;
		b(x, v());
	}

	public final void tick() {
		bodySprite.nextFrame(0);
		ballSprite.nextFrame(0);
		protectSprite.nextFrame(0);

		// Only velocity moves the boss here; accelX and accelY are never read in tick.
		b(u() + velX, v() + velY);
		// Facing follows the sign of velX. With no horizontal motion it turns toward playerX,
		// except in state 12, where it keeps its last facing.
		if (velX > 0) {
			setFacing((byte) 3);
		} else if (velX < 0) {
			setFacing((byte) 2);
		} else if (curState != 12) {
			if (u() < GameConfig.playerX) {
				setFacing((byte) 3);
			} else {
				setFacing((byte) 2);
			}
		}

		switch (curState) {
		case 5: {
			if (bodySprite.isLastFrame()) {
				setState((byte) 9);
			}
		} break;
		case 9: {
			// The decrement is inside the test, so a timer of 75 gives exactly 75 gliding ticks
			// before velocity is cleared.
			if ((stateTimer -= 1) <= 0) {
				velX = 0;
				velY = 0;
				setState((byte) 10);
			}
		} break;
		case 10: {
			if (bodySprite.isLastFrame()) {
				setState((byte) 11);
			}
		} break;
		case 11: {
			if (bodySprite.isLastFrame()) {
				// The start x is a random even number from 0 to 38, then one type-3 bullet every
				// 100 units up to designWidth + 100. A start of 14 gives 14, 114, 214 and so on.
				for (int x = (int) (Math.random() * 20) * 2; x < GameConfig.designWidth + 100.0F; x += 100) {
					BattleLayer.getInstance().addBullet(this, x, 30, 0, 0, (byte) 3);
				}
				setState((byte) 14);
			}
		} break;
		case 12: { // dead
			stateTimer += 1;

			// Fires on ticks 7, 14 … 49, using stateTimer / 7 = 1 to 7 as the offset index of body
			// point 22. That gives seven bullets, each 25 below the offset.
			if ((stateTimer % 7 == 0) && (stateTimer / 7 <= 7)) {
				final org.cocos2d.d.f wingPos = bodySprite.getOffset(22, (int) stateTimer / 7);
				BattleLayer.getInstance().addBullet(this, u() + wingPos.a, v() - wingPos.b - 25, 0, 0, (byte) 4);
			}

			// At tick 60 this calls bodySprite.a_(false), and at 120 the actor is removed.
			if (stateTimer == 60) {
				bodySprite.a_(false);
			}

			if (stateTimer >= 120) {
				BattleLayer.getInstance().removeActor(this);
			}
		} break;
		case 13: {
			// The test is < 0, so a wait of 112 lasts 113 ticks.
			if ((stateTimer -= 1) < 0) {
				setState((byte) 9);
			}
		} break;
		case 14: {
			if (bodySprite.isLastFrame()) {
				setState((byte) 13);
			}
		} break;
		}
	}

	public final boolean isHurt() {
		return curState == 13;
	}

	public final boolean isAlive() {
		return curState != 12;
	}

	public final boolean isVulnerable() {
		return curState != 12;
	}

	/**
	 * True only during the attack cycle, states 9, 10 and 11.
	 */
	public final boolean isAttacking() {
		return (curState == 9) || (curState == 10) || (curState == 11);
	}

	/**
	 * Does nothing outside state 13. Each hit lowers hits. At 0 it calls startHyBoost and enters
	 * state 12; otherwise it goes straight back to 9. The poo sound plays in both cases.
	 */
	public final void takeHit() {
		switch (curState) {
		case 13: {
			hits -= 1;
			if (hits <= 0) {
				BattleLayer.getInstance().startHyBoost(1000);
				setState((byte) 12);
			} else if (curState == 13) {
				setState((byte) 9);
			}
			SoundManager.playSoundOnce(R.raw.poo);
		} break;
		}
	}

	/**
	 * Only beEat sets eaten here, and tick in this class does not read it.
	 */
	public final void clearEaten() {
		eaten = false;
	}
}
