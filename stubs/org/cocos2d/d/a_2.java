// Stand-in for the engine's rectangle (org.cocos2d.d.a_2); see README.
package org.cocos2d.d;

/** A rectangle: origin a (bottom-left) and size b. Edges count as inside. */
public final class a_2 {
	public f a;
	public e b;

	public static a_2 a(float x, float y, float width, float height) {
		a_2 rect = new a_2();
		rect.a = f.a(x, y);
		rect.b = e.a(width, height);
		return rect;
	}

	public static float a(a_2 r) {
		return r.a.a + r.b.a;
	}

	public static float b(a_2 r) {
		return r.a.b + r.b.b;
	}

	public static float c(a_2 r) {
		return r.a.a + r.b.a / 2;
	}

	public static float d(a_2 r) {
		return r.a.b + r.b.b / 2;
	}

	public static float e(a_2 r) {
		return r.a.a;
	}

	public static float f(a_2 r) {
		return r.a.b;
	}

	public static float g(a_2 r) {
		return r.b.a;
	}

	public static float h(a_2 r) {
		return r.b.b;
	}

	/** Whether two rectangles overlap or touch. */
	public static boolean a(a_2 p, a_2 q) {
		return e(p) <= a(q) && e(q) <= a(p) && f(p) <= b(q) && f(q) <= b(p);
	}

	public static boolean a(a_2 r, f point) {
		return point.a >= e(r) && point.a <= a(r) && point.b >= f(r) && point.b <= b(r);
	}
}
