// Stand-in for the engine's point (org.cocos2d.d.f); see README.
package org.cocos2d.d;

public final class f {
	public float a, b;

	public static f a(float x, float y) {
		f point = new f();
		point.a = x;
		point.b = y;
		return point;
	}

	public static f b(float x, float y) {
		return a(x, y);
	}
}
