/*
 * Counts life down once per tick. When it reaches zero, it spawns four kind-1 bullets at its own
 * u(), v(), each using row i of sidePoints or rotationOffsets (picked at random per bullet), then
 * removes itself.
 */
package app.battle;

import app.game.GameConfig;
import app.sprite.AnimatedSprite;

/**
 * 爆炸
 *
 */
public final class Explosion extends GameObject {
	private AnimatedSprite sprite;
	private int life;
	
	protected void onStateChanged(byte state) {
	}

	public void dispose() {
		sprite = null;
		if(n_2 != null){
			n_2.a(this,true);
		}
	}
	
	public void tick(){
		sprite.nextFrame(0);
		life--;
		if(life <= 0){
			// 爆炸特效
			for(int i=0;i<4;i++){
				int[][] points = Math.random() > 0.5 ? GameConfig.sidePoints : GameConfig.rotationOffsets;
				BattleLayer.getInstance().addBullet(null, u(), v(),
						points[i][0],
						points[i][1],
						(byte) 1);
			}
			BattleLayer.getInstance().removeActor(this);
			return;
		}
	}

}
