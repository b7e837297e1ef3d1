/*
 * Builds a pickup from the prop sheet: types 0, 1 and 2 play animations 0, 1 and 2, type 3 reuses
 * animation 1, and other types play none. It gets one hitbox from frame 0 and a starting velY of
 * 3.
 */
package app.battle;

import app.game2.ResourceLoader;
import app.sprite.AnimatedSprite;

/**
 * 道具
 *
 */
public final class Prop extends GameObject {
	private AnimatedSprite sprite;
	
	// 道具类型
	public byte propType;
	
	public Prop(byte type,float x,float y){
		super();
		propType = type;
		sprite = ResourceLoader.loadSheet("role/prop.sprite", "role/prop.png");
		
		switch(type){
		case 0:
			sprite.playAnimation(0);
			break;
		case 1:
			sprite.playAnimation(1);
			break;
		case 2:
			sprite.playAnimation(2);
			break;
		case 3:
			sprite.playAnimation(1);
			break;
		}
		a(sprite);
		hitboxes = new org.cocos2d.d.a_2[1];
		hitboxes[0] = sprite.getFrameBox(0,0);
		
		velX = 0;
		velY = 3.0f;
		b(x,y);
	}

	protected void onStateChanged(byte state) {
	}

	public void dispose() {
		sprite = null;
		if(n_2 != null){
			n_2.a(this,true);
		}
	}
}
