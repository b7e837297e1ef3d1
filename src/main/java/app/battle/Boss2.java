/*
 * Drives a boss as a numbered state machine. onStateChanged prepares each state it enters: it
 * picks the body and shell animations, refreshes hitbox slot 1 from the shell, and sets velocity,
 * timers and sounds. tick advances the animations, applies motion, and picks the next state from
 * countdown, sprite end frames or attackCount. The main loop is 2 → 16 → 6 → 9 → 17 → 7 → 8 → 2:
 * rise, glide to (400, 240), spawn minions, wait until they report back, charge, launch at the
 * player, then lie dazed. Enemy.burst lowers attackCount through decrementAttacks, and GameConfig
 * fields supply the player position and the movement limits.
 */
package app.battle;

import app.game.GameConfig;
import org.cocos2d.d.a_2;
import app.game2.GeometryUtil;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;
import zz.ballBattle.R;

public final class Boss2 extends GameObject {
	// 通道X
	private float targetX;
	// 通道Y
	private float targetY;
	// 动作计时
	private float countdown;
	// 攻击数量
	private int attackCount;
	// 外壳
	private AnimatedSprite ballSprite;
	// 最大踩击数
	private int maxHits;
	// 剩余踩击数，也决定外壳颜色
	public int hitsLeft;
	// 外形
	private AnimatedSprite sprite;

	/**
	 * Hitbox slots 0 and 2 are taken from the body sheet here and are not changed elsewhere in
	 * this class. Slot 1 stays empty until onStateChanged fills it from the shell's current frame.
	 * hp becomes both maxHits and the starting hitsLeft.
	 */
	public Boss2(int x, int y, int state, int hp) {
		ballSprite = ResourceLoader.loadSheet("role/boss2Ball.sprite",
				"role/boss2Ball.png");
		a(ballSprite, -1);

		sprite = ResourceLoader.loadSheet("role/boss2.sprite", "role/boss2.png");
		a(sprite, 1);

		hitboxes = new a_2[3];
		hitboxes[0] = sprite.getFrameBox(0, 0);
		hitboxes[2] = sprite.getFrameBox(0, 1);

		maxHits = hp;
		hitsLeft = hp;
		setStates((byte) 0, (byte) state);

		b(x, y);
	}

	/**
	 * Detaches and clears both sprites, so neither tick nor onStateChanged may run afterwards.
	 */
	@Override
	public final void dispose() {
		if (n_2 != null)
			n_2.a(this, true);
		sprite = null;
		ballSprite = null;
	}

	@Override
	protected final void onStateChanged(byte newState) {
		// 重置旋转
		setRotation(0);
		switch (newState) {
		// 登场待命
		case 0:
			sprite.stopAnimation(0);
			ballSprite.stopAnimation(0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
			break;
		// 飞行（向上）
		case 2:
			sprite.stopAnimation(2);
			// The shell animation is offset by hitsLeft: +10 while flying or attacking, +5 for ball
			// and charge, plain hitsLeft when dazed. State 5 restores hitsLeft to maxHits.
			ballSprite.stopAnimation(hitsLeft + 10);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			// Twelve ticks of rising; tick counts this down in state 2 and then switches to the
			// glide, state 16.
			countdown = 12;
			velY = GameConfig.bossMaxVelY;
			velX = 0;
			accelX = 0;
			accelY = 0;
			break;
		// 坠落
		case 3:
			sprite.stopAnimation(5);
			ballSprite.stopAnimation(15);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			accelY = GameConfig.bossFallAccelY;
			velX = 0;
			accelX = 0;
			velY = 0;
			break;
		// 死亡
		case 4:
			sprite.stopAnimation(6);
			ballSprite.stopAnimation(0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			accelY = GameConfig.bossFallAccelY;
			velX = 0;
			accelX = 0;
			// Each entry into state 4 adds one to the global boss2KillCount.
			GameConfig.boss2KillCount++;
			break;
		// 回复
		case 5:
			sprite.stopAnimation(1);
			ballSprite.stopAnimation(0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
			hitsLeft = maxHits;
			break;
		// 攻击
		case 6:
			sprite.stopAnimation(3);
			ballSprite.stopAnimation(hitsLeft + 10);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			accelY = 0;
			velY = 0;
			break;
		// 飞球
		case 7:
			sprite.stopAnimation(4);
			ballSprite.stopAnimation(hitsLeft + 5);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			// targetX and targetY keep the raw player point, which tick jumps to if the launch
			// countdown runs out. The velocity below aims at ty instead, which is offset by half
			// the first hitbox's b.b.
			targetX = GameConfig.playerAimX;
			targetY = GameConfig.playerCenterY;
			// 目标坐标
			float tx = GameConfig.playerAimX;
			float ty = GameConfig.playerCenterY
					- getFirstHitbox().b.b / 2.0f;
			countdown = 12;
			// The gap is split over 12 ticks. From u() = 100 toward tx = 400, velX is 300 / 12 =
			// 25 per tick. tick skips the speed clamp in state 7, so this speed holds.
			velX = (tx - u()) / countdown;
			velY = (ty - v()) / countdown;
			// 动画角度
			int angle = GeometryUtil.angleBetween(velX, velY, 0, 0);
			// Folds the heading into a tilt for the sprite. 45 becomes -45, 135 becomes 45, 225
			// becomes -45 and 315 becomes 45. Exact multiples of 90 pass through unchanged.
			if (angle > 0 && angle < 90)
				angle = -angle;
			else if (angle > 90 && angle < 180)
				angle -= 90;
			else if (angle > 180 && angle < 270)
				angle = 180 - angle;
			else if (angle > 270 && angle < 360)
				angle = 360 - angle;
			setRotation(angle);
			// Leftward launches keep scaleX at 1; rightward ones mirror the sprite with -1.
			if (velX < 0)
				setScaleX(1.0f);
			else
				setScaleX(-1.0f);
			break;
		// 落在指定位置
		case 8:
			sprite.stopAnimation(7);
			ballSprite.stopAnimation(hitsLeft);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			// Dazed for 75 ticks. tick freezes all movement while this counts down, then returns
			// to state 2.
			countdown = 75;
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
			SoundManager.playSoundOnce(R.raw.boss2yun);
			break;
		// 攻击循环中（准备攻击）
		case 9:
			sprite.stopAnimation(2);
			ballSprite.stopAnimation(hitsLeft + 10);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velY = GameConfig.bossMaxVelY;
			velX = 0;
			accelX = 0;
			accelY = 0;
			break;
		// 展示被击打动画
		case 12:
			sprite.stopAnimation(8);
			ballSprite.stopAnimation(hitsLeft + 10);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
			break;
		// 飞向(400, 240)
		case 16:
			sprite.stopAnimation(2);
			ballSprite.stopAnimation(hitsLeft + 10);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			countdown = 12;
			// As in state 7, the distance to (400, 240) is covered in 12 equal steps. tick leaves
			// state 16 out of the speed clamp, so the glide lands there when the countdown reaches
			// 0.
			velX = (400.0f - u()) / countdown;
			velY = (240.0f - v()) / countdown;
			accelX = 0;
			accelY = 0;
			break;
		// 蓄力回花攻击
		case 17:
			sprite.stopAnimation(9);
			ballSprite.stopAnimation(hitsLeft + 5);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			accelY = 0;
			velY = 0;
			// 音效
			SoundManager.playSoundOnce(R.raw.boss2att);
			break;
		}
	}

	@Override
	public final byte getFlipState() {
		return 3;
	}

	// 被捕食
	@Override
	public final void beEat(float xx) {
		eaten = true;
		b(xx, v());
	}

	// 每帧更新
	public final void tick() {
		// 动画
		sprite.nextFrame(0);
		ballSprite.nextFrame(0);
		// 朝向
		if (curState != 7) {
			// Faces the player by comparing u() with GameConfig.playerX. State 7 is skipped
			// because onStateChanged already set rotation and scaleX for the launch.
			if (u() < GameConfig.playerX)
				setFacing((byte) 3);
			else
				setFacing((byte) 2);
		}
		if (curState == 8) {
			countdown--;
			if (countdown <= 0) {
				setState((byte) 2);
			}
		} else {
			// 速度
			velX += accelX;
			velY += accelY;
			// States 7 and 16 skip the clamp because they need their computed glide speed. State 4
			// skips it so it can fall freely under bossFallAccelY.
			if (curState != 7 && curState != 16 && curState != 4) {
				// 左右速度不超过最大值
				if (Math.abs(velX) >= GameConfig.bossMaxVelX) {
					if (velX > 0)
						velX = GameConfig.bossMaxVelX;
					else
						velX = -GameConfig.bossMaxVelX;
				}
				// 上下速度不超过最大值
				if (curState != 4 && Math.abs(velY) >= GameConfig.bossMaxVelY) {
					if (velY > 0)
						velY = GameConfig.bossMaxVelY;
					else
						velY = -GameConfig.bossMaxVelY;
				}
			}
			float xx = u() + velX;
			float yy = v() + velY;
			// Rising states bounce between topBound and bottomBound at full bossMaxVelY speed.
			if (curState == 2 || curState == 9) {
				// 上下限
				if (yy < GameConfig.bottomBound) {
					yy = GameConfig.bottomBound;
					velY = GameConfig.bossMaxVelY;
				} else if (yy > GameConfig.topBound) {
					yy = GameConfig.topBound;
					velY = -GameConfig.bossMaxVelY;
				}
			}
			// 飞球限制
			else if (curState == 7) {
				// During the launch, leaving the range offsetX to offsetX + designWidth, or the
				// vertical range 0 to designHeight, pulls the position back inside by the hitbox
				// extent and ends the flight early in state 8.
				if (xx < GameConfig.offsetX) {
					xx = GameConfig.offsetX
							+ a_2.g(getHitbox(0)) / 2;
					setState((byte) 8);
				} else if (xx > GameConfig.offsetX + GameConfig.designWidth) {
					xx = GameConfig.offsetX + GameConfig.designWidth
							- a_2.g(getHitbox(0)) / 2;
					setState((byte) 8);
				}
				if (yy > GameConfig.designHeight) {
					yy = GameConfig.designHeight
							- a_2.h(getHitbox(0));
					setState((byte) 8);
				} else if (yy < 0) {
					setState((byte) 8);
					yy = 0;
				}
			}

			b(xx, yy);

			switch (curState) {
			case 2:
				countdown--;
				if (countdown <= 0) {
					setState((byte) 16);
				}
				break;
			case 3:
			case 4:
				// Removal of a falling or dying boss waits until v() equals GameConfig.offsetY
				// exactly.
				if (v() == GameConfig.offsetY)
					BattleLayer.getInstance().removeActor(this);
				break;
			// The recovery (5) and hit (12) animations each play once to their last frame before
			// the boss rises again.
			case 5:
				if (sprite.isLastFrame()) {
					setState((byte) 12);
				}
				break;
			case 6:
				if (sprite.isLastFrame()) {
					// The minion count grows as hitsLeft falls below maxHits, for example equal
					// values give 2. Spawn X is mirrored by reqState.
					attackCount = maxHits - hitsLeft + 2;
					// Each minion's spawn offset p comes from the body sheet's getOffset(33, i),
					// one per index. The minion is placed p.b below v(), and the boss's reqState
					// is passed on to it.
					for (int i = 0; i < attackCount; i++) {
						org.cocos2d.d.f p = sprite
								.getOffset(33, i);
						BattleLayer.getInstance().addMonster(this,
								u() + (reqState == 2 ? p.a : -p.a),
								v() - p.b, reqState);
					}
					// attackCount now holds the number spawned. With 4 spawned, state 9 waits for
					// four decrementAttacks calls to bring it to exactly 0.
					setState((byte) 9);
				}
				break;
			case 7:
				countdown--;
				// Uses < 0 rather than <= 0. Starting from 12, the jump to targetX and targetY
				// happens on the 13th tick, one tick after the velocity would have covered the
				// distance.
				if (countdown < 0) {
					b(targetX, targetY);
					setState((byte) 8);
				}
				break;
			case 9:
				if (attackCount == 0) {
					setState((byte) 17);
				}
				break;
			case 12:
				if (sprite.isLastFrame()) {
					setState((byte) 2);
				}
				break;
			case 16:
				countdown--;
				if (countdown <= 0) {
					setState((byte) 6);
				}
				break;
			case 17:
				// The charge animation must finish before the launch at the player begins.
				if (sprite.isLastFrame()) {
					setState((byte) 7);
				}
				break;
			}
		}
	}

	// 是否可被攻击
	public final boolean isVulnerable() {
		// Dazed state 8 counts as not vulnerable even though the boss is sitting still.
		return curState != 4 && curState != 8;
	}

	// 减少攻击计数（由Enemy调用）
	public final void decrementAttacks() {
		// Called from Enemy.burst when the bursting enemy's partner is a Boss2. State 9 compares
		// the result with exactly 0.
		attackCount--;
	}
}
