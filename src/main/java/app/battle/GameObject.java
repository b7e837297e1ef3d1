/*
 * Base class for battle actors, holding velocity, acceleration, a current and a requested state
 * byte, and a hitbox array. setStates() calls the subclass hook onStateChanged() only on a real
 * change. getHitbox() and getFirstHitbox() build boxes from the stored ones offset by u() and v().
 */
package app.battle;

/**
 * 游戏对象基类
 *
 */
public abstract class GameObject extends org.cocos2d.b.l {
	public boolean 	eaten;
	
	public float	velX,velY;
	public float	accelX,accelY;
	
	public byte		pose;
	/**
	 * Starting at -1 means the first setState() with any real state always reaches
	 * onStateChanged().
	 */
	public byte		curState =-1;
	public byte		reqState =-1;
	
	protected org.cocos2d.d.a_2[] 	hitboxes;
	
	public abstract void dispose();
	
	protected abstract void onStateChanged(byte state);
	
	public static float randomRange(float minVal,float maxVal){
		// Both bounds are scaled by 25: randomRange(1, 3) yields a value from 25 up to, but not
		// including, 75.
		return minVal * 25 + (float)Math.random() * ((maxVal-minVal) * 25);
	}
	
	public byte getFlipState(){
		return 2;
	}
	
	public org.cocos2d.d.a_2 getHitbox(int index){
		if(hitboxes != null && index < hitboxes.length)
		{
			return org.cocos2d.d.a_2.a(u() +org.cocos2d.d.a_2.e(hitboxes[index]),v()
					+ org.cocos2d.d.a_2.f(hitboxes[index]),
					org.cocos2d.d.a_2.g(hitboxes[index]),
					org.cocos2d.d.a_2.h(hitboxes[index]));
		}else{
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	public org.cocos2d.d.a_2 getFirstHitbox(){
		if(hitboxes != null && hitboxes.length > 0)
		{
			return org.cocos2d.d.a_2.a(u() +org.cocos2d.d.a_2.e(hitboxes[0]),v()
					+ org.cocos2d.d.a_2.f(hitboxes[0]),
					org.cocos2d.d.a_2.g(hitboxes[0]),
					org.cocos2d.d.a_2.h(hitboxes[0]));
		}else{
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	public void beEat(float power){
		
	}
	
	public boolean isSpinning(){
		return false;
	}
	
	public final void setState(byte state){
		setStates(state,reqState);
	}
	
	public final void setStates(byte curState,byte reqState){
		if(this.curState != curState || this.reqState != reqState){
			// The hook runs before curState is stored, so inside onStateChanged() the field still
			// holds the previous state.
			onStateChanged(curState);
			setFacing(reqState);
			this.curState = curState;
			this.reqState = reqState;
		}
	}
	
	public final void setFacing(byte facing){
		this.reqState = (byte)facing;
		// reqState doubles as facing: a value equal to getFlipState(), which is 2 unless
		// overridden, sets scaleX to -1.
		if(this.reqState == getFlipState())
			setScaleX(-1.0f);
		else
			setScaleX(1.0f);
	}
	
	public final void moveByVelocity(){
		b(u() - velX,v() -velY);
	}

	public void setAX(float f) {
		accelX = f;
	}
	
	public void setAY(float f) {
		accelY = f;
	}
	
	public void setVX(float f) {
		velX = f;
	}
	
	public void setVY(float f) {
		velY = f;
	}
}
