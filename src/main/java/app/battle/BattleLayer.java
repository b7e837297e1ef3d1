/*
 * Runs one battle round as a single cocos2d layer: loadLevel reads a map XML into GameConfig and
 * fills the typed actor lists, startRound wakes the actors and shows the joystick, and logic()
 * then moves, collides and scores the actors once per scheduled tick. State is shared through
 * GameConfig statics such as playerHp, spareLives, nightValue and hyBoostTicksLeft, which
 * loadLevel, the touch handlers, the score code and the end screens all read and write. Actors
 * leave through removeActor, which leaves a drop for enemies and bosses, or through onHitActor,
 * which does not; either way checkWin runs when an enemy or boss goes. A round ends in checkWin
 * once no enemies or bosses remain, or in onPlayerHit at 0 hp, and both set over so logic() stops.
 */
package app.battle;

import android.view.MotionEvent;

import java.util.ArrayList;

import app.game.GameConfig;
import app.billing.PurchaseManager;
import app.game2.GameSave;
import app.game2.GeometryUtil;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.game2.XmlConfig;
import app.sprite.AnimatedSprite;

/**
 * Singleton battle screen. Each logic() tick handles, in this order: rotators, clouds, honeycombs,
 * arrows, drops, the player, monsters, bosses, bullets, explosions, fish, and then the view.
 * Actors sit in a typed list here and also under actorLayer. removeActor and onHitActor take an
 * actor out of its list and call dispose() on it.
 */
public final class BattleLayer extends org.cocos2d.a.b_2 {
	/**
	 * Creates the instance on first use and returns that same object afterwards, so the actor
	 * lists, counters and layers live across levels and are reset by loadLevel.
	 */
	public static BattleLayer getInstance() {
		if (instance == null)
			instance = new BattleLayer();
		return instance;
	}

	/**
	 * Brings back the night light after a boost. It does nothing on maps without night. Otherwise
	 * it zeroes the boost counter, shows effectLayer and runs two actions on hySprite: a 0.5
	 * action and a scale back to nightValue / 180, the same scale setHyVisible uses. updateView
	 * calls it when hyBoostTicksLeft counts down to 0.
	 */
	public final void activateHy() {
		if (GameConfig.nightValue == 0)
			return;
		GameConfig.hyBoostTicksLeft = 0;
		effectLayer.a_(true);
		hySprite.a(0);
		org.cocos2d.c.f.a().c(hySprite);
		final org.cocos2d.c.a.f fadein = org.cocos2d.c.a.f.c(0.5f);
		final org.cocos2d.c.a.c scaleTo = org.cocos2d.c.a.c
				.c(GameConfig.nightValue / 180);
		hySprite.a(org.cocos2d.c.a.d.a(fadein, scaleTo));
	}

	public final void startHyBoost(int duration) {
		if (GameConfig.nightValue == 0)
			return;
		// The boost lasts duration * 25 calls of logic(). The drop pickup in logic() passes 15,
		// which gives 375 ticks for updateView to count down before activateHy restores the night
		// scale.
		GameConfig.hyBoostTicksLeft = duration * 25;
		org.cocos2d.c.f.a().c(hySprite);
		// During the boost hySprite is scaled to 10, well above the night scale that activateHy
		// and setHyVisible apply.
		final org.cocos2d.c.a.c scaleTo = org.cocos2d.c.a.c.c(10.0f);
		final org.cocos2d.c.a.g fade = org.cocos2d.c.a.g.c(0.5f);
		hySprite.a(org.cocos2d.c.a.d.a(scaleTo, fade));
	}

	/**
	 * Spawns a shot of type Boss from srcObject. It goes under actorLayer at z 15 and also into
	 * bullets, because logic() only ticks and collides what is in bullets, and removeActor takes
	 * it back out of that list.
	 */
	public final void addBullet(GameObject srcObject, float targetX,
			float targetY, int bulletAngle, int spawnChance,
			byte selectedLevel) {
		final Boss bullet = new Boss(srcObject, targetX, targetY, bulletAngle,
				spawnChance, selectedLevel);
		actorLayer.a(bullet, 15);
		bullets.add(bullet);
	}

	/**
	 * Spawns an Enemy on behalf of srcObject. partner is what onHitActor and removeActor check: if
	 * it is a Boss2 and the enemy is not in state 5 when it goes, that boss gets
	 * decrementAttacks().
	 */
	public final void addMonster(GameObject srcObject, float spawnX,
			float spawnY, int spawnSpeed) {
		final Enemy enemy = new Enemy(spawnX, spawnY, spawnSpeed);
		enemy.partner = srcObject;
		// State 3 is one of the two states (3 and 2) in which logic() lets the monster bounce off
		// the player rather than be scored on the lower boxes.
		enemy.setState((byte) 3);
		actorLayer.a(enemy, 10);
		enemies.add(enemy);
	}

	/**
	 * Walks from the end so that removing by index never shifts an entry still to be visited. Each
	 * object gets dispose() before it leaves the list. An empty list is left as it is.
	 */
	private static void clearList(ArrayList list) {
		for (int i = list.size() - 1; i >= 0; i--) {
			((GameObject) list.get(i)).dispose();
			list.remove(i);
		}
	}

	/**
	 * Runs once per scheduled tick. It does nothing before the round starts, while paused, while
	 * the pause menu is open (pauseMenuOpen), or once the game is over.
	 */
	public final void logic(float interval) {
		if (!started || paused || pauseMenuOpen || over)
			return;
		// Only state 1 turns a rotator. angle grows by startAngle each tick and step counts up to
		// duration, after which the rotator rests in state 0 until something touches it again. The
		// wrap subtracts 360 once, so with startAngle 10 an angle of 355 becomes 365 and then 5.
		for (int rotatorIndex = 0; rotatorIndex < rotators.size(); rotatorIndex++) {
			final RotatorSprite rotator = (RotatorSprite) rotators.get(rotatorIndex);
			switch (rotator.curState) {
			case 1: {
				rotator.angle += rotator.startAngle;
				if (rotator.angle > 360.0F)
					rotator.angle -= 360.0F;
				rotator.setRotation(rotator.angle);
				rotator.step++;
				if (rotator.step >= rotator.duration)
					rotator.setState((byte) 0);
				break;
			}
			}
		}
		// Clouds are only ticked, from the end of the list. Nothing else touches them in logic().
		for (int cloudIndex = clouds.size() - 1; cloudIndex >= 0; cloudIndex--)
			((Cloud) clouds.get(cloudIndex)).tick();

		// Each comb advances its sprite every tick. State 0 waits frameCount ticks (375 after
		// loadLevel(false)) and then goes to state 1. State 2 runs to its last frame and goes to
		// 4. State 4 fires on its last frame and goes back to 0.
		for (int honeyCombIndex = honeyCombs.size() - 1; honeyCombIndex >= 0; honeyCombIndex--) {
			final HoneycombSprite honeyComb = (HoneycombSprite) honeyCombs
					.get(honeyCombIndex);
			honeyComb.sprite.nextFrame(0.0F);
			switch (honeyComb.curState) {
			case 0: {
				honeyComb.frameCount--;
				if (honeyComb.frameCount <= 0)
					honeyComb.setState((byte) 1);
				break;
			}
			case 2: {
				if (honeyComb.sprite.isLastFrame())
					honeyComb.setState((byte) 4);
				break;
			}
			case 4: {
				if (honeyComb.sprite.isLastFrame()) {
					// The target is the nearest of the player and the enemies within 300 of the
					// comb's position. With none in range no shot is made, but the comb still
					// returns to state 0 below.
					final org.cocos2d.d.f honeyPos = getInstance()
							.findClosestEnemy(
									honeyComb.u(),
									honeyComb.v());
					if (honeyPos != null) {
						final org.cocos2d.d.f bulletDirection = honeyComb.sprite
								.getCurrentPartRect();
						final BattleLayer controller = getInstance();
						// The first two values are the shot's starting point: x is the comb's x
						// plus the current part rect's a, and y is its y minus the rect's b.
						// targetX and targetY are the chosen point.
						final float bulletSpeed = honeyComb.u()
								+ bulletDirection.a;
						final float bulletSpawnY = honeyComb.v()
								- bulletDirection.b;
						final float targetX = honeyPos.a;
						final float targetY = honeyPos.b;
						final Honeycomb controller1 = new Honeycomb(
								honeyComb, bulletSpeed,
								bulletSpawnY, targetX,
								targetY);
						// The shot is a Honeycomb kept in arrows, which the next loop moves,
						// collides and removes.
						controller.actorLayer.a(controller1, 15);
						controller.arrows.add(controller1);
					}
					honeyComb.setState((byte) 0);
				}
				break;
			}
			}
		}
		for (int arrowIndex = arrows.size() - 1; arrowIndex >= 0; arrowIndex--) {
			final Honeycomb arrow = (Honeycomb) arrows.get(arrowIndex);
			arrow.sprite.nextFrame(0.0F);
			// The sprite is mirrored while moving left, so it faces the way it travels.
			if (arrow.velX < 0.0F)
				arrow.setScaleX(-1.0F);
			else
				arrow.setScaleX(1.0F);
			switch (arrow.curState) {
			// State 1 is flight. The arrow moves by its velocity each tick and goes to state 2
			// once steps drops below -2.
			case 1: {
				arrow.b(arrow.u() + arrow.velX, arrow.v() + arrow.velY);
				arrow.steps--;
				if (arrow.steps < -2)
					arrow.setState((byte) 2);
				break;
			}
			// In state 2 the arrow keeps moving. Once steps is negative it puts its target back in
			// state 0 and leaves through removeActor, which takes it out of arrows.
			case 2: {
				arrow.b(arrow.u() + arrow.velX, arrow.v() + arrow.velY);
				arrow.steps--;
				if (arrow.steps < 0) {
					arrow.target.setState((byte) 0);
					getInstance().removeActor(arrow);
				}
				break;
			}
			}
			// Only arrows in state 1 can hit. The player is tried first. Otherwise the arrow
			// bursts at most one enemy that isAirborne() and overlaps that enemy's hitbox 1.
			final boolean arrowTouched = arrow.curState == 1;
			if (arrowTouched) {
				if (player.canBeHit()
						&& org.cocos2d.d.a_2.a(
								player.getHitbox(1), arrow.getHitbox(0))) {
					// State 2 ends the arrow's ability to hit. The player loses a life through
					// releasePlayer.
					arrow.setState((byte) 2);
					releasePlayer();
				} else {
					for (int i = 0; i < enemies.size(); i++) {
						final Enemy enemy = (Enemy) enemies.get(i);
						if (enemy.isAirborne()) {
							final org.cocos2d.d.a_2 farEdge = enemy
									.getHitbox(1);
							if (org.cocos2d.d.a_2.a(arrow.getHitbox(0),
									farEdge)) {
								arrow.setState((byte) 2);
								// Only the first airborne enemy touched is burst, and the break
								// stops the search.
								enemy.burst();
								break;
							}
						}
					}
				}
			}
		}
		// Runs backwards for the same removal reason. Drops fall by their velocity and are removed
		// once y reaches offsetY + designHeight.
		for (int discIndex = drops.size() - 1; discIndex >= 0; discIndex--) {
			final Prop disc = (Prop) drops.get(discIndex);
			final float discSpeed = disc.u() + disc.velX;
			final float discYOffset = disc.v() + disc.velY;
			disc.b(discSpeed, discYOffset);
			if (discYOffset >= GameConfig.offsetY + GameConfig.designHeight)
				getInstance().removeActor(disc);
		}
		// An eaten player is neither stepped nor collided here. A player that is not alive is
		// only stepped.
		if (!player.eaten) {
			if (player.isAlive()) {
				// Pose 0: joystick 0 gives negative x velocity, 1 gives positive, and both
				// together cancel out. Button 2 sets vy 5 with playerFlapAccelY as vertical
				// acceleration and switches to state 3.
				switch (player.pose) {
				case 0:
					// Pressing both directions stops horizontal motion but leaves the state as it
					// was.
					if (joystick.isDirPressed(0) && joystick.isDirPressed(1)) {
						player.setVX(0.0F);
						player.setAX(0.0F);
					} else if (joystick.isDirPressed(0)) {
						player.setVX(-GameConfig.playerWalkVelX);
						player.setAX(0.0F);
						// The second value of setStates matches setFacing: 2 for joystick
						// direction 0 and 3 for direction 1.
						player.setStates((byte) 1, (byte) 2);
					} else if (joystick.isDirPressed(1)) {
						player.setVX(GameConfig.playerWalkVelX);
						player.setAX(0.0F);
						player.setStates((byte) 1, (byte) 3);
					} else {
						player.setVX(0.0F);
						player.setAX(0.0F);
						player.setState((byte) 0);
					}
					// Button 2 is tested after the direction keys, so its setState(3) replaces the
					// walking state set above. Without button 2, vertical velocity and
					// acceleration are zeroed.
					if (joystick.isDirPressed(2)) {
						player.setVY(5.0F);
						player.setAY(GameConfig.playerFlapAccelY);
						player.setState((byte) 3);
					} else {
						player.setVY(0.0F);
						player.setAY(0.0F);
					}
					break;
				// Pose 1: holding 2 keeps playerFlapAccelY and steers with playerFlapAccelX. A player with zero
				// vx gets a kick of 3 so the steering has a starting speed. Releasing 2 switches
				// to playerFallAccelY and state 2.
				case 1:
					if (joystick.isDirPressed(2)) {
						player.setAY(GameConfig.playerFlapAccelY);
						if (joystick.isDirPressed(0)) {
							player.setStates((byte) 3, (byte) 2);
							player.setAX(-GameConfig.playerFlapAccelX);
							// The kick applies only at exactly 0. A player already moving either
							// way keeps that speed and is only accelerated.
							if (player.velX == 0.0F) {
								player.setVX(-3.0F);
							}
						} else if (joystick.isDirPressed(1)) {
							player.setStates((byte) 3, (byte) 3);
							player.setAX(GameConfig.playerFlapAccelX);
							if (player.velX == 0.0F) {
								player.setVX(3.0F);
							}
						} else {
							player.setAX(0.0F);
							player.setState((byte) 3);
						}
					} else {
						// Without button 2 the directions only turn the player. No horizontal
						// acceleration is applied while falling.
						if (joystick.isDirPressed(0)) {
							player.setFacing((byte) 2);
						} else if (joystick.isDirPressed(1)) {
							player.setFacing((byte) 3);
						}
						player.setAY(GameConfig.playerFallAccelY);
						player.setAX(0.0F);
						player.setState((byte) 2);
					}
					break;
				}
				// The player moves only after its velocities and accelerations are set for this
				// tick, so every collision below sees the new position.
				player.tick();
				// lastWall is set when the player lands on a wall in the pose-1 wall loop below.
				// It is checked here on later ticks in any other pose.
				if (player.pose != 1 && lastWall != null) {
					final Wall wall = lastWall;
					final org.cocos2d.d.a_2 innerEdge = player.getHitbox(0);
					final org.cocos2d.d.a_2 farEdge = wall.getHitbox(0);
					// Leave the standing pose once the player no longer rests on the wall.
					if (!(org.cocos2d.d.a_2.f(innerEdge) >= org.cocos2d.d.a_2.b(farEdge)
							&& org.cocos2d.d.a_2.a(innerEdge) >= org.cocos2d.d.a_2
									.e(farEdge) && org.cocos2d.d.a_2
							.e(innerEdge) <= org.cocos2d.d.a_2.a(farEdge))) {
						// Clearing lastWall keeps this test from running again until the player
						// lands on a wall.
						player.setState((byte) 2);
						player.setAY(GameConfig.playerFallAccelY);
						lastWall = null;
					}
				}
				// Each enemy is tested with two pairs: player hitbox 2 against its hitbox 1
				// (topSide), and player hitbox 0 against its hitbox 0 (bottomSide). collisionSide
				// gives -1 when there is no contact.
				for (int monsterIndex = 0; monsterIndex < enemies.size(); monsterIndex++) {
					final Enemy monster = (Enemy) enemies.get(monsterIndex);
					final org.cocos2d.d.a_2 upperEdge = player
							.getHitbox(2);
					final org.cocos2d.d.a_2 lowerEdge = player
							.getHitbox(0);
					final org.cocos2d.d.a_2 upperRegion = monster
							.getHitbox(1);
					final org.cocos2d.d.a_2 lowerRegion = monster
							.getHitbox(0);
					final int topSide = GeometryUtil.collisionSide(upperEdge,
							upperRegion, player.velX, player.velY);
					final int bottomSide = GeometryUtil.collisionSide(lowerEdge,
							lowerRegion, player.velX, player.velY);
					// An airborne enemy touched on the upper boxes bursts. States other than 3 and
					// 2 score bigKills (1500), states 3 and 2 score smallKills (100), and the
					// player rebounds with both velocities reversed.
					if (monster.isAirborne() && topSide != -1) {
						if (monster.curState != 3
								&& monster.curState != 2) {
							bigKills++;
						} else {
							smallKills++;
						}
						updateScore();
						monster.burst();
						player.setVX(-player.velX);
						player.setVY(-player.velY);
					} else if (monster.curState != 3
							&& monster.curState != 2
							&& monster.curState != 20
							&& monster.curState != 4 && monster.curState != 5) {
						// An enemy outside states 3, 2, 20, 4 and 5 bursts on lower-box contact
						// and scores comboKills (1000).
						if (bottomSide != -1) {
							comboKills++;
							updateScore();
							monster.burst();
						}
					} else {
						// Enemies in those states are solid. A live one pushes the player back:
						// moveByVelocity is called, then vy is reversed for sides 0 and 1 and vx
						// for any other side, and the hit sound plays.
						if (monster.isAlive() && bottomSide != -1) {
							if (bottomSide == 0 || bottomSide == 1) {
								player.moveByVelocity();
								player.setVY(-player.velY / 1.0f);
							}
							else if (bottomSide != -1) {
								player.moveByVelocity();
								player.setVX(-player.velX / 1.0f);
							}
							
							SoundManager.playSoundOnce(zz.ballBattle.R.raw.hit);
						}
					}
				}
				for (int bossIndex = 0; bossIndex < bosses.size(); bossIndex++) {
					final GameObject bossObj = (GameObject) bosses.get(bossIndex);
					// Bosses are told apart with instanceof. Each kind uses the same two box pairs
					// as enemies but has its own damage rules.
					if (bossObj instanceof Boss1) {
						final Boss1 boss1 = (Boss1) bossObj;
						final org.cocos2d.d.a_2 topHitbox = player.getHitbox(2);
						final org.cocos2d.d.a_2 bottomHitbox = player
								.getHitbox(0);
						final org.cocos2d.d.a_2 topBossHitbox = boss1.getHitbox(1);
						final org.cocos2d.d.a_2 bottomBossHitbox = boss1
								.getHitbox(0);
						final int topSide = GeometryUtil.collisionSide(
								topHitbox, topBossHitbox, player.velX,
								player.velY);
						final int bottomSide = GeometryUtil.collisionSide(
								bottomHitbox, bottomBossHitbox, player.velX,
								player.velY);
						if (topSide != -1) {
							// The player bounces off the top of the boss.
							player.moveByVelocity();
							// A top hit throws the player back at ten times the speed, so vx 2 and
							// vy 3 become -20 and -30.
							player.setVX(-player.velX * 10.0f / 1.0f);
							player.setVY(-player.velY * 10.0f / 1.0f);
							// Only states 2 and 3 take damage, scoring 100 and 1500. State 3 goes
							// to 4. State 2 spends a hit and goes to 1, or to 3 once hitsLeft
							// reaches 0.
							final boolean tookDamage = boss1.curState == 2
									|| boss1.curState == 3;
							if (tookDamage) {
								if (boss1.curState == 2) {
									smallKills++;
								} else {
									bigKills++;
								}
								updateScore();
								
								switch (boss1.curState) {
								case 0:
								case 3:
								case 5:
									boss1.setState((byte) 4);
									break;
								case 1:
								case 2:
									boss1.hitsLeft--;
									if (boss1.hitsLeft <= 0) {
										boss1.setState((byte) 3);
									} else if (boss1.curState != 1) {
										boss1.setState((byte) 1);
									}
									break;
								default:
									continue;
								}
								SoundManager.playSoundOnce(zz.ballBattle.R.raw.poo);
							} else {
								// Touching the top of a Boss1 that cannot take damage hurts the
								// player only in states 1 and 6. In other states the player just
								// bounces.
								if (boss1.curState == 1
										|| boss1.curState == 6) {
									player.onHit(true);
								}
							}
						}
						else if (bottomSide != -1) {
							// Contact on the lower boxes bounces the player and costs a life when
							// canBeHit() allows it.
							if (bottomSide == 0 || bottomSide == 1) {
								player.moveByVelocity();
								player.setVY(-player.velY / 1.0f);
							}
							else if (bottomSide != -1) {
								player.moveByVelocity();
								player.setVX(-player.velX / 1.0f);
							}
							
							this.releasePlayer();
						}
					} else if (bossObj instanceof Boss2) {
						final Boss2 boss2 = (Boss2) bossObj;
						final org.cocos2d.d.a_2 topHitbox = player.getHitbox(2);
						final org.cocos2d.d.a_2 bottomHitbox = player
								.getHitbox(0);
						final org.cocos2d.d.a_2 topBossHitbox = boss2.getHitbox(1);
						final org.cocos2d.d.a_2 bottomBossHitbox = boss2
								.getHitbox(0);
						final int topSide = GeometryUtil.collisionSide(
								topHitbox, topBossHitbox, player.velX,
								player.velY);
						final int bottomSide = GeometryUtil.collisionSide(
								bottomHitbox, bottomBossHitbox, player.velX,
								player.velY);
						// A Boss2 top contact sets the player's speed to ten times its size, in a
						// direction fixed by the side rather than simply reversed. Side 0 makes vy
						// positive, side 1 negative, side 2 makes vx negative and side 3 positive.
						if (topSide != -1) {
							if (topSide == 0) {
								player.setVY(Math.abs(player.velY * 10.0f
										/ 1.0f));
							} else if (topSide == 1) {
								player.setVY(-Math.abs(player.velY * 10.0f
										/ 1.0f));
							} else if (topSide == 2) {
								player.setVX(-Math.abs(player.velX * 10.0f
										/ 1.0f));
							} else if (topSide == 3) {
								player.setVX(Math.abs(player.velX * 10.0f
										/ 1.0f));
							}
							// State 8 scores 100 and state 3 scores 1500. State 3 goes to 4. State
							// 8 spends a hit and goes to 12, or to 3 once hitsLeft reaches 0.
							if (boss2.curState == 8) {
								smallKills++;
							} else if (boss2.curState == 3) {
								bigKills++;
							}
							final boolean bossTakesDamage = boss2.curState == 8
									|| boss2.curState == 3;
							if (bossTakesDamage) {
								updateScore();
								switch (boss2.curState) {
								case 3:
									boss2.setState((byte) 4);
									break;
								case 8:
									boss2.hitsLeft--;
									if (boss2.hitsLeft <= 0) {
										boss2.setState((byte) 3);
									} else {
										boss2.setState((byte) 12);
									}
									break;
								default:
									continue;
								}
								SoundManager.playSoundOnce(zz.ballBattle.R.raw.poo);
							} else {
								// Touching the top of a Boss2 in any other state only plays the
								// hit sound.
								SoundManager.playSoundOnce(zz.ballBattle.R.raw.hit);
							}
						} else if (bottomSide != -1) {
							if (bottomSide == 0 || bottomSide == 1) {
								player.setVY(-player.velY / 1.0f);
								// Side 0 sets the player on top of the boss with no damage. Side 1
								// puts the player under the boss box: state 7 hurts the player and
								// sends the boss to state 2, an invulnerable boss only sounds, and
								// a vulnerable one costs a life.
								if (bottomSide == 0) {
									player.b(player.u(),
											org.cocos2d.d.a_2
													.b(bottomBossHitbox));
								} else {
									player.b(player.u(),
											org.cocos2d.d.a_2
													.f(bottomBossHitbox)
													- org.cocos2d.d.a_2
															.h(bottomHitbox));
									if (boss2.curState == 7) {
										player.onHit(false);
										boss2.setState((byte) 2);
									} else {
										if (!boss2.isVulnerable()) {
											SoundManager
													.playSoundOnce(zz.ballBattle.R.raw.hit);
										} else
											this.releasePlayer();
									}
								}
							} else if (bottomSide == 2 || bottomSide == 3) {
								// A side contact pushes the player back horizontally and costs a
								// life.
								player.moveByVelocity();
								player.setVX(-player.velX / 1.0f);
								this.releasePlayer();
							} else if (player.velY == 0.0f
									&& player.velX == 0.0f) {
								// A still player is pushed to the left of the boss.
								player.b(org.cocos2d.d.a_2
										.e(bottomBossHitbox)
										- org.cocos2d.d.a_2
												.g(bottomHitbox) / 2.0f,
										player.v());
							}
						}
					} else if (bossObj instanceof Boss3) {
						final Boss3 boss3 = (Boss3) bossObj;
						final org.cocos2d.d.a_2 topHitbox = player.getHitbox(2);
						final org.cocos2d.d.a_2 bottomHitbox = player
								.getHitbox(0);
						final org.cocos2d.d.a_2 topBossHitbox = boss3.getHitbox(1);
						final org.cocos2d.d.a_2 bottomBossHitbox = boss3
								.getHitbox(0);
						final int topSide = GeometryUtil.collisionSide(
								topHitbox, topBossHitbox, player.velX,
								player.velY);
						final int bottomSide = GeometryUtil.collisionSide(
								bottomHitbox, bottomBossHitbox, player.velX,
								player.velY);
						// An attacking Boss3 hurts the player on any contact, before any bounce or
						// score is considered.
						if (boss3.isAttacking() && (topSide != -1
								|| bottomSide != -1)) {
							player.onHit(true);
						} else if (topSide != -1) {
							player.moveByVelocity();
							player.setVX(-player.velX * 10.0f / 1.0f);
							player.setVY(-player.velY * 10.0f / 1.0f);
							// Only a hurt Boss3 takes a hit. State 13 scores smallKills (100) and
							// other hurt states score bigKills (1500).
							if (boss3.isHurt()) {
								if (boss3.curState == 13) {
									smallKills++;
								} else {
									bigKills++;
								}
								updateScore();
								boss3.takeHit();
							} else {
								SoundManager.playSoundOnce(zz.ballBattle.R.raw.hit);
							}
						} else if (bottomSide != -1) {
							// Lower-box contact with a Boss3 that is not attacking bounces the
							// player and costs a life.
							if (bottomSide == 0 || bottomSide == 1) {
								player.moveByVelocity();
								player.setVY(-player.velY / 1.0f);
							} else if (bottomSide != -1) {
								player.moveByVelocity();
								player.setVX(-player.velX / 1.0f);
							}
							this.releasePlayer();
						}
					}
				}
				// fish here is each Prop in drops. Touching one collects it: type 1 shows the
				// player's bubble, type 2 starts a 15 * 25 = 375 tick boost, and type 0 only
				// scores. Every pickup adds one bonusCount, worth 500 points.
				for (int fishIndex = 0; fishIndex < drops.size(); fishIndex++) {
					final Prop fish = (Prop) drops.get(fishIndex);
					final boolean willAutopickup = org.cocos2d.d.a_2
							.a(player.getHitbox(0), fish.getHitbox(0));
					if (willAutopickup) {
						if (fish.propType == 1) {
							player.showBubble();
						} else if (fish.propType == 2) {
							startHyBoost(15);
						}
						// The prop is removed and disposed here directly, not through removeActor.
						drops.remove(fishIndex);
						fish.dispose();
						bonusCount++;
						updateScore();
					}
				}
				// Rotators, combs and walls act on the player only in pose 1. In other poses the
				// wall support check after player.tick() handles standing.
				if (player.pose == 1) {
					for (int rotatorIndex = 0; rotatorIndex < rotators.size(); rotatorIndex++) {
						final RotatorSprite rotator = (RotatorSprite) rotators
								.get(rotatorIndex);
						final org.cocos2d.d.a_2 playerHitbox = player
								.getHitbox(0);
						// A still rotator only starts spinning when touched (state 1) and pushes
						// nothing on that tick. The spin itself is run by the rotator loop at the
						// top of logic().
						if (!rotator.isSpinning()) {
							if (org.cocos2d.d.a_2.a(playerHitbox,
									rotator.getHitbox(0)))
								rotator.setState((byte) 1);
							continue;
						}
						final org.cocos2d.d.a_2 rotatorDetails = rotator
								.getHitbox(1);
						// A spinning rotator pushes according to which side of the centre of its
						// hitbox 1 the player is on. It uses playerMaxVelY (map key pmaxvy) vertically
						// or playerMaxVelX (pmaxvx) horizontally.
						if (GeometryUtil.collisionSide(playerHitbox,
								rotatorDetails, player.velX, player.velY) != -1) {
							final float rotatorX = org.cocos2d.d.a_2
									.c(rotatorDetails);
							final float rotatorY = org.cocos2d.d.a_2
									.d(rotatorDetails);
							if (org.cocos2d.d.a_2.a(playerHitbox) < rotatorX) {
								if (org.cocos2d.d.a_2.f(playerHitbox) >= rotatorY)
									player.setVY(GameConfig.playerMaxVelY);
								else
									player.setVX(-GameConfig.playerMaxVelX);
							} else if (org.cocos2d.d.a_2.e(playerHitbox) > rotatorX) {
								if (org.cocos2d.d.a_2.b(playerHitbox) <= rotatorY)
									player.setVY(-GameConfig.playerMaxVelY);
								else
									player.setVX(GameConfig.playerMaxVelX);
							}
							// The hit sound plays for any contact with a spinning rotator. That
							// includes a player whose edges straddle the centre, who gets no push.
							SoundManager.playSoundOnce(zz.ballBattle.R.raw.hit);
						}
					}
					for (int honeyCombIndex = 0; honeyCombIndex < honeyCombs
							.size(); honeyCombIndex++) {
						final HoneycombSprite honeyComb = (HoneycombSprite) honeyCombs
								.get(honeyCombIndex);
						final org.cocos2d.d.a_2 playerHitbox = player
								.getHitbox(0);
						final org.cocos2d.d.a_2 honeyCombHitbox = honeyComb
								.getHitbox(0);
						final int sideOfPlayer = GeometryUtil.collisionSide(
								playerHitbox, honeyCombHitbox, player.velX,
								player.velY);
						// Any contact resets a comb that isHiding().
						if (honeyComb.isHiding() && sideOfPlayer != -1)
							honeyComb.reset();
						// Combs block like walls. Side 0 puts the player on top of the comb and
						// side 1 under it, both reversing vy. Sides 2 and 3 move the player to the
						// left or right and reverse both velocities.
						if (sideOfPlayer == 0) {
							player.b(
									player.u(),
									org.cocos2d.d.a_2.b(honeyCombHitbox));
							player.setVY(-player.velY / 1.0f);
							SoundManager
									.playSoundOnce(zz.ballBattle.R.raw.hit);
						} else if (sideOfPlayer == 1) {
							player.b(player.u(),
									org.cocos2d.d.a_2.f(honeyCombHitbox)
											- org.cocos2d.d.a_2.h(playerHitbox));
							player.setVY(-player.velY / 1.0f);
							SoundManager
									.playSoundOnce(zz.ballBattle.R.raw.hit);
						}
						else if (sideOfPlayer == 2) {
							player.b(org.cocos2d.d.a_2
									.e(honeyCombHitbox)
									- org.cocos2d.d.a_2
											.g(playerHitbox) / 2.0f,
									player.v());
							player.setVX(-player.velX / 1.0f);
							player.setVY(-player.velY / 1.0f);
							SoundManager
									.playSoundOnce(zz.ballBattle.R.raw.hit);
						}
						else if (sideOfPlayer == 3) {
							player.b(org.cocos2d.d.a_2
									.a(honeyCombHitbox)
									+ org.cocos2d.d.a_2
											.g(playerHitbox) / 2.0f,
									player.v());
							player.setVX(-player.velX / 1.0f);
							player.setVY(-player.velY / 1.0f);
							SoundManager
									.playSoundOnce(zz.ballBattle.R.raw.hit);
						}
						else if (sideOfPlayer != -1) {
							// Any other contact reverses both velocities.
							player.moveByVelocity();
							player.setVX(-player.velX / 1.0f);
							player.setVY(-player.velY / 1.0f);
							SoundManager.playSoundOnce(
									zz.ballBattle.R.raw.hit);
						}
					}
					// Each wall has two hitboxes, 0 and 1. The first contact found ends both loops
					// through bl, so at most one wall part acts on the player each tick.
					for (int wallIndex = 0; wallIndex < walls.size(); wallIndex++) {
						final Wall wall = (Wall) walls.get(wallIndex);
						final org.cocos2d.d.a_2 playerHitbox = player
								.getHitbox(0);
						boolean bl = false;
						for (int boundingBoxIndex = 0; boundingBoxIndex <= 1; boundingBoxIndex++) {
							final org.cocos2d.d.a_2 wallHitbox = wall
									.getHitbox(boundingBoxIndex);
							final int sideOfPlayer = GeometryUtil
									.collisionSide(playerHitbox, wallHitbox,
											player.velX, player.velY);
							// Landing keeps the current velocities and sets state 0. The support
							// check after player.tick() later makes the player fall once it leaves
							// the wall.
							if (sideOfPlayer == 0) {
								// The player lands on the wall and remembers it.
								player.b(player.u(),
										org.cocos2d.d.a_2.b(wallHitbox));
								player.setState((byte) 0);
								if (lastWall != wall) {
									lastWall = wall;
								}
								bl = true;
								break;
							}
							// Side 1 puts the player just below the wall: its y becomes the wall
							// part's f edge minus the player box's h.
							if (sideOfPlayer == 1) {
								player.b(player.u(),
										org.cocos2d.d.a_2.f(wallHitbox)
												- org.cocos2d.d.a_2
														.h(playerHitbox));
								player.setVY(-player.velY / 1.0f);
								SoundManager.playSoundOnce(
										zz.ballBattle.R.raw.hit);

								bl = true;
								break;
							}
							if (sideOfPlayer == 2) {
								player.b(org.cocos2d.d.a_2
										.e(wallHitbox)
										- org.cocos2d.d.a_2
												.g(playerHitbox) / 2.0f,
										player.v());
								player.setVX(-player.velX / 1.0f);
								player.setVY(-player.velY / 1.0f);
								SoundManager.playSoundOnce(
										zz.ballBattle.R.raw.hit);

								bl = true;
								break;
							}
							if (sideOfPlayer == 3) {
								player.b(org.cocos2d.d.a_2
										.a(wallHitbox)
										+ org.cocos2d.d.a_2
												.g(playerHitbox) / 2.0f,
										player.v());
								player.setVX(-player.velX / 1.0f);
								player.setVY(-player.velY / 1.0f);
								SoundManager.playSoundOnce(
										zz.ballBattle.R.raw.hit);

								bl = true;
								break;
							}

							if (sideOfPlayer != -1) {
								player.moveByVelocity();
								player.setVX(-player.velX / 1.0f);
								player.setVY(-player.velY / 1.0f);
								SoundManager.playSoundOnce(
										zz.ballBattle.R.raw.hit);

								bl = true;
								break;
							}
						}
						if (bl)
							break;
					}
				}
			} else {
				// A player that is not alive is still ticked, but it takes no input and has no
				// collisions.
				player.tick();
			}
		}
		// Published every tick from hitbox 1, even while the player is eaten.
		GameConfig.playerTopY = org.cocos2d.d.a_2
				.b(player.getHitbox(1));
		// Enemies are ticked from the end of the list, and each one's collisions are resolved
		// right after its own tick.
		for (int monsterIndex = enemies.size() - 1; monsterIndex >= 0; monsterIndex--) {
			final Enemy monster = (Enemy) enemies.get(monsterIndex);
			monster.tick();
			final boolean spawning;
			if (monster.curState == 3
					|| monster.curState == 2) {
				spawning = true;
			} else {
				spawning = false;
			}
			// Only states 3 and 2 meet the player here. Head contact (monster hitbox 2 against
			// player hitbox 1) reverses the monster and costs the player a life. Otherwise the
			// monster's feet bounce off the player's feet box as off a wall, and a side outside 0
			// to 3 is ignored.
			if (spawning) {
				final org.cocos2d.d.a_2 footHitbox = player
						.getHitbox(0);
				final org.cocos2d.d.a_2 headHitbox = player
						.getHitbox(1);
				final org.cocos2d.d.a_2 monsterFeet = monster
						.getHitbox(0);
				final org.cocos2d.d.a_2 monsterHead = monster
						.getHitbox(2);
				if (player.canBeHit()
						&& GeometryUtil.collisionSide(monsterHead, headHitbox,
								monster.velX, monster.velY) != -1) {
					monster.setVX(-monster.velX);
					monster.setVY(-monster.velY);
					releasePlayer();
				} else {
					final int sideOfPlayer = GeometryUtil.collisionSide(
							monsterFeet, footHitbox, monster.velX,
							monster.velY);
					if (sideOfPlayer != -1) {
						if (sideOfPlayer == 0) {
							monster.b(monster.u(),
									org.cocos2d.d.a_2.b(footHitbox));
							monster.setVY(-monster.velY / 1.0f);
						}
						else if (sideOfPlayer == 1) {
							monster.b(monster.u(),
									org.cocos2d.d.a_2.f(footHitbox)
											- org.cocos2d.d.a_2
													.h(monsterFeet));
							monster.setVY(-monster.velY / 1.0f);
						}
						else if (sideOfPlayer == 2) {
							monster.b(org.cocos2d.d.a_2
									.e(footHitbox)
									- org.cocos2d.d.a_2
											.g(monsterFeet) / 2.0f,
									monster.v());
							monster.setVX(-monster.velX / 1.0f);
						}
						else if (sideOfPlayer == 3) {
							monster.b(org.cocos2d.d.a_2
									.a(footHitbox)
									+ org.cocos2d.d.a_2
											.g(monsterFeet) / 2.0f,
									monster.v());
							monster.setVX(-monster.velX / 1.0f);
						}
					}
				}
			}
			// A monster that is not alive skips the monster, boss, rotator, comb and wall passes
			// below.
			if (!monster.isAlive())
				continue;
			// The moving monster bounces and passes its reversed speed to the other. For example,
			// a monster with vy 4 landing (side 0) on one with vy 1 ends with vy -4, and the
			// other's vy becomes 1 + (-4) = -3. Sides 0 to 3 stop at the first contact, while
			// other contacts keep scanning.
			for (int monsterIndex2 = enemies.size() - 1; monsterIndex2 >= 0; monsterIndex2--) {
				final Enemy monster2 = (Enemy) enemies.get(monsterIndex2);
				if (monster2 == monster)
					continue;
				final org.cocos2d.d.a_2 hitbox1 = monster.getHitbox(0);
				final org.cocos2d.d.a_2 hitbox2 = monster2.getHitbox(0);
				final int sideOfMonster = GeometryUtil.collisionSide(hitbox1,
						hitbox2, monster.velX, monster.velY);
				if (sideOfMonster == 0) {
					// Snap the monster onto monster2 and pass its vertical
					// velocity on.
					monster.b(monster.u(),
							org.cocos2d.d.a_2.b(hitbox2));
					monster.setVY(-monster.velY / 1.0f);
					monster2.setVY(monster2.velY + monster.velY / 1.0f);
					break;
				}
				else if (sideOfMonster == 1) {
					monster.b(monster.u(),
							org.cocos2d.d.a_2.f(hitbox2)
									- org.cocos2d.d.a_2.h(hitbox1));
					monster.setVY(-monster.velY / 1.0f);
					monster2.setVY(monster2.velY + monster.velY / 1.0f);
					break;
				}
				else if (sideOfMonster == 2) {
					monster.b(org.cocos2d.d.a_2.e(hitbox2)
							- org.cocos2d.d.a_2.g(hitbox1) / 2.0f,
							monster.v());
					monster.setVX(-monster.velX / 1.0f);
					monster2.setVX(monster2.velX + monster.velX / 1.0f);
					break;
				}
				else if (sideOfMonster == 3) {
					monster.b(org.cocos2d.d.a_2.a(hitbox2)
							+ org.cocos2d.d.a_2.g(hitbox1) / 2.0f,
							monster.v());
					monster.setVX(-monster.velX / 1.0f);
					monster2.setVX(monster2.velX + monster.velX / 1.0f);
					break;
				}
				else if (sideOfMonster != -1) {
					// Any other contact reverses both velocities and passes
					// them on to monster2.
					monster.moveByVelocity();
					monster.setVY(-monster.velY / 1.0f);
					monster.setVX(-monster.velX / 1.0f);
					monster2.setVX(monster2.velX + monster.velX / 1.0f);
					monster2.setVY(monster2.velY + monster.velY / 1.0f);
				}
			}
			// Against a boss only the monster is moved and reversed, and the boss's velocity is
			// untouched. Contacts outside sides 0 to 3 are ignored.
			for (int bossIndex = bosses.size() - 1; bossIndex >= 0; bossIndex--) {
				final GameObject boss = (GameObject) bosses
						.get(bossIndex);
				final org.cocos2d.d.a_2 monsterHitbox = monster
						.getHitbox(0);
				final org.cocos2d.d.a_2 bossHitbox = boss.getHitbox(0);
				final int sideOfBoss = GeometryUtil.collisionSide(
						monsterHitbox, bossHitbox, monster.velX, monster.velY);
				if (sideOfBoss == 0) {
					monster.b(monster.u(),
							org.cocos2d.d.a_2.b(bossHitbox));
					monster.setVY(-monster.velY / 1.0f);
					break;
				}
				if (sideOfBoss == 1) {
					monster.b(monster.u(),
							org.cocos2d.d.a_2.f(bossHitbox)
									- org.cocos2d.d.a_2.h(monsterHitbox));
					monster.setVY(-monster.velY / 1.0f);
					break;
				}
				if (sideOfBoss == 2) {
					monster.b(org.cocos2d.d.a_2.e(bossHitbox)
							- org.cocos2d.d.a_2.g(monsterHitbox) / 2.0f,
							monster.v());
					monster.setVX(-monster.velX / 1.0f);
					break;
				}
				if (sideOfBoss == 3) {
					monster.b(org.cocos2d.d.a_2.a(bossHitbox)
							+ org.cocos2d.d.a_2.g(monsterHitbox) / 2.0f,
							monster.v());
					monster.setVX(-monster.velX / 1.0f);
					break;
				}
			}
			// Same rotator rule as for the player, using enemyMaxVelY (emaxvy) vertically and
			// enemyMaxVelX (emaxvx) horizontally.
			for (int rotatorIndex = 0; rotatorIndex < rotators.size(); rotatorIndex++) {
				final RotatorSprite rotator = (RotatorSprite) rotators
						.get(rotatorIndex);
				final org.cocos2d.d.a_2 hitbox2 = monster.getHitbox(0);
				if (!rotator.isSpinning()) {
					if (org.cocos2d.d.a_2.a(hitbox2,
							rotator.getHitbox(0)))
						rotator.setState((byte) 1);
					continue;
				}
				final org.cocos2d.d.a_2 hitbox3 = rotator.getHitbox(1);
				if (GeometryUtil.collisionSide(hitbox2, hitbox3, monster.velX,
						monster.velY) != -1) {
					final float rotatorX = org.cocos2d.d.a_2
							.c(hitbox3);
					final float rotatorY = org.cocos2d.d.a_2
							.d(hitbox3);
					// Unlike the player's rule, a monster that is not left of the centre is always
					// pushed, by -enemyMaxVelY or +enemyMaxVelX. No sound plays for monsters.
					if (org.cocos2d.d.a_2.a(hitbox2) < rotatorX) {
						if (org.cocos2d.d.a_2.f(hitbox2) >= rotatorY)
							monster.setVY(GameConfig.enemyMaxVelY);
						else
							monster.setVX(-GameConfig.enemyMaxVelX);
					} else if (org.cocos2d.d.a_2.b(hitbox2) <= rotatorY)
						monster.setVY(-GameConfig.enemyMaxVelY);
					else
						monster.setVX(GameConfig.enemyMaxVelX);
				}
			}
			for (int honeyCombIndex = 0; honeyCombIndex < honeyCombs.size(); honeyCombIndex++) {
				final HoneycombSprite honeyComb = (HoneycombSprite) honeyCombs
						.get(honeyCombIndex);
				final org.cocos2d.d.a_2 monsterHitbox = monster
						.getHitbox(0);
				final org.cocos2d.d.a_2 combHitbox = honeyComb.getHitbox(0);
				final int honeySide = GeometryUtil.collisionSide(monsterHitbox,
						combHitbox, monster.velX, monster.velY);
				// Combs act on monsters as they do on the player, but without sound.
				if (honeyComb.isHiding() && honeySide != -1)
					honeyComb.reset();
				
				if (honeySide == 0) {
					monster.b(monster.u(),
							org.cocos2d.d.a_2.b(combHitbox));
					monster.setVY(-monster.velY / 1.0f);
				}
				else if (honeySide == 1) {
					monster.b(monster.u(),
							org.cocos2d.d.a_2.f(combHitbox)
									- org.cocos2d.d.a_2.h(monsterHitbox));
					monster.setVY(-monster.velY / 1.0f);
				}
				else if (honeySide == 2) {
					monster.b(org.cocos2d.d.a_2.e(combHitbox)
							- org.cocos2d.d.a_2.g(monsterHitbox) / 2.0f,
							monster.v());
					monster.setVX(-monster.velX / 1.0f);
					monster.setVY(-monster.velY / 1.0f);
				}
				else if (honeySide == 3) {
					monster.b(org.cocos2d.d.a_2.a(combHitbox)
							+ org.cocos2d.d.a_2.g(monsterHitbox) / 2.0f,
							monster.v());
					monster.setVX(-monster.velX / 1.0f);
					monster.setVY(-monster.velY / 1.0f);
				}
				else if (honeySide != -1) {
					monster.moveByVelocity();
					monster.setVX(-monster.velX / 1.0f);
					monster.setVY(-monster.velY / 1.0f);
				}
			}
			for (int wallIndex = 0; wallIndex < walls.size(); wallIndex++) {
				final Wall wall = (Wall) walls.get(wallIndex);
				final org.cocos2d.d.a_2 monsterHitbox = monster
						.getHitbox(0);
				boolean collisionForThisWall = false;
				for (int i = 0; i <= 1; i++) {
					final org.cocos2d.d.a_2 wallHitboxPart = wall
							.getHitbox(i);
					final int sideOfMonster = GeometryUtil.collisionSide(
							monsterHitbox, wallHitboxPart, monster.velX,
							monster.velY);
					if (sideOfMonster == 0) {
						// The monster lands on the wall.
						monster.b(monster.u(),
								org.cocos2d.d.a_2.b(wallHitboxPart));
						// A landing monster in state 4 or 20 changes to state 6 and keeps its
						// velocity.
						if (monster.curState == 4
								|| monster.curState == 20) {
							monster.setState((byte) 6);
						}
						collisionForThisWall = true;
					}
					else if (sideOfMonster == 1) {
						monster.b(monster.u(),
								org.cocos2d.d.a_2.f(wallHitboxPart)
										- org.cocos2d.d.a_2.h(monsterHitbox));
						monster.setVY(-monster.velY / 1.0f);
						collisionForThisWall = true;
					}
					else if (sideOfMonster == 2) {
						monster.b(org.cocos2d.d.a_2
								.e(wallHitboxPart)
								- org.cocos2d.d.a_2
										.g(monsterHitbox) / 2.0f,
								monster.v());
						monster.setVX(-monster.velX / 1.0f);
						collisionForThisWall = true;
					}
					else if (sideOfMonster == 3) {
						monster.b(org.cocos2d.d.a_2
								.a(wallHitboxPart)
								+ org.cocos2d.d.a_2
										.g(monsterHitbox) / 2.0f,
								monster.v());
						monster.setVX(-monster.velX / 1.0f);
						collisionForThisWall = true;
					}
					
					else if (sideOfMonster != -1) {
						monster.moveByVelocity();
						if (monster.curState == 4
								|| monster.curState == 20) {
							monster.setState((byte) 6);
						}
						monster.setVX(-monster.velX / 1.0f);
						monster.setVY(-monster.velY / 1.0f);
						collisionForThisWall = true;
					}
					// One contact ends the scan of this wall's parts, and the check below ends the
					// wall loop.
					if (collisionForThisWall)
						break;
				}
				
				if (collisionForThisWall)
					break;
			}
		}
		
		// playerCenterY, playerX and playerAimX are published before the bosses tick below.
		// playerX and playerAimX both take the player's x.
		GameConfig.playerCenterY = org.cocos2d.d.a_2
				.d(player.getHitbox(0));
		GameConfig.playerX = player.u();
		GameConfig.playerAimX = player.u();
		for (int bossIndex = bosses.size() - 1; bossIndex >= 0; bossIndex--) {
			final GameObject bossObject = (GameObject) bosses.get(bossIndex);
			if (bossObject instanceof Boss1) {
				final Boss1 newBoss1 = (Boss1) bossObject;
				newBoss1.tick();
				// A Boss1 in state 4 neither pushes the player nor bounces off anything.
				if (newBoss1.curState != 4) {
					final org.cocos2d.d.a_2 playerHitbox = player
							.getHitbox(0);
					final int sideOfPlayer = GeometryUtil.collisionSide(
							newBoss1.getHitbox(0), playerHitbox, newBoss1.velX,
							newBoss1.velY);
					if (sideOfPlayer != -1) {
						// Any contact costs the player a life when canBeHit() allows, and then the
						// boss's reversed speed is added to the player's. For example, a boss with
						// vy 3 touching on side 0 ends with vy -3, and a player with vy 1 gets 1 +
						// (-3) = -2.
						if (player.canBeHit()) {
							releasePlayer();
						}
						if (sideOfPlayer == 0 || sideOfPlayer == 1) {
							// Reverse the boss's vertical velocity and pass it
							// on to the player.
							newBoss1.moveByVelocity();
							newBoss1.setVY(-newBoss1.velY / 1.0f);
							player.setVY(player.velY
									+ newBoss1.velY / 1.0f);
						} else if (sideOfPlayer == 2 || sideOfPlayer == 3) {
							// Reverse the boss's horizontal velocity and pass
							// it on to the player.
							newBoss1.moveByVelocity();
							newBoss1.setVX(-newBoss1.velX / 1.0f);
							player.setVX(player.velX
									+ newBoss1.velX / 1.0f);
						} else {
							// Any other contact reverses both velocities.
							newBoss1.moveByVelocity();
							newBoss1.setVX(-newBoss1.velX / 1.0f);
							newBoss1.setVY(-newBoss1.velY / 1.0f);
							player.setVX(player.velX
									+ newBoss1.velX / 1.0f);
							player.setVY(player.velY
									+ newBoss1.velY / 1.0f);
						}
					}
				}
				if (newBoss1.curState != 4) {
					bounceOffMonsters(newBoss1);
					bounceOffRotators(newBoss1);
					bounceOffWalls(newBoss1);
				}
			} else if (bossObject instanceof Boss2) {
				final Boss2 newBoss2 = (Boss2) bossObject;
				newBoss2.tick();
				// A Boss2 in state 4 or 8 is skipped entirely, including the bounces below.
				if (newBoss2.curState != 4 && newBoss2.curState != 8) {
					final org.cocos2d.d.a_2 playerHitbox = player
							.getHitbox(0);
					final org.cocos2d.d.a_2 newBoss2Hitbox = newBoss2
							.getHitbox(0);
					final int sideOfPlayer = GeometryUtil.collisionSide(
							newBoss2Hitbox, playerHitbox, newBoss2.velX,
							newBoss2.velY);
					if (sideOfPlayer != -1) {
						final boolean bl8;
						// Only states 2, 9 and 3 push the player away.
						if (newBoss2.curState == 2
								|| newBoss2.curState == 9
								|| newBoss2.curState == 3) {
							bl8 = true;
						} else {
							bl8 = false;
						}
						if (bl8) {
							if (sideOfPlayer == 0 || sideOfPlayer == 1) {
								// Reverse the boss's vertical velocity and pass
								// it on to the player.
								newBoss2.setVY(-newBoss2.velY
										/ 1.0f);
								player.setVY(player.velY
										+ newBoss2.velY / 1.0f);
								// Side 0 places the boss on top of the player's box without
								// calling moveByVelocity. Side 1 sets it just under the box.
								if (sideOfPlayer == 0) {
									newBoss2.b(
													newBoss2.u(),
													org.cocos2d.d.a_2
															.b(playerHitbox));
								} else {
									newBoss2.b(
													newBoss2.u(),
													org.cocos2d.d.a_2
															.f(playerHitbox)
															- org.cocos2d.d.a_2
																	.h(newBoss2Hitbox));
								}
							} else if (sideOfPlayer == 2 || sideOfPlayer == 3) {
								// Reverse the boss's horizontal velocity and
								// pass it on to the player.
								newBoss2.moveByVelocity();
								newBoss2.setVX(-newBoss2.velX
										/ 1.0f);
								player.setVX(player.velX
										+ newBoss2.velX / 1.0f);
							} else {
								// Any other contact reverses both velocities.
								newBoss2.moveByVelocity();
								newBoss2.setVX(-newBoss2.velX
										/ 1.0f);
								newBoss2.setVY(-newBoss2.velY
										/ 1.0f);
								player.setVX(player.velX
										+ newBoss2.velX / 1.0f);
								player.setVY(player.velY
										+ newBoss2.velY / 1.0f);
							}
						}
						// A vulnerable Boss2 in state 7 hurts the player and goes to state 2. In
						// other states it costs a life unless it met the player on side 1, where
						// it was set under the player's box.
						if (newBoss2.isVulnerable()) {
							if (newBoss2.curState == 7) {
								if (player.canBeHit()) {
									player.onHit(false);
								}
								newBoss2.setState((byte) 2);
							} else {
								if (sideOfPlayer != 1) {
									this.releasePlayer();
								}
							}
						}
					}
					bounceOffMonsters(newBoss2);
					bounceOffRotators(newBoss2);
					// Boss2 bounces off walls only in state 3.
					if (newBoss2.curState == 3) {
						bounceOffWalls(newBoss2);
					}
				}
			} else if (bossObject instanceof Boss3) {
				final Boss3 boss3 = (Boss3) bossObject;
				boss3.tick();
				// A live Boss3 costs the player a life on any contact. It adds its own vy (sides 0
				// and 1) or its vx (any other side) to the player's, and does not change its own
				// velocity.
				if (boss3.isAlive()) {
					final org.cocos2d.d.a_2 playerHitbox = player
							.getHitbox(0);
					final org.cocos2d.d.a_2 bossHitbox = boss3
							.getHitbox(0);
					final int sideOfPlayer = GeometryUtil.collisionSide(
							bossHitbox, playerHitbox, boss3.velX,
							boss3.velY);
					if (sideOfPlayer != -1) {
						if (player.canBeHit()) {
							this.releasePlayer();
						}
						if (sideOfPlayer == 0) {
							player.setVY(player.velY
									+ boss3.velY / 1.0f);
						} else if (sideOfPlayer == 1) {
							player.setVY(player.velY
									+ boss3.velY / 1.0f);
						} else {
							player.setVX(player.velX
									+ boss3.velX / 1.0f);
						}
					}
				}
				// Boss3 bounces off monsters and rotators only while vulnerable, and never off
				// walls here.
				if (boss3.isVulnerable()) {
					bounceOffMonsters(boss3);
					bounceOffRotators(boss3);
				}
			}
		}
		for (int bulletIndex = bullets.size() - 1; bulletIndex >= 0; bulletIndex--) {
			final Boss bulletInstance = (Boss) bullets.get(bulletIndex);
			bulletInstance.tick();
			if (player.canBeHit()
					&& org.cocos2d.d.a_2.a(player.getFirstHitbox(),
							bulletInstance.getFirstHitbox())) {
				// A bullet that touches a hittable player hurts it. Kind 3 bullets are not sent to
				// onDefeat() and carry on.
				if (bulletInstance.kind != 3) {
					bulletInstance.onDefeat();
				}
				player.onHit(true);
			}

			// Kinds 3 and 4 pass through walls. The others bounce off the first wall part they
			// touch, and the labelled break ends both loops.
			if (bulletInstance.kind != 3
					&& bulletInstance.kind != 4) {
				final org.cocos2d.d.a_2 bounds = bulletInstance.getFirstHitbox();
				wallLoop: for (int wallIndex = 0; wallIndex < walls
						.size(); wallIndex++) {
					final Wall wallNode = (Wall) walls.get(wallIndex);
					for (int j = 0; j <= 1; j++) {
						final org.cocos2d.d.a_2 part = wallNode
								.getHitbox(j);
						final int collisionSide = GeometryUtil.collisionSide(
								bounds, part, bulletInstance.velX,
								bulletInstance.velY);
						if (collisionSide == 0) {
							// Snap the bullet onto the wall and reverse the
							// vertical velocity.
							bulletInstance.b(bulletInstance.u(),
									org.cocos2d.d.a_2.b(part));
							bulletInstance.setVY(-bulletInstance.velY);
							break wallLoop;
						}
						if (collisionSide == 1) {
							// Snap the bullet below the wall and reverse the
							// vertical velocity.
							bulletInstance.b(bulletInstance.u(),
									org.cocos2d.d.a_2.f(part)
											- org.cocos2d.d.a_2.h(bounds));
							bulletInstance.setVY(-bulletInstance.velY);
							break wallLoop;
						}
						if (collisionSide == 2) {
							// Snap the bullet to the left of the wall and
							// reverse the horizontal velocity.
							bulletInstance.b(org.cocos2d.d.a_2.e(part)
									- org.cocos2d.d.a_2.g(bounds) / 2.0f,
									bulletInstance.v());
							bulletInstance.setVX(-bulletInstance.velX);
							break wallLoop;
						}
						if (collisionSide == 3) {
							// Snap the bullet to the right of the wall and
							// reverse the horizontal velocity.
							bulletInstance.b(org.cocos2d.d.a_2.a(part)
									+ org.cocos2d.d.a_2.g(bounds) / 2.0f,
									bulletInstance.v());
							bulletInstance.setVX(-bulletInstance.velX);
							break wallLoop;
						}
						if (collisionSide != -1) {
							// Any other contact reverses both velocities.
							bulletInstance.moveByVelocity();
							bulletInstance.setVX(-bulletInstance.velX);
							bulletInstance.setVY(-bulletInstance.velY);
							break wallLoop;
						}
					}
				}
			}
		}
		// Explosions are only ticked here; removeActor takes them out of the list.
		for (int explosionIndex = explosions.size() - 1; explosionIndex >= 0; explosionIndex--) {
			final Explosion explosion = (Explosion) explosions.get(explosionIndex);
			explosion.tick();
		}
		// A fish catches the player when the player is neither eaten
		// nor invulnerable, the player's x lies between getMinX() and getMaxX(), the fish
		// isAtEdge(), and the boxes overlap. A catch of the player ends this loop for the tick.
		for (int fishIndex = 0; fishIndex < fishes.size(); fishIndex++) {
			final Fish fish = (Fish) fishes.get(fishIndex);
			fish.tick();
			final org.cocos2d.d.a_2 playerCenterHitbox = player
					.getFirstHitbox();
			final org.cocos2d.d.a_2 fishHitbox = fish
					.getHitbox(0);
			final boolean catchable = !player.eaten && !player.invulnerable;
			if (catchable
					&& player.u() >= fish.getMinX()
					&& player.u() <= fish.getMaxX()
					&& fish.isAtEdge()
					&& org.cocos2d.d.a_2.a(playerCenterHitbox,
							fishHitbox)) {
				// A fish that catches the player stops the whole fish loop, so later fish are not
				// ticked this tick and pickTarget does not run for this one.
				fish.attach(player);
				break;
			}
			final org.cocos2d.d.a_2 fishHitbox2 = fish
					.getHitbox(0);
			// If the player is not caught, a fish catches the first matching enemy. pickTarget
			// still runs for the same fish afterwards.
			for (int m = 0; m < enemies.size(); m++) {
				final Enemy monster = (Enemy) enemies.get(m);
				final org.cocos2d.d.a_2 monsterCenterHitbox = monster.getFirstHitbox();
				if (!monster.eaten
						&& monster.u() >= fish.getMinX()
						&& monster.u() <= fish.getMaxX()
						&& fish.isAtEdge()
						&& org.cocos2d.d.a_2.a(
								monsterCenterHitbox, fishHitbox2))
				{
					fish.attach(monster);
					break;
				}
			}
			pickTarget(fish);
		}
		// updateView runs only when logic() gets this far, so the boost countdown pauses along
		// with the game.
		updateView();
	}

	/**
	 * Attaches the fish to the first matching boss: an inactive Boss1, or an inactive Boss2 in
	 * state 3 or 4, in either case with y at most fishReachY.
	 */
	private void pickTarget(Fish disc) {
		disc.getHitbox(0);
		// Scans bosses in list order and attaches at most one. Boss3 is never chosen, and a Boss1
		// qualifies in any state.
		for (int i = 0; i < bosses.size(); i++) {
			final GameObject monster = (GameObject) bosses.get(i);
			if (monster instanceof Boss1) {
				final Boss1 boss1 = (Boss1) monster;
				if (!boss1.eaten && boss1.v() <= GameConfig.fishReachY) {
					disc.attach(boss1);
					return;
				}
			} else if (monster instanceof Boss2) {
				final Boss2 newBoss2 = (Boss2) monster;
				if ((newBoss2.curState == 3 || newBoss2.curState == 4)
						&& !newBoss2.eaten
						&& newBoss2.v() <= GameConfig.fishReachY) {
					disc.attach(newBoss2);
					return;
				}
			}
		}
	}

	/**
	 * With reloadScene true the map is built from scratch. With false the map restarts in place,
	 * keeping walls, fish, rotators, clouds and honeycombs but resetting their state.
	 */
	public final void loadLevel(final boolean reloadScene) {
		// Only maps m1 to m5 open freely; for example, levelIndex 4 loads map/m5.xml. Beyond them,
		// unless DEBUG is set, purchase "01" starts instead.
		if (GameConfig.levelIndex + 1 < 6 || GameConfig.DEBUG) {
			final String id = "map/m" + ((GameConfig.levelIndex + 1)) + ".xml";
			// All map keys are read from this XmlConfig. It supplies the player and enemy tuning
			// used by logic() and the bubble drop count used by spawnDrop.
			final XmlConfig resourceManager = new XmlConfig(id);
			GameConfig.playerStartX = resourceManager.getInt("initX");
			GameConfig.playerStartY = resourceManager.getInt("initY");
			GameConfig.playerStartFacing = (byte) resourceManager.getInt("initDir");
			GameConfig.playerHp = resourceManager.getInt("hp");
			GameConfig.playerWalkVelX = resourceManager.getFloat("pvx");
			GameConfig.playerFlapAccelX = resourceManager.getFloat("pax");
			GameConfig.playerMaxVelX = resourceManager.getFloat("pmaxvx");
			GameConfig.playerFlapAccelY = resourceManager.getFloat("pay");
			GameConfig.playerMaxVelY = resourceManager.getFloat("pmaxvy");
			GameConfig.enemyAccelX = resourceManager.getFloat("eax");
			GameConfig.enemyMaxVelX = resourceManager.getFloat("emaxvx");
			GameConfig.enemyRiseAccelY = resourceManager.getFloat("eay");
			GameConfig.enemyMaxVelY = resourceManager.getFloat("emaxvy");
			GameConfig.bubbleDropsLeft = resourceManager.getInt("p1");
			// Clearing started keeps logic() idle until startRound. over and pauseMenuOpen are
			// cleared so touches work again.
			started = false;
			pauseMenuOpen = false;
			over = false;
			// The player respawns with false here, while onPlayerHit uses respawn(true) after a
			// lost life.
			player.respawn(false);
			final Bounds screen = this.screen;
			screen.x = 0.0f;
			screen.y = 0.0f;
			// livesMovedIn counts lives moved from stock during this round, and checkWin hands
			// them back.
			GameConfig.livesMovedIn = 0;
			if (reloadScene) {
				// A full load shows background and adds the map's bg texture, centred on the
				// design screen.
				background.b_(true);
				final EmptyLayer defaultVisibility = background;
				final org.cocos2d.b.d view = ResourceLoader
						.loadTexture(resourceManager
								.getString("bg"));
				view.b(GameConfig.designWidth / 2.0F,
						GameConfig.designHeight / 2.0F);
				defaultVisibility.a(view);
			}
			// nightValue 0 marks a day map. hySprite stays hidden, and no type 2 drops or boosts
			// occur.
			GameConfig.nightValue = resourceManager.getInt("night");
			this.setHyVisible(GameConfig.nightValue != 0);
			// The joystick stays hidden and the start prompt stays shown until startRound.
			this.joystick.a_(false);
			this.startButton.a_(true);
			// Moving actors are always cleared, each disposed by clearList, and rebuilt from the
			// map.
			clearList(this.enemies);
			clearList(this.bosses);
			clearList(this.bullets);
			clearList(this.arrows);
			clearList(this.explosions);
			clearList(this.drops);
			// A restart keeps the scenery objects and only resets their state: rotators stop,
			// clouds reset, and combs go to state 0 with frameCount 375.
			if (!reloadScene) {
				for (int i = 0; i < this.rotators.size(); i++) {
					((RotatorSprite) this.rotators.get(i))
							.setState((byte) 0);
				}
				for (int i = this.clouds.size() - 1; i >= 0; --i) {
					((Cloud) this.clouds.get(i)).reset();
				}
				for (int i = this.honeyCombs.size() - 1; i >= 0; --i) {
					final HoneycombSprite honeyCombSprite = (HoneycombSprite) this.honeyCombs
							.get(i);
					honeyCombSprite
							.setState((byte) 0);
					honeyCombSprite.frameCount = 375;
				}
			} else {
				clearList(this.walls);
				clearList(this.fishes);
				clearList(this.rotators);
				clearList(this.clouds);
				clearList(this.honeyCombs);
			}
			// All score counters and any running boost start from zero.
			this.score = 0;
			this.smallKills = 0;
			bigKills = 0;
			this.comboKills = 0;
			this.bonusCount = 0;
			GameConfig.hyBoostTicksLeft = 0;
			// Only a full load resets actorLayer's position and adds the player and background to
			// it.
			if (reloadScene) {
				this.actorLayer.b(0.0F, 0.0F);
				this.actorLayer.b_(true);
				this.actorLayer.a(this.player, 10);
				this.actorLayer.a(this.background, 0);
			}
			this.updateScore();
			// The hp bar shows the map's hp before any lives are moved in.
			this.hpBar.playAnimation(GameConfig.playerHp);
			this.updateView();
			final ArrayList list = resourceManager
					.getList("enemys");
			if (list != null) {
				// Each enemy spawns at x, y with dir as the third constructor value. It stays in
				// its initial state until startRound sets state 1.
				for (final XmlConfig xmlConfig : (ArrayList<XmlConfig>) list) {
					xmlConfig.getInt("type");
					final float spawnX = xmlConfig.getInt("x");
					final float spawnY = xmlConfig.getInt("y");
					final int spawnSpeed = xmlConfig.getInt("dir");
					final Enemy enemy = new Enemy(spawnX, spawnY,
							spawnSpeed);
					this.enemies.add(enemy);
					this.actorLayer.a(enemy, 10);
				}
			}
			final ArrayList list2 = resourceManager
					.getList("bosss");
			if (list2 != null) {
				for (final XmlConfig xmlConfig2 : (ArrayList<XmlConfig>) list2) {
					final int type = xmlConfig2.getInt("type");
					GameObject monster2 = null;
					// Map type 1 builds a Boss2, type 2 a Boss3 and type 3 a Boss1, each from x,
					// y, dir and hp.
					if (type == 1) {
						monster2 = new Boss2(xmlConfig2.getInt("x"),
								xmlConfig2.getInt("y"), xmlConfig2.getInt("dir"),
								xmlConfig2.getInt("hp"));
					} else if (type == 2) {
						monster2 = new Boss3(xmlConfig2.getInt("x"),
								xmlConfig2.getInt("y"), xmlConfig2.getInt("dir"),
								xmlConfig2.getInt("hp"));
					} else if (type == 3) {
						monster2 = new Boss1(xmlConfig2.getInt("x"),
								xmlConfig2.getInt("y"), xmlConfig2.getInt("dir"),
								xmlConfig2.getInt("hp"));
					}
					this.bosses.add(monster2);
					this.actorLayer.a(monster2, 10);
				}
			}
			// Scenery is built only on a full load, since a restart keeps it. Walls go at z 1,
			// fish at z 20, and rotators, clouds and combs at z 5.
			if (reloadScene) {
				final ArrayList list4 = resourceManager
						.getList("walls");
				if (list4 != null) {
					for (final XmlConfig xmlConfig3 : (ArrayList<XmlConfig>) list4) {
						final int type = xmlConfig3.getInt("type");
						final int spawnX = xmlConfig3.getInt("x");
						final int spawnY = xmlConfig3.getInt("y");
						final Wall wall = new Wall(type, spawnX, spawnY);
						this.walls.add(wall);
						this.actorLayer.a(wall, 1);
					}
				}
				final ArrayList list5 = resourceManager
						.getList("fishs");
				if (list5 != null) {
					for (final XmlConfig xmlConfig4 : (ArrayList<XmlConfig>) list5) {
						final int type = xmlConfig4.getInt("type");
						final int spawnX = xmlConfig4.getInt("x");
						final int spawnY = xmlConfig4.getInt("y");
						final int originX = xmlConfig4.getInt("bx");
						final int originY = xmlConfig4.getInt("ex");
						final int atRestY = xmlConfig4.getInt("h");
						final float horizontalVelocity = xmlConfig4.getFloat("vx");
						final int di = xmlConfig4.getInt("dir");
						final float velocityY = xmlConfig4.getFloat("vy");
						final Fish disc = new Fish(type, spawnX, spawnY,
								originX, originY, atRestY, horizontalVelocity,
								di, velocityY);
						this.fishes.add(disc);
						this.actorLayer.a(disc, 20);
						// Fish kind 0 adds a water sprite and kind 1 a grass sprite. The first
						// fish's kind also picks the music below.
						if (disc.kind == 0) {
							final AnimatedSprite sprite = ResourceLoader
									.loadSheet("map/water.sprite",
											"map/water.png");
							sprite.playAnimation(0);
							sprite.b(GameConfig.designWidth / 2.0f - 2.5f,
									GameConfig.offsetY - 8.0f - 25.0f);
							this.actorLayer.a(sprite, 20);
						} else if (disc.kind == 1) {
							final AnimatedSprite sprite2 = ResourceLoader
									.loadSheet("map/cao.sprite", "map/cao.png");
							sprite2.playAnimation(0);
							sprite2.b(GameConfig.designWidth / 2.0F,
									GameConfig.offsetY);
							this.actorLayer.a(sprite2, 20);
						}
					}
				}
				final ArrayList list6 = resourceManager
						.getList("rotators");
				if (list6 != null) {
					for (final XmlConfig xmlConfig5 : (ArrayList<XmlConfig>) list6) {
						xmlConfig5.getInt("type");
						final int spawnX = xmlConfig5.getInt("x");
						final int spawnY = xmlConfig5.getInt("y");
						final int time = xmlConfig5.getInt("time");
						final RotatorSprite rotatorSprite = new RotatorSprite(
								spawnX, spawnY, time);
						this.rotators.add(rotatorSprite);
						this.actorLayer.a(rotatorSprite, 5);
					}
				}
				final ArrayList list7 = resourceManager
						.getList("clouds");
				if (list7 != null) {
					for (final XmlConfig xmlConfig6 : (ArrayList<XmlConfig>) list7) {
						xmlConfig6.getInt("type");
						final int spawnX = xmlConfig6.getInt("x");
						final int spawnY = xmlConfig6.getInt("y");
						final float duration = xmlConfig6
								.getFloat("time");
						final int inc = xmlConfig6.getInt("nums");
						final Cloud cloud = new Cloud(spawnX, spawnY,
								duration, inc);
						this.clouds.add(cloud);
						this.actorLayer.a(cloud, 5);
					}
				}
				final ArrayList list8 = resourceManager
						.getList("honeyComs");
				if (list8 != null) {
					for (final XmlConfig xmlConfig7 : (ArrayList<XmlConfig>) list8) {
						final float spawnX = (float) xmlConfig7
								.getInt("x");
						final float spawnY = (float) xmlConfig7
								.getInt("y");
						final HoneycombSprite honeyCombSprite2 = new HoneycombSprite(
								spawnX, spawnY);
						this.honeyCombs.add(honeyCombSprite2);
						this.actorLayer.a(honeyCombSprite2, 5);
					}
				}
			}
			// release() comes after every key has been read; nothing below reads the map again.
			resourceManager.release();
			// These are the score thresholds checkWin uses: beating twoStarScore earns 2 and
			// beating threeStarScore earns 3. Boss maps use 100 and 2100, and levelIndex 28 uses 1100
			// and 2000. For 4 enemies and hp 3 they are 4000 + 1000 + 1000 = 6000 and 4000 + 1500
			// + 3000 = 8500. They use hp as loaded, so lives added later do not raise them.
			if (this.bosses.size() != 0) {
				GameConfig.twoStarScore = 100;
				GameConfig.threeStarScore = 2100;
			} else {
				if (GameConfig.levelIndex == 28) {
					GameConfig.twoStarScore = 1100;
					GameConfig.threeStarScore = 2000;
				} else {
					GameConfig.twoStarScore = this.enemies.size()
							* 1000 + this.enemies.size()
							* 500 / 2 + 1000;
					GameConfig.threeStarScore = this.enemies.size()
							* 1000 + (this.enemies.size() - 1) * 500
							+ GameConfig.playerHp * 1000;
				}
			}
			if (reloadScene) {
				SoundManager.pauseLoopingMusic();
				// Boss music plays on levelIndex 9, 19 and 29, and night music on night maps;
				// otherwise the first fish's kind decides. A map with none of these stays silent
				// after pauseLoopingMusic.
				if (GameConfig.levelIndex == 9
						|| GameConfig.levelIndex == 19
						|| GameConfig.levelIndex == 29) {
					SoundManager
							.playLoopingMusic(zz.ballBattle.R.raw.bossbg);
				} else if (GameConfig.nightValue != 0) {
					SoundManager
							.playLoopingMusic(zz.ballBattle.R.raw.nightbg);
				} else if (this.fishes.size() > 0) {
					final Fish disc3 = (Fish) this.fishes
							.get(0);
					if (disc3.kind == 0) {
						SoundManager
								.playLoopingMusic(zz.ballBattle.R.raw.fishbg);
					} else {
						SoundManager
								.playLoopingMusic(zz.ballBattle.R.raw.flowerbg);
					}
				}
			}
			// Only levelIndex 0 waits for a touch, showing the tutorial on a full load. startRound
			// later removes and unloads it.
			if (GameConfig.levelIndex != 0) {
				this.startRound();
			} else if (reloadScene) {
				(this.tutorial = ResourceLoader.loadTexture("jiaocheng.png")).b(
						GameConfig.designWidth / 2.0F,
						GameConfig.designHeight / 2.0F);
				this.uiLayer.a(this.tutorial);
			}
			// Refreshes the hp bar and spare-lives label on every loaded level, whether or not the
			// round has started.
			this.updateHpLabels();
		} else {
			PurchaseManager.getInstance().startPurchase("01");
		}
	}

	/**
	 * Same pushes as for monsters, using bossMaxVelY and bossMaxVelX. An object straddling the
	 * centre reverses and steps back.
	 */
	private void bounceOffRotators(GameObject object) {
		for (int rotatorIndex = 0; rotatorIndex < rotators.size(); rotatorIndex++) {
			final RotatorSprite rotator = (RotatorSprite) rotators
					.get(rotatorIndex);
			final org.cocos2d.d.a_2 monsterHitbox = object
					.getHitbox(0);
			// A still rotator starts spinning on contact and pushes nothing that tick.
			if (!rotator.isSpinning()) {
				if (org.cocos2d.d.a_2.a(monsterHitbox,
						rotator.getHitbox(0)))
					rotator.setState((byte) 1);
				continue;
			}
			final org.cocos2d.d.a_2 rotatorHitbox = rotator
					.getHitbox(1);
			if (GeometryUtil.collisionSide(monsterHitbox, rotatorHitbox,
					object.velX, object.velY) != -1) {
				final float rotatorX = org.cocos2d.d.a_2
						.c(rotatorHitbox);
				final float rotatorY = org.cocos2d.d.a_2
						.d(rotatorHitbox);
				if (org.cocos2d.d.a_2.a(monsterHitbox) < rotatorX) {
					if (org.cocos2d.d.a_2.f(monsterHitbox) >= rotatorY)
						object.setVY(GameConfig.bossMaxVelY);
					else
						object.setVX(-GameConfig.bossMaxVelX);
				} else if (org.cocos2d.d.a_2.e(monsterHitbox) > rotatorX) {
					if (org.cocos2d.d.a_2.b(monsterHitbox) <= rotatorY)
						object.setVY(-GameConfig.bossMaxVelY);
					else
						object.setVX(GameConfig.bossMaxVelX);
				} else {
					object.setVY(-object.velY / 1.0f);
					object.setVX(-object.velX / 1.0f);
					object.moveByVelocity();
				}
			}
		}
	}

	/**
	 * Bounces a boss off the first wall part it touches, using the same snap rules as monsters,
	 * and returns right after. Landing (side 0) in state 3 switches to state 5; otherwise only a
	 * Boss2 reverses vy on landing. A contact outside sides 0 to 3 sets the object on top of the
	 * part, reverses both velocities and keeps scanning.
	 */
	private void bounceOffWalls(GameObject object) {
		for (int wallIndex = 0; wallIndex < walls.size(); wallIndex++) {
			final Wall wall = (Wall) walls.get(wallIndex);
			final org.cocos2d.d.a_2 monsterHitbox = object
					.getHitbox(0);
			for (int i = 0; i < 2; i++) {
				final org.cocos2d.d.a_2 wallHitboxPart = wall
						.getHitbox(i);
				final int sideOfMonster = GeometryUtil.collisionSide(
						monsterHitbox, wallHitboxPart, object.velX,
						object.velY);
				if (sideOfMonster == 0) {
					// Snap the object onto the wall.
					object.b(object.u(),
							org.cocos2d.d.a_2.b(wallHitboxPart));
					if (object.curState == 3) {
						object.setState((byte) 5);
						return;
					}
					if (object instanceof Boss2) {
						object.setVY(-object.velY);
					}
					return;
				}
				else if (sideOfMonster == 1) {
					// Snap the object below the wall.
					object.b(object.u(),
							org.cocos2d.d.a_2.f(wallHitboxPart)
									- org.cocos2d.d.a_2
											.h(monsterHitbox));
					object.setVY(-object.velY / 1.0f);
					return;
				}
				else if (sideOfMonster == 2) {
					// Snap the object to the left of the wall.
					object.b(org.cocos2d.d.a_2
							.e(wallHitboxPart)
							- org.cocos2d.d.a_2
									.g(monsterHitbox) / 2.0f,
							object.v());
					object.setVX(-object.velX / 1.0f);
					return;
				}
				else if (sideOfMonster == 3) {
					// Snap the object to the right of the wall.
					object.b(org.cocos2d.d.a_2
							.a(wallHitboxPart)
							+ org.cocos2d.d.a_2
									.g(monsterHitbox) / 2.0f,
							object.v());
					object.setVX(-object.velX / 1.0f);
					return;
				}
				
				if (sideOfMonster != -1) {
					object.b(object.u(),
							org.cocos2d.d.a_2.b(wallHitboxPart));
					object.setVX(-object.velX / 1.0f);
					object.setVY(-object.velY / 1.0f);
				}
			}
		}
	}

	/**
	 * Bounces a boss off the first enemy it touches, scanning from the end of the list. Only the
	 * boss is moved and reversed, and contacts outside sides 0 to 3 are ignored.
	 */
	private void bounceOffMonsters(GameObject object) {
		for (int monsterIndex = enemies.size() - 1; monsterIndex >= 0; monsterIndex--) {
			final Enemy monster = (Enemy) enemies.get(monsterIndex);
			final org.cocos2d.d.a_2 monsterHitbox = object
					.getHitbox(0);
			final org.cocos2d.d.a_2 hitbox2 = monster.getHitbox(0);
			final int sideOfMonster = GeometryUtil.collisionSide(monsterHitbox,
					hitbox2, object.velX, object.velY);
			if (sideOfMonster == 0) {
				// Snap the object onto the monster.
				object.b(object.u(),
						org.cocos2d.d.a_2.b(hitbox2));
				object.setVY(-object.velY / 1.0f);
				break;
			}
			if (sideOfMonster == 1) {
				// Snap the object below the monster.
				object.b(object.u(),
						org.cocos2d.d.a_2.f(hitbox2)
								- org.cocos2d.d.a_2.h(monsterHitbox));
				object.setVY(-object.velY / 1.0f);
				break;
			}
			if (sideOfMonster == 2) {
				// Snap the object to the left of the monster.
				object.b(org.cocos2d.d.a_2.e(hitbox2)
						- org.cocos2d.d.a_2.g(monsterHitbox) / 2.0f,
						object.v());
				object.setVX(-object.velX / 1.0f);
				break;
			}
			if (sideOfMonster == 3) {
				// Snap the object to the right of the monster.
				object.b(org.cocos2d.d.a_2.a(hitbox2)
						+ org.cocos2d.d.a_2.g(monsterHitbox) / 2.0f,
						object.v());
				object.setVX(-object.velX / 1.0f);
				break;
			}
		}
	}

	/**
	 * Returns the centre of hitbox 1 of the nearest candidate within 300 of (x, y), or null. The
	 * player is tried first, then each enemy, and a tie goes to the later candidate because of <=.
	 * If the player is 250 away and an enemy 200 away, range drops to 250 and then to 200, and the
	 * enemy's centre is returned.
	 */
	private org.cocos2d.d.f findClosestEnemy(float x, float y) {
		org.cocos2d.d.f result = null;
		float range = 300.0f;
		final org.cocos2d.d.a_2 playerHitbox1 = player.getHitbox(1);
		final float computedDist = (float) Math.sqrt(Math.pow(org.cocos2d.d.a_2
				.c(playerHitbox1) - x, 2.0)
				+ Math.pow(org.cocos2d.d.a_2.d(playerHitbox1) - y,
						2.0));
		if (computedDist <= range) {
			result = org.cocos2d.d.f
					.b(org.cocos2d.d.a_2.c(playerHitbox1),
							org.cocos2d.d.a_2.d(playerHitbox1));
			range = computedDist;
		}
		for (int enemyIndex = 0; enemyIndex < enemies.size(); enemyIndex++) {
			final Enemy enemy = (Enemy) enemies.get(enemyIndex);
			final org.cocos2d.d.a_2 enemyHitbox1 = enemy.getHitbox(1);
			final float combinedDist = (float) Math.sqrt(Math
					.pow(org.cocos2d.d.a_2.c(enemyHitbox1) - x, 2.0)
					+ Math.pow(org.cocos2d.d.a_2.d(enemyHitbox1) - y, 2.0));
			if (combinedDist <= range) {
				result = org.cocos2d.d.f.b(
						org.cocos2d.d.a_2.c(enemyHitbox1),
						org.cocos2d.d.a_2.d(enemyHitbox1));
				range = combinedDist;
			}
		}
		return result;
	}

	/**
	 * Toggles the visibility and scale of the Hy sprite to match the game
	 * configuration.
	 * 
	 * @param visible
	 *            The desired visibility of the Hy sprite.
	 */
	private void setHyVisible(boolean visible) {
		if (visible) {
			effectLayer.a_(true);
			this.hySprite.a(255);
			this.hySprite.setScale(GameConfig.nightValue / 180);
		} else {
			effectLayer.a_(false);
		}
	}

	/**
	 * Initializes the layers, sprites, and widgets for the battle screen and
	 * adds them to the scene.
	 */
	private BattleLayer() {
		this.a_4 = true;

		// Create three layers: one for the game arena, one for visual effects,
		// and one for the user interface.
		actorLayer = org.cocos2d.a.b_2.c();
		// actorLayer, effectLayer and uiLayer are added at z -1, 0 and 1, so the UI draws over the
		// effects and the effects draw over the actors.
		this.a(actorLayer, -1);

		effectLayer = org.cocos2d.a.b_2.c();
		this.a(effectLayer, 0);

		uiLayer = org.cocos2d.a.b_2.c();
		this.a(uiLayer, 1);

		// Create the player.
		player = new Player();

		// screen has the design size and is used to place the score, the stop button and the hp
		// bar. loadLevel resets its x and y.
		screen = new Bounds(GameConfig.designWidth,
				GameConfig.designHeight);

		// Hold lists of the various enemies and physical environment objects in
		// the game.
		this.enemies = new ArrayList<GameObject>();
		this.bosses = new ArrayList<GameObject>();
		this.walls = new ArrayList<GameObject>();
		this.clouds = new ArrayList<GameObject>();
		this.honeyCombs = new ArrayList<GameObject>();
		this.bullets = new ArrayList<GameObject>();
		this.arrows = new ArrayList<GameObject>();
		this.fishes = new ArrayList<GameObject>();
		this.explosions = new ArrayList<GameObject>();
		this.rotators = new ArrayList<GameObject>();
		this.drops = new ArrayList<GameObject>();

		background = new EmptyLayer();

		// Draw the in-game score display.
		this.scoreLabel = org.cocos2d.b.a_2.a("0", "ui/score.png",
				23, 26);
		this.scoreLabel.a(new org.cocos2d.d.k(255, 255, 255));
		this.uiLayer.a(this.scoreLabel);

		this.scoreShadow = org.cocos2d.b.a_2.a("0",
				"ui/score.png", 23, 26);
		this.scoreShadow.a(new org.cocos2d.d.k(0, 0, 0));

		this.tipLabel = org.cocos2d.b.a_2.a("0", "ui/score.png",
				23, 26);
		this.tipLabel.a(new org.cocos2d.d.k(0, 0, 0));
		this.tipLabel.b(0.0F, 100.0F);

		// Draw the pause button.
		this.stopButton = ResourceLoader.loadTexture("ui/stop.png");
		// The stop button sits at the top right. Its centre is half its width plus 15 in from the
		// right edge and half its height plus 5 down from the top.
		this.stopButton.b(this.screen.width - this.stopButton.a()
				/ 2.0f - 15.0f, this.screen.height
				- this.stopButton.b() / 2.0f - 5.0f);
		this.uiLayer.a(this.stopButton);

		// Draw the representation of the player's hp bar.
		this.hpBar = ResourceLoader.loadSheet("ui/hp.sprite", "ui/hp.png");
		this.hpBar.b(0.0f, this.screen.height - 15.0f);
		this.uiLayer.a(this.hpBar);

		// The start prompt.
		this.startButton = ResourceLoader.loadTexture("ui/clickBegin.png");
		// startButton is only positioned here. loadLevel shows it and startRound hides it.
		this.startButton.b(this.screen.width / 2.0f + 50.0f, 50.0f);

		// Sprite that follows the player on night levels.
		this.hySprite = ResourceLoader.loadSheet("ui/hy.sprite", "ui/hy.png");
		// hySprite goes on effectLayer at z -1. setHyVisible and the boost methods control its
		// scale and visibility.
		this.hySprite.playAnimation(0);
		this.hySprite.setScale(1.5f);
		this.effectLayer.a(this.hySprite, -1);

		// Draw the joystick.
		this.joystick = new Joystick();
		this.uiLayer.a(this.joystick, -1);
		// The joystick starts hidden; startRound shows it.
		this.joystick.a_(false);

		// Draw the spare-life count and the button that adds a life.
		final org.cocos2d.b.d lifeIcon = ResourceLoader.loadTexture("ui/kucunshengming.png");
		lifeIcon.b(516.0f, GameConfig.designHeight - 23.0f);
		this.uiLayer.a(lifeIcon);
		// Shows the stock of spare lives (spareLives), not the current hp.
		this.spareLivesLabel = org.cocos2d.b.a_2.a(
				new StringBuilder(String.valueOf(GameConfig.spareLives))
						.toString(), "ui/score.png", 23, 26);
		this.spareLivesLabel.a(new org.cocos2d.d.k(255, 255, 255));
		this.spareLivesLabel.b(567.0f, GameConfig.designHeight - 35.0f);
		this.uiLayer.a(this.spareLivesLabel);
		this.addHpButton = ResourceLoader.loadTexture("ui/addhp.png");
		this.addHpButton.b(641.0f, GameConfig.designHeight - 23.0f);
		this.uiLayer.a(this.addHpButton);
		// Schedules logic by name with the interval from org.cocos2d.b.b_2.e().b(), then applies
		// GameConfig's scale to the whole layer.
		this.a("logic", (float) org.cocos2d.b.b_2.e().b());
		this.c(0.0f, 0.0f);
		this.setScaleX(GameConfig.scaleX);
		this.setScaleY(GameConfig.scaleY);
	}

	/**
	 * Recomputes score from the counters rather than adding to it: 100 per smallKills, 1500 per
	 * bigKills, 1000 per comboKills and 500 per bonusCount. For 2, 1, 3 and 1 that is 200 + 1500 +
	 * 3000 + 500 = 5200. The label is then centred again at the top, because its width changes
	 * with the number of digits.
	 */
	private void updateScore() {
		score = smallKills * 100 + bigKills * 1500 + comboKills * 1000
				+ bonusCount * 500;
		this.scoreLabel.a(new org.cocos2d.e.a_2().a("%.0f",
				Float.valueOf(score / 1.0f)));
		this.scoreLabel.b(
				this.screen.width / 2.0f - this.scoreLabel.a() / 2.0f,
				this.screen.height - this.scoreLabel.b() / 2.0f - 25.0f);
	}

	/**
	 * Ends the round with a win once no enemies or bosses remain. It runs after each enemy or boss
	 * leaves through removeActor or onHitActor.
	 */
	private void checkWin() {
		if (enemies.size() == 0 && bosses.size() == 0) {
			over = true;
			SoundManager.stopAllSounds();
			// Whole seconds since startRound, truncated.
			GameConfig.clearTimeSeconds = (int) (System.currentTimeMillis() - GameConfig.startTimeMillis) / 1000;
			// Each hp left adds 1000 before the stars are judged.
			score += GameConfig.playerHp * 1000;
			GameConfig.finalScore = score;
			// The thresholds must be beaten, not matched. With 6000 and 8500, a score of exactly
			// 6000 earns 1 star and 8501 earns 3.
			if (score > GameConfig.threeStarScore) {
				GameConfig.starsEarned = 3;
			} else if (score > GameConfig.twoStarScore) {
				GameConfig.starsEarned = 2;
			} else {
				GameConfig.starsEarned = 1;
			}
			// Unlocks the next map, up to levelIndex 29.
			if (GameConfig.levelIndex < 29 
					&& GameConfig.levelIndex < 29) {
				GameConfig.unlockLevel(GameConfig.levelIndex + 1);
			}
			// endLayer is kept so refreshEndLayer can reach it.
			endLayer = new GameOverLayer(this, true);
			this.uiLayer.a(endLayer, 50);
			SoundManager
					.playSoundOnce(zz.ballBattle.R.raw.win);
			this.setHyVisible(false);
			// Lives moved in with the add button (counted in livesMovedIn) return to stock, capped by
			// the hp left. With 2 moved in, finishing on 4 hp returns 2 and finishing on 1 hp
			// returns 1.
			if (GameConfig.playerHp >= GameConfig.livesMovedIn) {
				GameConfig.spareLives += GameConfig.livesMovedIn;
			} else {
				GameConfig.spareLives += GameConfig.playerHp;
			}
			
			GameConfig.livesMovedIn = 0;
			// playerHp is zeroed only after the stock is updated, so the hp used above is the hp
			// left at the win.
			GameConfig.playerHp = 0;
		}
	}

	/**
	 * Starts play. It records the start time that checkWin measures from, lets logic() run, hides
	 * the start prompt, wakes every enemy (state 1) and boss, drops the tutorial if it is shown,
	 * and shows the joystick.
	 */
	private void startRound() {
		GameConfig.startTimeMillis = System.currentTimeMillis();
		started = true;
		this.startButton.a_(false);
		for (int monsterIndex = this.enemies.size() - 1; monsterIndex >= 0; monsterIndex--) {
			((Enemy) this.enemies.get(monsterIndex))
					.setState((byte) 1);
		}
		// All three boss types start in state 5.
		for (int monsterIndex = this.bosses.size() - 1; monsterIndex >= 0; monsterIndex--) {
			final GameObject monster = (GameObject) this.bosses
					.get(monsterIndex);
			if (monster instanceof Boss1) {
				monster.setState((byte) 5);
			} else if (monster instanceof Boss2) {
				monster.setState((byte) 5);
			} else if (monster instanceof Boss3) {
				monster.setState((byte) 5);
			}
		}
		if (this.tutorial != null) {
			this.uiLayer.a(this.tutorial, true);
			ResourceLoader.unloadTexture("jiaocheng.png");
			this.tutorial = null;
		}
		this.joystick.a_(true);
	}

	/**
	 * Contacts that cost a life call this, so canBeHit() guards loseLife() in one place.
	 */
	private void releasePlayer() {
		if (player.canBeHit())
			player.loseLife();
	}

	/**
	 * Each hit costs one hp and raises playerDeathCount. The type of the first boss picks which per-boss
	 * counter rises. At 0 hp the game ends.
	 */
	private void onPlayerHit() {
		GameConfig.playerHp--;
		GameConfig.playerDeathCount++;
		// bosses.get(0) decides which per-boss counter rises. A map with no bosses raises none of
		// them.
		if (this.bosses.size() > 0) {
			final GameObject monster = (GameObject) this.bosses
					.get(0);
			if (monster instanceof Boss1) {
				GameConfig.boss1DeathCount++;
			} else if (monster instanceof Boss2) {
				GameConfig.boss2DeathCount++;
			} else if (monster instanceof Boss3) {
				GameConfig.boss3DeathCount++;
			}
		}
		// At 0 hp, over stops logic() and the touch handlers and the hp bar shows animation 0.
		// Otherwise the player respawns and the bar shows the hp left.
		if (GameConfig.playerHp <= 0) {
			this.over = true;
			this.uiLayer.a(new GameOverLayer(this, false), 50);
			this.hpBar.playAnimation(0);
			SoundManager
					.playSoundOnce(zz.ballBattle.R.raw.lose);
			this.setHyVisible(false);
		} else {
			player.respawn(true);
			this.hpBar.playAnimation(GameConfig.playerHp);
		}
	}

	/**
	 * On night maps hySprite follows the player's position, truncated to whole units. The boost
	 * counter drops by one per call, so startHyBoost(15) ends after 375 calls, when activateHy
	 * runs.
	 */
	private void updateView() {
		if (GameConfig.nightValue != 0) {
			this.hySprite.b((float) ((int) this.player.u()),
					(float) ((int) this.player.v()));
		}
		if (GameConfig.hyBoostTicksLeft > 0) {
			if (--GameConfig.hyBoostTicksLeft == 0) {
				this.activateHy();
			}
		}
	}

	private void startRoundIfIdle() {
		if (!started) {
			this.startRound();
		}
	}

	/**
	 * Handles an actor caught by a fish, and unlike removeActor it leaves no drop. A caught player
	 * also counts toward fishDeathCount or flowerDeathCount by the fish's kind. A caught enemy or
	 * boss has eaten cleared before it is removed, disposed and checkWin runs.
	 */
	public final void onHitActor(Fish disc, GameObject monster) {
		if (monster instanceof Player) {
			this.onPlayerHit();
			if (disc.kind == 0) {
				GameConfig.fishDeathCount++;
			} else if (disc.kind == 1) {
				GameConfig.flowerDeathCount++;
			}
		} else if (monster instanceof Enemy) {
			final Enemy newEnemy = (Enemy) monster;
			// Same partner rule as in removeActor.
			if (newEnemy.curState != 5 && newEnemy.partner != null
					&& newEnemy.partner instanceof Boss2) {
				((Boss2) newEnemy.partner).decrementAttacks();
			}
			monster.eaten = false;
			this.enemies.remove(monster);
			monster.dispose();
			this.checkWin();
		} else if (monster instanceof Boss1) {
			monster.eaten = false;
			this.bosses.remove(monster);
			monster.dispose();
			this.checkWin();
		} else if (monster instanceof Boss2) {
			monster.eaten = false;
			this.bosses.remove(monster);
			monster.dispose();
			this.checkWin();
		} else if (monster instanceof Boss3) {
			((Boss3) monster).clearEaten();
			this.bosses.remove(monster);
			monster.dispose();
			this.checkWin();
		}
	}

	/**
	 * A Player here means a hit. Enemies and bosses leave a drop at their x on offsetY and may end
	 * the round.
	 */
	public final void removeActor(GameObject object) {
		if (object instanceof Player) {
			this.onPlayerHit();
		} else if (object instanceof Enemy) {
			final Enemy enemy = (Enemy) object;
			// An enemy that goes while not in state 5 lowers the attack count of the Boss2 that
			// spawned it through addMonster.
			if (enemy.curState != 5
					&& enemy.partner != null
					&& enemy.partner instanceof Boss2) {
				((Boss2) enemy.partner).decrementAttacks();
			}
			this.enemies.remove(object);
			// The drop appears at the actor's x on offsetY. logic() then moves it and removes it
			// once it reaches offsetY + designHeight.
			this.spawnDrop(object.u(), GameConfig.offsetY);
			object.dispose();
			this.checkWin();
		} else if (object instanceof Boss1) {
			this.bosses.remove(object);
			this.spawnDrop(object.u(), GameConfig.offsetY);
			object.dispose();
			this.checkWin();
		} else if (object instanceof Boss2) {
			this.bosses.remove(object);
			this.spawnDrop(object.u(), GameConfig.offsetY);
			object.dispose();
			this.checkWin();
		} else if (object instanceof Boss3) {
			this.bosses.remove(object);
			this.spawnDrop(object.u(), GameConfig.offsetY);
			object.dispose();
			this.checkWin();
		} else if (object instanceof Boss) {
			this.bullets.remove(object);
			object.dispose();
		} else if (object instanceof Prop) {
			this.drops.remove(object);
			object.dispose();
		} else if (object instanceof Explosion) {
			this.explosions.remove(object);
			object.dispose();
		} else if (object instanceof Honeycomb) {
			this.arrows.remove(object);
			object.dispose();
		}
	}

	/**
	 * Randomly creates one of the three drop kinds.
	 * 
	 * @param dropX
	 *            The x position of the drop.
	 * @param dropY
	 *            The y position of the drop.
	 */
	private void spawnDrop(float dropX, float dropY) {
		Prop drop = null;
		// Rolls are 0 to 99. Type 1 appears while bubbleDropsLeft lasts: 30 percent during a boost, 15
		// otherwise, and each one uses up one bubbleDropsLeft. Type 2 appears only on night levels
		// outside a boost, on 20 percent of the remaining rolls. Anything else drops type 0.
		int bubbleRoll = (int) (Math.random() * 100.0D);
		if ((GameConfig.bubbleDropsLeft > 0)
				&& (((GameConfig.hyBoostTicksLeft > 0) && (bubbleRoll < 30)) || ((GameConfig.hyBoostTicksLeft <= 0) && (bubbleRoll < 15)))) {
			drop = new Prop((byte) 1, dropX, dropY);
			GameConfig.bubbleDropsLeft--;
		}
		// The second roll is separate. Outside a boost, rolls of 40 and 10 give no bubble, since
		// 40 is not below 15, and then type 2 on a night map or type 0 on a day map.
		int spikeRoll = (int) (Math.random() * 100.0D);
		if ((drop == null) && (GameConfig.nightValue != 0)
				&& (GameConfig.hyBoostTicksLeft <= 0) && (spikeRoll < 20)) {
			drop = new Prop((byte) 2, dropX, dropY);
		}
		if (drop == null) {
			drop = new Prop((byte) 0, dropX, dropY);
		}
		this.drops.add(drop);
		// Drops are drawn at z 40, above the other actors placed in this code.
		this.actorLayer.a(drop, 40);
	}

	/**
	 * Sets paused, which stops logic() and the touch handlers, and shows a HintLabel at z 100 over
	 * the UI.
	 */
	public final void pauseGame() {
		this.paused = true;
		final HintLabel hintLabel = new HintLabel(this);
		this.uiLayer.a(hintLabel, 100);
	}

	/**
	 * Clears paused. Sound resumes only when soundOn is set, and pauseMenuOpen is left as it is.
	 */
	public final void resumeGame() {
		this.paused = false;
		if (GameConfig.soundOn) {
			SoundManager.resumeAll();
		}
	}

	/**
	 * Touch handler that always reports the event as consumed, and it ignores touches while the
	 * pause menu, a pause or the end of the round is active. While the tutorial is shown, any
	 * touch starts the round. Otherwise the stop and add-hp buttons are checked first, each with a
	 * 100 by 100 area centred on it, and any other touch starts the round if it has not begun.
	 */
	@Override
	public final boolean a(MotionEvent event) {
		if (!pauseMenuOpen && !paused && !over) {
			boolean handled;
			if (tutorial == null) {
				final org.cocos2d.d.f touch = GameConfig.toDesignPoint(org.cocos2d.b.b_2
						.e().a(event.getX(), event.getY()));
				if (org.cocos2d.d.a_2.a(org.cocos2d.d.a_2.a(
						stopButton.u() - 50.0F, stopButton.v() - 50.0F,
						100.0F, 100.0F), touch)) {
					// pauseMenuOpen blocks logic() and touches while the pause menu is open.
					pauseMenuOpen = true;
					uiLayer.a(new PauseMenuLayer(this), 10);
					org.cocos2d.b.b_2.e().k();
					SoundManager.stopAllSounds();
					handled = true;
				} else if (org.cocos2d.d.a_2.a(org.cocos2d.d.a_2.a(
						addHpButton.u() - 50.0F, addHpButton.v() - 50.0F,
						100.0F, 100.0F), touch)) {
					// With no spare lives the add button starts purchase "02". With lives in stock
					// but hp already at 5 it does nothing.
					if (GameConfig.spareLives > 0) {
						// Move one spare life into the current level, up to five.
						if (GameConfig.playerHp < 5) {
							GameConfig.spareLives--;
							GameConfig.playerHp++;
							GameConfig.livesMovedIn++;
							updateHpLabels();
						}
					} else {
						PurchaseManager.getInstance().startPurchase("02");
					}
					handled = true;
				} else {
					handled = false;
				}
			} else {
				handled = false;
			}
			if (!handled) {
				startRoundIfIdle();
			}
		}
		return true;
	}

	/**
	 * Also starts an idle round under the same conditions, but reports the event as not consumed.
	 */
	@Override
	public final boolean b(MotionEvent event) {
		if (!pauseMenuOpen && !paused && !over) {
			startRoundIfIdle();
		}
		return false;
	}

	@Override
	public final boolean c(MotionEvent event) {
		return false;
	}

	/**
	 * Saves, rebuilds the map in place with loadLevel(false) and starts the round. For level 0,
	 * where loadLevel waits for a touch, this call is what starts play.
	 */
	public final void restart() {
		GameSave.save();
		loadLevel(false);
		startRound();
	}

	/**
	 * endLayer is set only by checkWin, so this acts only after a win.
	 */
	public final void refreshEndLayer() {
		if (endLayer != null) {
			endLayer.nextLevel();
		}
	}

	/**
	 * Called whenever lives move between stock and hp, and at the end of loadLevel.
	 */
	public final void updateHpLabels() {
		hpBar.playAnimation(GameConfig.playerHp);
		spareLivesLabel.a(new StringBuilder(String.valueOf(GameConfig.spareLives))
				.toString());
	}

	private static BattleLayer instance;
	/**
	 * Set by startRound and cleared by loadLevel. logic() does nothing while it is false.
	 */
	private boolean started;
	/**
	 * Set by checkWin and onPlayerHit when the round ends, and cleared by loadLevel. It blocks
	 * logic() and the touch handlers.
	 */
	private boolean over;
	/**
	 * Rebuilt by updateScore from the four counters below. checkWin adds hp * 1000 to it.
	 */
	private int score;
	/**
	 * 100 points each: Boss1 state 2, Boss2 state 8, Boss3 state 13, and airborne enemies in state
	 * 3 or 2.
	 */
	private int smallKills;
	/**
	 * 1500 points each, for other damaging top hits on enemies and bosses.
	 */
	private int bigKills;
	/**
	 * 1000 points each, for enemies burst by lower-box contact.
	 */
	private int comboKills;
	/**
	 * 500 points per collected drop.
	 */
	private int bonusCount;
	private GameOverLayer endLayer;
	/**
	 * The wall the player last landed on in pose 1, or null once the player has left it.
	 */
	private Wall lastWall;
	private boolean paused;
	/**
	 * Set when the stop button opens PauseMenuLayer and cleared by loadLevel. It blocks logic()
	 * and the touch handlers.
	 */
	public boolean pauseMenuOpen;
	/**
	 * The level 0 tutorial image. It is non-null only between a full loadLevel and startRound.
	 */
	private org.cocos2d.b.d tutorial;
	private final int playerCount = 1;
	private org.cocos2d.a.b_2 actorLayer;
	private org.cocos2d.a.b_2 effectLayer;
	private org.cocos2d.a.b_2 uiLayer;
	private Player player;
	private Bounds screen;
	/**
	 * enemies holds Enemy, bosses holds Boss1, Boss2 and Boss3, bullets holds Boss, arrows holds
	 * Honeycomb, fishes holds Fish, explosions holds Explosion, drops holds Prop, honeyCombs holds
	 * HoneycombSprite and rotators holds RotatorSprite.
	 */
	private ArrayList enemies;
	private ArrayList bosses;
	/**
	 * walls holds Wall and clouds holds Cloud, and both survive loadLevel(false).
	 */
	private ArrayList walls;
	private ArrayList clouds;
	private ArrayList honeyCombs;
	private ArrayList bullets;
	private ArrayList arrows;
	private ArrayList fishes;
	private ArrayList explosions;
	private ArrayList rotators;
	private ArrayList drops;
	/**
	 * Holds the map's bg texture and is added to actorLayer at z 0.
	 */
	private EmptyLayer background;
	private org.cocos2d.b.a_2 scoreLabel;
	private org.cocos2d.b.a_2 scoreShadow;
	private org.cocos2d.b.a_2 tipLabel;
	private org.cocos2d.b.a_2 spareLivesLabel;
	private org.cocos2d.b.d addHpButton;
	private AnimatedSprite hpBar;
	private org.cocos2d.b.d startButton;
	private org.cocos2d.b.d stopButton;
	private Joystick joystick;
	/**
	 * Sits on effectLayer, follows the player on night maps and grows during a boost.
	 */
	private AnimatedSprite hySprite;
}
