/*
 * Moves one battle actor whose sprite sheet and starting state depend on kind: 3 starts in state
 * 2, 4 in state 4, and any other kind uses the cloud sheet in state 1. Each tick() adds
 * acceleration to velocity and computes a candidate position. The current state then adjusts that
 * position or ends the actor, and the result goes to b(). Ending always goes through onDefeat(),
 * which tells an owning Cloud before removal.
 */
package app.battle;

import app.game.GameConfig;
import app.game2.ResourceLoader;
import app.sprite.AnimatedSprite;

/**
 * BOSS
 *
 */
public final class Boss extends GameObject{
	private AnimatedSprite sprite;
	private GameObject owner;
	public byte kind;
	
	public Boss(GameObject owner,float x,float y,int velX,int velY,byte kind){
		super();
		this.velX = velX;
		this.velY = velY;
		this.kind = kind;
		this.owner = owner;
		// Only one box slot is allocated. onStateChanged fills it for states 1, 2 and 4, while
		// states 3 and 6 keep whatever box was set last.
		hitboxes = new org.cocos2d.d.a_2[1];
		
		if(kind == 3) {
			sprite = ResourceLoader.loadSheet("role/Boss3Hua.sprite", "role/Boss3Hua.png");
			setState((byte) 2);
		}else if(kind == 4) {
			sprite = ResourceLoader.loadSheet("role/boss3Poo.sprite", "role/boss3Poo.png");
			setState((byte) 4);
		}else {
			sprite = ResourceLoader.loadSheet("role/cloud.sprite", "role/cloud.png");
			setState((byte) 1);
		}
		a(sprite);
		b(x,y);
	}

	protected void onStateChanged(byte state) {
		switch(state){
		case 1:
			sprite.stopAnimation(6);
			hitboxes[0] = sprite.getFrameBox(31,0);
			break;
		case 2:
			sprite.stopAnimation(0);
			hitboxes[0] = sprite.getFrameBox(0,0);
			break;
		case 3:
			sprite.stopAnimation(1);
			break;
		case 4:
			sprite.stopAnimation(0);
			hitboxes[0] = sprite.getFrameBox(0,0);
			break;
		case 6:
			sprite.stopAnimation(2);
			break;
		}
	}

	public void dispose() {
		if(n_2 != null)
			n_2.a(this,true);
		sprite = null;
		owner = null;
	}
	
	public void tick(){
		sprite.nextFrame(0);
		float newX,newY;
		
		velX += accelX;
		velY += accelY;
		newX = this.u() + velX;
		newY = this.v() + velY;
		switch(curState){
		// The edge checks form one else-if chain, so at most one edge is handled per tick and the
		// side walls win over the vertical checks. Kind 1 ends on any bounce; every kind ends when
		// newY drops below offsetY.
		case 1:
			// 碰到边界时反弹
			if(newX < GameConfig.offsetX + getFirstHitbox().b.a /2){
				newX = GameConfig.offsetX + getFirstHitbox().b.a /2;
				setVX(-velX);
				if(kind == 1)
					onDefeat();
			}else if(newX > GameConfig.offsetX + GameConfig.designWidth - getFirstHitbox().b.a /2){
				newX = GameConfig.offsetX + GameConfig.designWidth - getFirstHitbox().b.a /2;
				setVX(-velX);
				if(kind == 1)
					onDefeat();
			}else if(newY < GameConfig.offsetY){
				onDefeat();
			}else if(newY > GameConfig.offsetY + GameConfig.designHeight - getFirstHitbox().b.b /2){
				setVY(-velY);
				newY = GameConfig.offsetY + GameConfig.designHeight - getFirstHitbox().b.b /2;
				if(kind == 1)
					onDefeat();
			}
			break;
		case 2:
			if(sprite.isLastFrame()){
				setState((byte) 3);
				// Once the opening animation ends, a fixed velY of 20 carries the actor in state 3
				// until newY passes designHeight.
				velY = 20;
			}
			break;
		case 3:
			if(newY > GameConfig.designHeight){
				onDefeat();
			}
			break;
		case 4:
			if(sprite.isLastFrame())
				setState((byte) 6);
			break;
		case 6:
			if(sprite.isLastFrame()){
				onDefeat();
			}
			break;
		}
		b(newX, newY);
	}
	
	public void onDefeat(){
		// Clearing the cloud's count through onDropped() lets it start another drop cycle.
		if(owner instanceof Cloud){
			((Cloud)owner).onDropped();
		}
		BattleLayer.getInstance().removeActor(this);
	}
}
