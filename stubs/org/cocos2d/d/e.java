// Stand-in for the engine's size (org.cocos2d.d.e); see README.
package org.cocos2d.d;

public final class e {
	public float a, b;

	public static e a(float width, float height) {
		e size = new e();
		size.a = width;
		size.b = height;
		return size;
	}
}
