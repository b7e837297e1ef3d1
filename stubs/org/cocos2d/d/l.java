// Stand-in for the engine's RGBA colour (org.cocos2d.d.l); see README.
package org.cocos2d.d;

public final class l {
	public final int r, g, b, a;

	public l(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
