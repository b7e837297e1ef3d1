/*
 * Level selection screen with three pages of ten LevelItem entries on one pageLayer; the first
 * value passed to pageLayer.b() is kept in offsetX. For one gesture, the code expects a(), b() and
 * c() in that order. a() checks the fixed buttons and arrows and otherwise arms pressed. b()
 * starts a drag after 5 units of movement and scrolls. c() acts on buttons, turns or snaps the
 * page, or opens a tapped unlocked level. logic() then animates offsetX with speed and accel until
 * it settles on -designWidth * pageIndex.
 */
package app.game;

import android.view.MotionEvent;

import app.game2.ResourceLoader;

import java.util.ArrayList;

public final class LevelSelectLayer extends org.cocos2d.a.b_2{
	private org.cocos2d.a.b_2 pageLayer;
	private ArrayList items;
	private org.cocos2d.b.d returnButton;
	private org.cocos2d.b.d nextButton;
	private org.cocos2d.b.d prevButton;
	private org.cocos2d.b.d tjButton;
	/**
	 * In logic(), a nonzero accel means a page turn toward pageIndex. accel 0 with a nonzero speed
	 * returns an overscroll at constant speed.
	 */
	private float speed;
	private float accel;
	private float offsetX = 0;
	private int pageIndex;
	private int pageCount;
	private boolean dragging;
	private boolean pressed;
	private float lastX, downX;
	
	public LevelSelectLayer(){
		super();
		speed = accel = 0;

		a_4 = true;
		c(0.0f, 0.0f);
		setScaleX(GameConfig.scaleX);
		setScaleY(GameConfig.scaleY);
		items = new ArrayList();
		
		org.cocos2d.d.e ds = org.cocos2d.d.e.a(GameConfig.designWidth,GameConfig.designHeight);

		// 背景
		org.cocos2d.b.d bg = ResourceLoader.loadTexture("uibg.png");
		bg.b(ds.a / 2, ds.b / 2);
		a(bg);
		
		// 标题
		org.cocos2d.b.d title = ResourceLoader.loadTexture("chooseLv.png");
		title.b(ds.a / 2, ds.b - 56);
		a(title);
		
		// 返回按钮
		returnButton = ResourceLoader.loadTexture("return.png");
		returnButton.b(returnButton.r() / 2 + 10, returnButton.s() / 2 + 10);
		a(returnButton);
		
		// 统计按钮
		tjButton = ResourceLoader.loadTexture("showTJ.png");
		tjButton.b(ds.a / 2, tjButton.s() / 2 + 10);
		a(tjButton);
		
		// 右箭头
		nextButton = ResourceLoader.loadTexture("next.png");
		nextButton.b(ds.a - nextButton.r() / 2 - 10, ds.b / 2);
		a(nextButton);
		
		// 左箭头
		prevButton = ResourceLoader.loadTexture("next.png");
		prevButton.a_(false);
		prevButton.setScaleX(-1);
		prevButton.b(prevButton.r() / 2 + 10, ds.b / 2);
		a(prevButton);
		
		// 创建关卡层
		pageLayer = org.cocos2d.a.b_2.c();
		pageLayer.a_(GameConfig.designWidth * 2,GameConfig.designHeight);
		pageLayer.b(0,0);
		a(pageLayer);
		
		// 创建关卡列表：每页10个关卡，每行5个
		for(int i = 0;i < 30;i++){
			LevelItem item = new LevelItem(i);
			// Page is i / 10, column is i % 5, row is i % 10 / 5. For example, i = 17 is page 1,
			// column 2, row 1, so x = designWidth + 400 and y = designHeight - 315.
			float x = i / 10 * GameConfig.designWidth + 100 + 60 + i % 10 % 5 * 120;
			float y = GameConfig.designHeight - 172 - i % 10 / 5 * 143;
			
			item.b(x, y);
			items.add(item);
			pageLayer.a(item);
		}
		
		pageCount = 3;
		a("logic", (float) org.cocos2d.b.b_2.e().b());
	}

	private void updateArrows() {
		// 更新左右按钮状态
		if (pageIndex > 0)
			prevButton.a_(true);
		// Only true is ever passed here, so the a_(false) calls from goNext(), goPrev() and a drag
		// start last until scrolling settles. At the first or last page, the matching arrow is
		// never turned back on.
		if (pageIndex < pageCount -1)
			nextButton.a_(true);
	}

	private void goNext() {
		prevButton.a_(false);
		nextButton.a_(false);
		// pageIndex changes at once while offsetX catches up in logic(). With accel -5 the speed
		// runs -5, -10, -15, -20, covering 50 units in 4 ticks before clamping.
		accel = -5;
		pageIndex++;
	}

	private void goPrev() {
		prevButton.a_(false);
		nextButton.a_(false);
		accel = 5;
		pageIndex--;
	}
	
	public boolean a(MotionEvent event) {
		org.cocos2d.d.f worldPoint = org.cocos2d.b.b_2.e().a(event.getX(),
				event.getY());
		org.cocos2d.d.f localPoint = GameConfig.toDesignPoint(worldPoint);

		org.cocos2d.d.a_2 rect = org.cocos2d.d.a_2.a(returnButton.u()
				- 50, returnButton.v() - 50, 100, 100);
		if(org.cocos2d.d.a_2.a(rect,localPoint)){
			returnButton.setScale(1.1f);
			return true;
		}
		
		rect = org.cocos2d.d.a_2.a(tjButton.u() -150, tjButton.v() -50, 300, 100);
		if(org.cocos2d.d.a_2.a(rect,localPoint)){
			tjButton.setScale(1.1f );
			return true;
		}
		
		if(nextButton.y()){
			rect = org.cocos2d.d.a_2.a(nextButton.u()
					- 50, nextButton.v() - 50, 100, 100);
			if(org.cocos2d.d.a_2.a(rect,localPoint)){
				goNext();
				return true;
			}
		}
		if(prevButton.y()){
			rect = org.cocos2d.d.a_2.a(prevButton.u()
					- 50, prevButton.v() - 50, 100, 100);
			if(org.cocos2d.d.a_2.a(rect,localPoint)){
				goPrev();
				return true;
			}
		}
		
		// lastX and downX hold the raw event x rather than the design-space point, so drag
		// distances and the 5-unit threshold use event coordinates.
		lastX = event.getX();
		downX = event.getX();
		pressed = true;
		
		return true;
	}

	public boolean b(MotionEvent event) {
		org.cocos2d.d.f worldPoint = org.cocos2d.b.b_2.e().a(event.getX(),
				event.getY());
		org.cocos2d.d.f localPoint = GameConfig.toDesignPoint(worldPoint);

		// Both highlights are reset and then reapplied to whichever button is still under the
		// point, so sliding off a button drops its 1.1 scale.
		returnButton.setScale(1.0f);
		tjButton.setScale(1.0f);
		org.cocos2d.d.a_2 rect = org.cocos2d.d.a_2.a(returnButton.u()
				- 50, returnButton.v() - 50, 100, 100);
		if(org.cocos2d.d.a_2.a(rect,localPoint)){
			returnButton.setScale(1.1f);
		}else{
			rect = org.cocos2d.d.a_2.a(tjButton.u() -150, tjButton.v() -50, 300, 100);
			if(org.cocos2d.d.a_2.a(rect,localPoint)){
				tjButton.setScale(1.1f );
			}
		}
		
		if(dragging){
			float delta = event.getX() - lastX;
			if(delta < 0){
				offsetX += delta;
				// Dragging may overshoot the first or last page by at most 10 units; c() and
				// logic() pull it back.
				if(offsetX <= -GameConfig.designWidth *(pageCount -1) -10){
					offsetX = -GameConfig.designWidth *(pageCount -1) -10;
				}
				pageLayer.b(offsetX,0);
			}else{
				offsetX += delta;
				if(offsetX > 10){
					offsetX = 10;
				}
				pageLayer.b(offsetX,0);
			}
			lastX = event.getX();
		}else if(pressed && Math.abs(event.getX() - lastX) >= 5){
			// The move that first reaches 5 units only starts the drag and resets lastX; scrolling
			// begins on the following move.
			dragging = true;
			lastX = event.getX();
			nextButton.a_(false);
			prevButton.a_(false);
		}
		
		return false;
	}
	
	public boolean c(MotionEvent event) {
		float dragOffsetX;
		
		org.cocos2d.d.f worldPoint = org.cocos2d.b.b_2.e().a(event.getX(),
				event.getY());
		org.cocos2d.d.f localPoint = GameConfig.toDesignPoint(worldPoint);

		returnButton.setScale(1.0f);
		tjButton.setScale(1.0f);
		org.cocos2d.d.a_2 rect;
		
		rect = org.cocos2d.d.a_2.a(returnButton.u()
				- 50, returnButton.v() - 50, 100, 100);
		if(org.cocos2d.d.a_2.a(rect,localPoint)){
			b_(true);
			n_2.a(this,true);
			SceneManager.getInstance().switchScene((byte) 60);
			return true;
		}
		
		rect = org.cocos2d.d.a_2.a(tjButton.u() -150, tjButton.v() -50, 300, 100);
		if(org.cocos2d.d.a_2.a(rect,localPoint)){
			 a(new StatsScene());
			 return true;
		}
		
		dragOffsetX = event.getX() - downX;
		if(dragging){
			// An overscroll past either end is returned at constant speed 10 with accel 0, which
			// the else branch of logic() handles.
			if(offsetX > 0){
				speed = -10;
				accel = 0;
			}else if(offsetX < -GameConfig.designWidth *(pageCount -1)){
				speed = 10;
				accel = 0;
			}else if(dragOffsetX < 0 && offsetX <= -GameConfig.designWidth * pageIndex - GameConfig.designWidth / 2 + 100){
				goNext();
			}
			else if(dragOffsetX > 0 && offsetX >= -GameConfig.designWidth * pageIndex + GameConfig.designWidth / 2 - 100){
				goPrev();
			}
			else{
				// 回弹到当前页
				speed = 0;
				// Otherwise the page springs back. A right drag leaves offsetX above the page
				// origin, so accel -5 pulls it down, and a left drag gets +5.
				accel = dragOffsetX > 0 ? -5: 5;
			}
		}else if(pressed && !dragging){
			// 点击已解锁的关卡
			for(int i= 0;i < items.size();i++){
				LevelItem item = (LevelItem)items.get(i);
				org.cocos2d.d.a_2 itemRect = item.getFirstHitbox();
				// Item boxes are relative to pageLayer, so only the first value gets pageLayer.u()
				// added, the value offsetX drives.
				org.cocos2d.d.a_2 worldRect = org.cocos2d.d.a_2.a(
						pageLayer.u() + org.cocos2d.d.a_2.e(itemRect),
						org.cocos2d.d.a_2.f(itemRect) ,
						org.cocos2d.d.a_2.g(itemRect),
						org.cocos2d.d.a_2.h(itemRect));

				if(item.unlocked && org.cocos2d.d.a_2.a(worldRect,localPoint)){
					GameConfig.levelIndex = item.levelIndex;
					b_(true);
					n_2.a(this,true);
					SceneManager.getInstance().switchScene((byte) 40);
					break;
				}
			}
		}
		pressed = false;
		dragging = false;
		return false;
	}

	public void logic(float dt){
		
		if(!dragging)
		{
			if(accel != 0){
				// 翻页滚动
				speed += accel;
				offsetX += speed;
				// Reaching or passing -designWidth * pageIndex puts offsetX exactly on it, stops
				// motion and calls updateArrows().
				if(accel <0 && offsetX <= -GameConfig.designWidth * pageIndex){
					offsetX = -GameConfig.designWidth * pageIndex;
					accel = 0;
					speed = 0;
					updateArrows();
				}else if(accel >0 && offsetX >= -GameConfig.designWidth * pageIndex){
					offsetX = -GameConfig.designWidth * pageIndex;
					accel = 0;
					speed = 0;
					updateArrows();
				}
					
			}else{
				if(offsetX < -GameConfig.designWidth *(pageCount -1)){
					offsetX += speed;
					if(offsetX >= -GameConfig.designWidth *(pageCount -1)){
						offsetX = -GameConfig.designWidth *(pageCount -1);
						speed =0;
						updateArrows();
					}
				}else if(offsetX > 0){
					offsetX += speed;
					// Example: released at offsetX 8 with speed -10, the next tick gives -2, which
					// becomes 0.
					if(offsetX <= 0){
						offsetX = 0;
						speed =0;
						updateArrows();
					} 
				}
			}
			pageLayer.b(offsetX ,pageLayer.v());
		}
	}
}
