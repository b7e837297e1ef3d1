// Stand-in for the engine's RGB colour (org.cocos2d.d.k); see README.
package org.cocos2d.d;

public final class k {
	public final int r, g, b;

	public k(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
