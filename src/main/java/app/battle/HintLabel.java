/*
 * Pause overlay: a colour layer built from 0, 0, 0, 128 and given designWidth and designHeight,
 * with the continue text centred over it.
 */
package app.battle;

import android.view.MotionEvent;

import app.game.GameConfig;
import app.game2.ResourceLoader;

/**
 * 暂停提示
 *
 */
public final class HintLabel extends org.cocos2d.a.b_2{
	private BattleLayer callback;
	
	public HintLabel(BattleLayer callback){
		super();
		this.callback = callback;
		org.cocos2d.b.l bg = org.cocos2d.a.a_2.a(new org.cocos2d.d.l(0,0,0, 128));
		bg.a_(GameConfig.designWidth,GameConfig.designHeight);
		a(bg);
		
		a_4 = true;
		b_4 = -3;
		org.cocos2d.b.h label = org.cocos2d.b.h.a(ResourceLoader.getContinueText(), "DroidSans");
		label.b(GameConfig.designWidth / 2,GameConfig.designHeight / 2);
		label.a(new org.cocos2d.d.k(255,255,255));
		label.a(org.cocos2d.c.c.b_2.a(org.cocos2d.c.a.e.c()));
		a(label);
	}
	
	public boolean a(MotionEvent event) {
		// Any event reaching a() resumes the game once and detaches the overlay. Clearing callback
		// keeps later events from resuming again.
		if(callback != null)
			callback.resumeGame();
		if(n_2 != null){
			n_2.a(this,true);
		}
		callback = null;
		return true;
	}

}
