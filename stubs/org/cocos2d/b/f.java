// Stand-in for the engine's atlas sprite (org.cocos2d.b.f): one part of its manager's texture; see README.
package org.cocos2d.b;

public final class f extends l implements e {
	org.cocos2d.d.a_2 rect;
	g manager;
	int opacity = 255;

	public static f a(org.cocos2d.d.a_2 rect, g manager) {
		f sprite = new f();
		sprite.rect = rect;
		sprite.manager = manager;
		sprite.a_(rect.b.a, rect.b.b);
		return sprite;
	}

	public void a(int opacity) {
		this.opacity = opacity;
	}
}
