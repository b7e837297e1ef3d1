/*
 * Holds one player sprite playing animation 1, passed 160 and 240 through b(). Its a() returns
 * true for every event without acting on it.
 */
package app.game;

import android.view.MotionEvent;

import app.game2.ResourceLoader;
import app.sprite.AnimatedSprite;

/**
 * 玩家
 *
 */
public final class PlayerLayer extends org.cocos2d.a.b_2{
	
	public PlayerLayer(){
		super();
		a_4 = true;
		AnimatedSprite player = ResourceLoader.loadSheet("role/player.sprite", "role/player.png");
		player.playAnimation(1);
		player.b(160,240);
		a(player,1);
	}
	
	public boolean a(MotionEvent event) {
		return true;
	}
}
