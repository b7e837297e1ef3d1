/*
 * Runs a repeating drop cycle: state 0 counts dropTimer down, state 1 plays the lightning
 * animation with a sound, and state 2 plays one of several drop animations and then hands a bullet
 * to BattleLayer. dropCount caps drops at maxDrops and is lowered again through onDropped().
 */
package app.battle;

import app.game.GameConfig;
import app.game2.ResourceLoader;
import app.game2.SoundManager;
import app.sprite.AnimatedSprite;
import zz.ballBattle.R;

/**
 * 云
 *
 */
public final class Cloud extends GameObject{
	private AnimatedSprite sprite;
	private int dropTimer;
	private int dropInterval;
	private int maxDrops;
	private int dropCount;
	private int animIndex;
	
	public Cloud(int x,int y,float interval,int count){
		super();
		sprite = ResourceLoader.loadSheet("role/cloud.sprite", "role/cloud.png");
		a(sprite);
		
		b(x,y);
		// interval is scaled by 25 ticks, so 2.0 gives a 50-tick wait.
		dropInterval = (int)(interval * 25);
		maxDrops = count;
		dropCount = 0;
		setState((byte) 0);
	}

	protected void onStateChanged(byte state) {
		switch(state){
		case 0: // 待机
			dropTimer = dropInterval;
			sprite.stopAnimation(0);
			break;
		case 1: // 闪电
			sprite.stopAnimation(1);
			break;
		case 2: // 落下
			sprite.stopAnimation(animIndex + 2);
			break;
		}
	}

	public void dispose() {
		
	}
	
	public void reset(){
		dropCount = 0;
		dropTimer = dropInterval;
		setState((byte) 0);
	}

	public void tick(){
		sprite.nextFrame(0);
		
		switch(curState){
		case 0:
			if((--dropTimer) <= 0){
				dropTimer = 0;
				// At the cap, setState(0) changes nothing because the state is already 0, so the
				// timer is not refilled and this check repeats every tick until onDropped() lowers
				// dropCount.
				if(dropCount < maxDrops){
					setState((byte) 1);
					
					SoundManager.playSoundOnce(R.raw.lighting);
				}else
					setState((byte) 0);
			}
			break;
		case 1:
			if(sprite.isLastFrame()){
				// The random index picks both the drop animation (animIndex + 2) and the
				// firePoints row later passed to addBullet.
				animIndex = (int)(Math.random() * GameConfig.firePoints.length);
				setState((byte) 2);
			}
			break;
		case 2:
			if(sprite.isLastFrame()){
				dropCount++;
				org.cocos2d.d.f part = sprite.getCurrentPartRect();
				BattleLayer.getInstance().addBullet(this,
						u() + part.a, v() - part.b,
						GameConfig.firePoints[animIndex][0], GameConfig.firePoints[animIndex][1],
						(byte) 0);
				setState((byte) 0);
			}
			break;
		}
	}

	public void onDropped(){
		dropCount--;
		dropTimer = dropInterval;
	}
}
