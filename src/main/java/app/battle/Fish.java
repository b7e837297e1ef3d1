/*
 * Patrols a fish or flower across the play area and jumps at prey handed to it by attach(). State
 * 0 patrols, and attach starts state 1 with velY set to jumpSpeed. On overlap with the prey's
 * first hitbox, it switches to 3 and carries the prey by velY until the prey's v() reaches 0, then
 * calls BattleLayer.onHitActor. Without overlap it turns back as state 2. Both outcomes return it
 * to anchorX and restY and restart the patrol.
 */
package app.battle;

import app.game.GameConfig;
import org.cocos2d.d.a_2;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;
import zz.ballBattle.R;

public final class Fish extends GameObject {
	// 附着目标
	private GameObject target;
	// 活动范围最小X
	private int minX;
	// 活动范围最大X
	private int maxX;
	// 底部Y
	private int groundY;
	// 起飞X
	private float anchorX;
	// 起飞Y
	private float anchorY;
	// 复位Y
	private float restY;
	/**
	 * True at the start and after each edge bounce; false from attach until the next bounce.
	 */
	private boolean atEdge = true;
	// 移动速度
	private float speed = 3;
	// 上跳速度
	private float jumpSpeed = 1;
	private AnimatedSprite sprite;
	// 鱼/花
	public int kind;

	public Fish(int fishKind, int startX, int startY, int minX, int maxX,
			int bottom, float moveSpeed, int dir, float jumpPower) {
		// Kind 0 loads the fish sheet and kind 1 loads the flower sheet.
		if (fishKind == 0)
			sprite = ResourceLoader.loadSheet("role/fish.sprite",
					"role/fish.png");
		else if (fishKind == 1)
			sprite = ResourceLoader.loadSheet("role/hua.sprite",
					"role/hua.png");
		kind = fishKind;
		a(sprite);

		hitboxes = new a_2[2];
		hitboxes[0] = sprite.getFrameBox(1, 0);
		hitboxes[0].b.b = bottom;
		hitboxes[1] = sprite.getFrameBox(0, 0);

		b(startX, startY);
		this.minX = minX;
		this.maxX = maxX;
		groundY = bottom;
		restY = startY;
		speed = moveSpeed;
		jumpSpeed = jumpPower;
		setStates((byte) 0, (byte) dir);
		// When reqState is 3, the patrol moves toward positive X at speed; any other value moves
		// toward negative X.
		velX = (reqState == 3 ? speed : -speed);
		// Every Fish constructed overwrites the shared enemyFloorY and fishReachY with its bottom,
		// so the last one built sets them. Enemy reads enemyFloorY for its hideLength floor.
		GameConfig.enemyFloorY = bottom;
		GameConfig.fishReachY = bottom;
	}

	// 捕获目标
	public final void attach(GameObject prey) {
		target = prey;
		anchorX = target.u();
		anchorY = groundY;
		velX = 0;
		velY = jumpSpeed;
		accelY = 0;
		// The jump starts at the prey's u(), saved in anchorX. anchorY = groundY is the value at
		// which a missed jump turns back.
		b(anchorX, v());
		setState((byte) 1);
		atEdge = false;
	}

	@Override
	public final void dispose() {

	}

	// 状态变更回调
	@Override
	protected final void onStateChanged(byte newState) {
		switch (newState) {

		// 待命状态
		case 0:
			sprite.playAnimation(0);
			break;
		// 上跳状态
		case 1:
			sprite.playAnimation(1);
			break;
		case 2:
		case 3:
			sprite.playAnimation(2);
			break;
		}
	}

	@Override
	public final byte getFlipState() {
		return 3;
	}

	public final void tick() {
		velX += accelX;
		velY += accelY;
		float xx = u() + velX;
		float yy = v() + velY;
		// Edge bounces reverse velX and pin the position in every state, not only during patrol.
		if (xx < GameConfig.offsetX) {
			velX = -velX;
			xx = GameConfig.offsetX;
			atEdge = true;
		} else if (xx > GameConfig.offsetX + GameConfig.designWidth) {
			velX = -velX;
			xx = GameConfig.offsetX + GameConfig.designWidth;
			atEdge = true;
		}
		if (velX != 0) {
			if (velX > 0)
				setFacing((byte) 3);
			else
				setFacing((byte) 2);
		}
		b(xx, yy);

		switch (curState) {
		case 1:
			// On overlap with the target's first hitbox, beEat marks the target eaten, which
			// stops its own movement. From then on this fish drags it by velY each tick.
			if (a_2.a(getHitbox(1),
					target.getFirstHitbox())) {
				setState((byte) 3);
				target.beEat(u());
				velY = -jumpSpeed;
				SoundManager.playSoundOnce(R.raw.beeat);
			} else if (yy >= anchorY) {
				// After a miss, once yy reaches anchorY the fish reverses as state 2 and heads
				// back until v() <= 0.
				velY = -jumpSpeed;
				setState((byte) 2);
			}
			break;
		case 2:
			if (v() <= 0) {
				velY = 0;
				accelY = 0;
				b(anchorX, restY);
				velX = (reqState == 3 ? speed : -speed);
				setState((byte) 0);
				target = null;
			}
			break;
		case 3:
			// The prey is moved by this fish's velY each tick. When target.v() <= 0, the catch is
			// reported and the fish resets the same way as in state 2.
			target.b(target.u(), target.v() + velY);
			if (target.v() <= 0) {
				velY = 0;
				accelY = 0;
				b(anchorX, restY);
				velX = (reqState == 3 ? speed : -speed);
				setState((byte) 0);
				BattleLayer.getInstance().onHitActor(this,
						target);
				target = null;
			}
		}
	}

	public final boolean isAtEdge() {
		return atEdge;
	}

	public final float getMinX() {
		return minX;
	}

	public final float getMaxX() {
		return maxX;
	}
}
