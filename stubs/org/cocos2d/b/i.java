// Stand-in for the engine's scene (org.cocos2d.b.i); see README.
package org.cocos2d.b;

public final class i extends l {
	public static i f() {
		return new i();
	}
}
