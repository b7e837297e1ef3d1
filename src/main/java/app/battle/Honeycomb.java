/*
 * Flying honeycomb actor. The constructor sends it toward a given point, and entering state 2
 * re-aims it at the target sprite, 21 below target.v(). aimAt() splits the distance into 12 equal
 * velocity steps, then rotates and mirrors the sprite to match.
 */
package app.battle;

import app.game2.ResourceLoader;
import app.game2.GeometryUtil;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;
import zz.ballBattle.R;

/**
 * 蜂蜜
 *
 */
public final class Honeycomb extends GameObject {
	public AnimatedSprite sprite;
	public HoneycombSprite target;
	public int  steps;
	
	public Honeycomb(HoneycombSprite target,float x,float y,float mx,float my){
		super();
		this.target = target;
		
		sprite = ResourceLoader.loadSheet("map/honeycom.sprite", "map/honeycom.png");
		hitboxes = new org.cocos2d.d.a_2[1];
		hitboxes[0] = sprite.getFrameBox(0, 0);
		a(sprite);
		setState((byte) 1);
		
		b(x,y);
		aimAt(mx,my);
	}
	
	private void aimAt(float mx,float my){
		steps = 12;
		// Example: going from u() = 100 to mx = 340 gives velX = 240 / 12 = 20 per step.
		velX= (mx-u()) / steps;
		velY= (my-v()) / steps;
		
		int angle = GeometryUtil.angleBetween(velX, velY, 0,0);
		// The angle is folded into a tilt: 45 becomes -45, 135 becomes 45, 225 becomes -45 and 315
		// becomes 45. Exact multiples of 90 pass unchanged.
		if(angle > 0 && angle < 90)
			angle = -angle;
		else if(angle > 90 && angle < 180)
			angle -= 90;
		else if(angle > 180 && angle < 270)
			angle = 180 - angle;
		else if(angle > 270 && angle < 360)
			angle = 360 - angle;
		setRotation(angle);
		if(velX < 0)
			setScaleX(-1);
		else
			setScaleX(1);
	}

	protected void onStateChanged(byte state) {
		switch(state){
		case 1:
			sprite.stopAnimation(4);
			SoundManager.playSoundOnce(R.raw.beeattack);
			break;
		case 2:
			// 朝目标飞去
			sprite.stopAnimation(4);
			aimAt(target.u(), target.v() - 21);
			break;
		}
	}

	public void dispose() {
		if(n_2 != null){
			n_2.a(this,true);
		}
		sprite = null;
		target = null;
	}
	
}
