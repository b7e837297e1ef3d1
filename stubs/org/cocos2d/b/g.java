// Stand-in for the engine's atlas sprite manager (org.cocos2d.b.g): a node over one texture; see README.
package org.cocos2d.b;

public final class g extends l {
	final Texture texture;

	public g(Texture texture, int capacity) {
		this.texture = texture;
	}
}
