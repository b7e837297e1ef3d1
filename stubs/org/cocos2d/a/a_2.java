// Stand-in for the engine's colour layer (org.cocos2d.a.a_2); see README.
package org.cocos2d.a;

public final class a_2 extends b_2 {
	org.cocos2d.d.l color;

	public static a_2 a(org.cocos2d.d.l color) {
		a_2 layer = new a_2();
		layer.color = color;
		return layer;
	}
}
