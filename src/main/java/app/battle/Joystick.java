/*
 * On-screen controls: a direction pad around centerX, centerY and a separate up button.
 * handleTouches() maps each active pointer to one direction and records it per pointer id in
 * pointerSlots. pressedMask holds the combined direction bits that isDirPressed() reads, and
 * releasing a pointer clears its bit. a() and b() feed events into handleTouches(), and c()
 * releases the pointer at the event's action index.
 */
package app.battle;

import android.view.MotionEvent;

import app.game.GameConfig;
import app.game2.GeometryUtil;
import app.game2.ResourceLoader;

/**
 * 虚拟摇杆
 *
 */
public final class Joystick extends org.cocos2d.a.b_2{
	// 按位记录按下的方向：0 左，1 右，2 上
	private int pressedMask;
	/**
	 * Indexed by pointer id; -1 means that pointer holds no direction.
	 */
	private int[] pointerSlots = new int[10];
	private org.cocos2d.b.d background;
	private org.cocos2d.b.d knob;
	private org.cocos2d.b.d upButton;
	
	private float centerX = 88;
	private float centerY = 67;
	private float radius = 200;
	private float knobRadius = 40;
	private float knobPad = 20;
	
	public Joystick(){
		super();
		a_4 = true;
		background = ResourceLoader.loadTexture("kbbg.png");
		background.b(centerX,centerY);
		a(background);
		
		knob = ResourceLoader.loadTexture("kb.png");
		knob.b(centerX,centerY);
		a(knob);
		
		upButton = ResourceLoader.loadTexture("kbup.png");
		upButton.b(720,55);
		a(upButton);
		
		for(int i=0;i<10;i++)
			pointerSlots[i] = -1;
	}
	
	private void setPointerDir(int id,int dir){
		// A pointer contributes at most one bit: a new direction first removes the old one, and
		// repeating the same direction changes nothing.
		if(pointerSlots[id] == -1){
			addDir(dir);
			pointerSlots[id] = dir;
		}else if(pointerSlots[id] != dir){
			removeDir(pointerSlots[id]);
			addDir(dir);
			pointerSlots[id] = dir;
		}
	}
	
	private void addDir(int dir){
		pressedMask += 1<<dir;
		switch(dir){
		case 2:
			upButton.a(128);
			break;
		}
	}
	
	private void removeDir(int dir){
		pressedMask -= 1<< dir;
		switch(dir){
		case 2:
			upButton.a(255);
			break;
		}
	}
	
	private void releasePointer(int id){
		if(pointerSlots[id] != -1){
			removeDir(pointerSlots[id]);
			pointerSlots[id] = -1;
		}
		// 左右都未按下时摇杆复位
		if(!isDirPressed(0) && !isDirPressed(1)){
			knob.b(centerX, centerY);
		}
	}
	
	private boolean handleTouches(MotionEvent event) {
		float tx,ty;
		org.cocos2d.d.f worldPoint;
		org.cocos2d.d.f localPoint;
		org.cocos2d.d.a_2 rect;
		int angle;
		int id;
		boolean down = false;
		int count = event.getPointerCount();
		
		for(int i=0;i<count;i++){
			try{
				id = event.getPointerId(i);
				worldPoint = org.cocos2d.b.b_2.e().a(event.getX(i),
						event.getY(i));
				localPoint = GameConfig.toDesignPoint(worldPoint);
				tx = localPoint.a;
				ty = localPoint.b;
			
				// Inside the pad circle (squared distance up to 200 squared from 88, 67), angles
				// from 90 to 270 inclusive count as left and all others as right.
				if(Math.pow(tx - centerX,2)
						+ Math.pow(ty-centerY,2) <=  Math.pow(radius,2)){
					angle = GeometryUtil.angleBetween(tx, ty, centerX, centerY);
					if(angle >= 90 && angle <= 270)
						setPointerDir(id, 0);
					else
						setPointerDir(id, 1);
					
					// 调整摇杆位置
					if(tx - knobPad < centerX - knobRadius)
						tx = centerX-knobRadius + knobPad;
					else if(tx + knobPad > centerX + knobRadius)
						tx = centerX + knobRadius - knobPad;
					if(ty - knobPad < centerY-knobRadius)
						ty = centerY-knobRadius + knobPad;
					else if(ty + knobPad > centerY + knobRadius)
						ty = centerY + knobRadius - knobPad;

					// The clamps keep tx within 68 to 108 and ty within 47 to 87, that is,
					// knobRadius minus knobPad on either side of the centre.
					knob.b(tx,ty);
					down = true;
				}else{
					// Outside the pad, a 200 by 200 square centred on the up button's u(), v()
					// counts as up. Any other point releases that pointer, which is how sliding
					// off a control lets go of it.
					rect = org.cocos2d.d.a_2.a(upButton.u()-100, upButton.v()-100, 200, 200);
					if(org.cocos2d.d.a_2.a(rect, localPoint)){
						setPointerDir(id, 2);
						down = true;
					}else{
						releasePointer(id);
					}
				}
			}catch(Exception ex){
				
			}
		}
		return down;
	}
	
	public boolean isDirPressed(int dir){
		// Example: with left and up held, pressedMask is 5, so dir 0 and dir 2 read true and dir 1
		// reads false.
		return (pressedMask >> dir & 1) == 1;
	}

	public boolean a(MotionEvent event) {
		if(!y())
			return false;
		return handleTouches(event);
	}
	
	public boolean b(MotionEvent event) {
		handleTouches(event);
		return false;
	}
	
	public boolean c(MotionEvent event) {
		int id = event.getPointerId(event.getActionIndex());
		releasePointer(id);
		return false;		
	}
	
}
