/*
 * Runs a small enemy as a numbered state machine. onStateChanged sets the animations, hitbox slots
 * 0 and 1, the accelerations and a countdown for each state. tick moves the enemy, wraps it across
 * the horizontal edges, bounds its vertical position and picks the next state. A hidden enemy
 * waits in 1 or 6, then plays state 11, which leads back to 1, or state 10, which leads to 3. From
 * there it alternates between 3 and 2 on countdowns and height limits tied to
 * GameConfig.playerTopY and GameConfig.enemyFloorY. burst() kills it (5) or sends it fleeing (20,
 * then 4), and reports each kill to a Boss2 partner.
 */
package app.battle;

import app.game.GameConfig;
import org.cocos2d.d.a_2;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;
import zz.ballBattle.R;

// 敌人
public final class Enemy extends GameObject {
	/**
	 * When this is a Boss2, a death caused by burst lowers that boss's attackCount.
	 */
	public GameObject partner;
	// 高度阈值偏移量
	private int hideDist = 50;
	/**
	 * Added to playerTopY. Past that height, state 3 ends early once the entry period is over.
	 */
	private int chaseDist = 100;
	/**
	 * Added to enemyFloorY to give the lowest value hideLength may take.
	 */
	private int fleeDist = 20;
	// 行动计时
	private float countdown;
	// 出场帧数
	private float elapsed;
	/**
	 * Counts consecutive ticks at an unchanged position; five in a row trigger the velocity
	 * reversal in tick.
	 */
	private int stuckCount;
	private float lastX;
	private float lastY;
	/**
	 * Velocity from the last tick that actually moved, used when reversing a stuck enemy.
	 */
	private float lastVelX;
	private float lastVelY;
	// 外壳
	private AnimatedSprite ballSprite;
	private AnimatedSprite sprite;

	public Enemy(float x, float y, int type) {
		ballSprite = ResourceLoader.loadSheet("role/emyBall.sprite",
				"role/emyBall.png");
		a(ballSprite, -1);

		sprite = ResourceLoader.loadSheet("role/emy.sprite", "role/emy.png");
		a(sprite, 1);
		// Only slot 2 is filled here. Every case of onStateChanged sets slots 0 and 1.
		hitboxes = new a_2[3];
		hitboxes[2] = sprite.getFrameBox(0, 1);

		setStates((byte) 0, (byte) type);
		b(x, y);

		elapsed = 0;
	}

	/**
	 * Detaches and clears sprite, so neither tick nor onStateChanged may run afterwards.
	 */
	@Override
	public final void dispose() {
		sprite = null;
		if (n_2 != null)
			n_2.a(this, true);
	}

	@Override
	protected final void onStateChanged(byte newState) {
		switch (newState) {
		// 待出现、隐藏不可动
		case 0:
			sprite.stopAnimation(3);
			ballSprite.stopAnimation(0);
			hitboxes[0] = sprite.getFrameBox(0, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			sprite.nextFrame(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;

			break;
		// 待出现、隐藏 开始计时发动攻击
		case 1:
		case 6:
			sprite.stopAnimation(4);
			ballSprite.stopAnimation(0);
			hitboxes[0] = sprite.getFrameBox(0, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			// 重置计时
			countdown = randomRange(GameConfig.enemyWaitSecondsMin,
					GameConfig.enemyWaitSecondsMax);
			// State 6 replaces the random delay with a fixed one, for example 100 ticks when
			// enemyWaitSecondsMax is 4.
			if (newState == 6)
				countdown = GameConfig.enemyWaitSecondsMax * 25;
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
			break;
		// 飞行
		case 2:
			sprite.stopAnimation(1);
			ballSprite.stopAnimation(1);
			hitboxes[0] = sprite.getFrameBox(1, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			accelY = GameConfig.enemyFallAccelY;
			// 重置计时
			countdown = randomRange(GameConfig.enemyFlySecondsMin, GameConfig.enemyFlySecondsMax);
			// Starting below offsetY + designHeight minus the first hitbox's b.b stretches the
			// flight countdown to enemyFlySecondsMax * 25.
			if (v() > GameConfig.offsetY + GameConfig.designHeight
					- getFirstHitbox().b.b)
				countdown = GameConfig.enemyFlySecondsMax * 25;
			break;
		// 落地
		case 3:
			sprite.stopAnimation(0);
			ballSprite.stopAnimation(1);
			hitboxes[0] = sprite.getFrameBox(1, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			accelY = GameConfig.enemyRiseAccelY;
			// The horizontal push is negative when reqState is 2 and positive otherwise. tick
			// turns the enemy's facing from this sign.
			accelX = reqState == 2 ? -GameConfig.enemyAccelX : GameConfig.enemyAccelX;

			// 重置计时
			countdown = randomRange(GameConfig.enemyRiseSecondsMin,
					GameConfig.enemyRiseSecondsMax);
			// With v() under GameConfig.playerTopY, the rise gets the full enemyRiseSecondsMax *
			// 25 ticks.
			if (v() < GameConfig.playerTopY)
				countdown = GameConfig.enemyRiseSecondsMax * 25;
			break;
		// 坠落
		case 4:
			sprite.stopAnimation(2);
			ballSprite.stopAnimation(3);
			hitboxes[0] = sprite.getFrameBox(0, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			accelY = GameConfig.enemyFallAccelY;
			break;
		// 死亡
		case 5:
			sprite.stopAnimation(7);
			ballSprite.stopAnimation(0);
			hitboxes[0] = sprite.getFrameBox(0, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			accelY = GameConfig.enemyFallAccelY;
			velX = 0;
			accelX = 0;
			break;
		// 展示爆炸打击动画
		case 10:
			sprite.stopAnimation(5);
			ballSprite.stopAnimation(0);
			hitboxes[0] = sprite.getFrameBox(0, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
			break;
		// 展示延迟射击动画
		case 11:
			sprite.stopAnimation(6);
			ballSprite.stopAnimation(0);
			hitboxes[0] = sprite.getFrameBox(0, 0);
			hitboxes[1] = ballSprite.getCurrentFrameBox(0);
			velX = 0;
			accelX = 0;
			velY = 0;
			accelY = 0;
			break;
		// 逃跑
		case 20:
			sprite.stopAnimation(1);
			ballSprite.stopAnimation(2);
			hitboxes[0] = sprite.getFrameBox(0, 0);
			// While fleeing, slot 1 uses the fixed frame box (4, 0) instead of the shell's current
			// frame.
			hitboxes[1] = ballSprite.getFrameBox(4, 0);
			countdown = 3;
			accelY = GameConfig.enemyFallAccelY;
			break;
		}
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

	public final boolean isAirborne() {
		return curState == 3 || curState == 2 || curState == 4;
	}

	/**
	 * Only death (5) counts as not alive; fleeing and falling enemies still count.
	 */
	public final boolean isAlive() {
		return curState != 5;
	}

	public final void tick() {
		// 未被吃掉时可行动
		if (!eaten) {
			// Facing follows the sign of accelX, not velX. A zero accelX leaves the facing
			// unchanged.
			if (accelX > 0)
				setFacing((byte) 3);
			else if (accelX < 0)
				setFacing((byte) 2);
			// 动画
			sprite.nextFrame(0);
			ballSprite.nextFrame(0);
			// 普通状态下可改变速度
			if (curState != 0 && curState != 6 && curState != 1
					&& curState != 11 && curState != 10) {
				// When the next step would carry velX across zero, the push is reversed with
				// probability 0.6, so the enemy tends to keep its direction. With velX = -1 and
				// accelX = 2, -1 + 2 = 1 >= 0; on reversal accelX becomes -2 and velX becomes -3
				// before the clamp.
				if ((accelX > 0) && (velX + accelX >= 0) && (velX < 0)) {
					if (Math.random() > 0.4f)
						accelX = -accelX;
				} else if ((accelX < 0) && (velX + accelX <= 0) && (velX > 0)
						&& (Math.random() > 0.4f))
					accelX = -accelX;
				velX += accelX;
				velY += accelY;
				// 速度不超过最大值
				if (Math.abs(velX) >= GameConfig.enemyMaxVelX) {
					if (velX > 0)
						velX = GameConfig.enemyMaxVelX;
					else
						velX = -GameConfig.enemyMaxVelX;
				}
				if (curState != 5 && Math.abs(velY) >= GameConfig.enemyMaxVelY) {
					if (velY > 0)
						velY = GameConfig.enemyMaxVelY;
					else
						velY = -GameConfig.enemyMaxVelY;
					// Once at the cap, a falling enemy (4) has its speed halved. With enemyMaxVelY
					// of 8, velY ends at 4 or -4.
					if (curState == 4)
						velY /= 2;
				}
				// 位置
				float xx = u() + velX;
				// Past either horizontal edge by half of a_2.g(getHitbox(0)), the enemy reappears
				// just beyond the opposite edge, so it wraps instead of stopping. Vertically it is
				// held at no less than GameConfig.offsetY.
				float yy = v() + velY;
				// 进退场
				if (xx < GameConfig.offsetX
						- a_2.g(getHitbox(0)) / 2)
					xx = GameConfig.offsetX + GameConfig.designWidth
							+ a_2.g(getHitbox(0)) / 2;
				else if (xx > GameConfig.offsetX + GameConfig.designWidth
						+ a_2.g(getHitbox(0)) / 2)
					xx = GameConfig.offsetX
							- a_2.g(getHitbox(0)) / 2;
				// 屏幕内
				if (yy < GameConfig.offsetY)
					yy = GameConfig.offsetY;
				else if (yy > GameConfig.offsetY + GameConfig.designHeight
						- a_2.f(getHitbox(1)) + v())
					yy = GameConfig.offsetY + GameConfig.designHeight
							- a_2.f(getHitbox(1)) + v();
				// 移动
				b(xx, yy);

				// 防卡顿：检测是否在同一位置重复多次
				if (xx == lastX && yy == lastY) {
					// Five ticks in a row at (lastX, lastY) flip the last moving velocity, pushing
					// a pinned enemy away from where it is stuck.
					stuckCount++;
					if (stuckCount >= 5) {
						// 反转速度方向
						velX = -lastVelX;
						velY = -lastVelY;
						stuckCount = 0;
						lastX = xx;
						lastY = yy;
					}
				} else {
					// Only ticks that move update the saved velocity, so a reversal uses the speed
					// from before the enemy got stuck.
					lastX = xx;
					lastY = yy;
					lastVelX = velX;
					lastVelY = velY;
				}
			}
			// 随机行为
			float hideLength = GameConfig.playerTopY - hideDist;
			// With playerTopY 200 and enemyFloorY 100, hideLength is 150, above the floor of 120.
			// With playerTopY 150, the result 100 is raised to 120. Fish's constructor writes
			// enemyFloorY.
			if (hideLength < GameConfig.enemyFloorY + fleeDist)
				hideLength = GameConfig.enemyFloorY + fleeDist;
			// 出场初期使用最低高度阈值
			if (elapsed < GameConfig.enemyEntrySeconds * 25) {
				// For the first enemyEntrySeconds * 25 ticks, hideLength stays at the floor value
				// and state 3 skips its chaseDist check.
				elapsed++;
				hideLength = GameConfig.enemyFloorY + fleeDist;
			}
			switch (curState) {
			// When the wait ends, a 10% roll picks state 11 and plays a sound, and state 11
			// returns to waiting. Otherwise the enemy enters state 10, which leads to 3.
			case 1:
			case 6:
				countdown--;
				if (countdown <= 0)
					if ((float) Math.random() < 0.1) {
						setState((byte) 11);
						SoundManager.playSoundOnce(R.raw.poo);
					} else
						setState((byte) 10);
				break;
			case 2:
				countdown--;
				// Flight ends on timeout, or as soon as v() drops under hideLength.
				if (countdown <= 0 || v() < hideLength)
					setState((byte) 3);
				break;
			case 3:
				countdown--;
				// Rising ends on timeout, or after the entry period once v() passes playerTopY +
				// chaseDist.
				if (countdown <= 0
						|| (elapsed >= GameConfig.enemyEntrySeconds * 25 && v() > GameConfig.playerTopY
								+ chaseDist))
					setState((byte) 2);
				break;
			case 4:
			case 5:
				// Removal needs v() to equal offsetY exactly, which the lower clamp in the
				// movement step can produce for these states.
				if (v() == GameConfig.offsetY)
					BattleLayer.getInstance().removeActor(this);
				break;
			case 10:
				if (sprite.isLastFrame()) {
					setState((byte) 3);
				}
				break;
			case 11:
				if (sprite.isLastFrame()) {
					setState((byte) 1);
				}
				break;
			case 20:
				countdown--;
				// Fleeing lasts until the shell animation's last frame, then the enemy falls as
				// state 4. Reaching offsetY removes it first.
				if (ballSprite.isLastFrame())
					setState((byte) 4);
				if (v() == GameConfig.offsetY)
					BattleLayer.getInstance().removeActor(this);
				break;
			}
		}
	}

	/**
	 * States not listed, including 5 and 20, ignore the call, so a dead enemy is not reported
	 * twice. A fleeing enemy reports only when a later burst in state 4 kills it.
	 */
	public final void burst() {
		switch (curState) {
		case 0:
		case 1:
		case 4:
		case 6:
		case 10:
		case 11:
			SoundManager.playSoundOnce(R.raw.poo);
			setState((byte) 5);
			// 关联Boss2计数器
			if (partner != null && partner instanceof Boss2) {
				((Boss2) partner).decrementAttacks();
			}
			break;
		case 2:
		case 3:
			setState((byte) 20);
			SoundManager.playSoundOnce(R.raw.poo);
			break;
		}
	}
}
