// Stand-in for the engine's sprite (org.cocos2d.b.d): a node sized by its texture; see README.
package org.cocos2d.b;

public class d extends l implements e {
	Texture texture;
	int opacity = 255;
	org.cocos2d.d.k color;

	public void a(Texture texture) {
		this.texture = texture;
		a_(texture.width, texture.height);
	}

	public void a(int opacity) {
		this.opacity = opacity;
	}

	public void a(org.cocos2d.d.k color) {
		this.color = color;
	}

	public float r() {
		return width;
	}

	public float s() {
		return height;
	}

	/** The bounding box in the parent's coordinates (scaled, around the anchor; rotation ignored). */
	public org.cocos2d.d.a_2 t() {
		float w = width * Math.abs(scaleX), h = height * Math.abs(scaleY);
		return org.cocos2d.d.a_2.a(x - anchorX * w, y - anchorY * h, w, h);
	}
}
