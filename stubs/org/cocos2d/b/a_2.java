// Stand-in for the engine's digit label (org.cocos2d.b.a_2); see README.
package org.cocos2d.b;

/** Text drawn from a charmap image, itemWidth wide per character and itemHeight high. */
public final class a_2 extends l {
	Texture charmap;
	int itemWidth, itemHeight;
	String text;
	org.cocos2d.d.k color;

	public static a_2 a(String text, String charmap, int itemWidth, int itemHeight) {
		a_2 label = new a_2();
		label.charmap = k.a().a(charmap);
		label.itemWidth = itemWidth;
		label.itemHeight = itemHeight;
		label.a(text);
		return label;
	}

	public void a(String text) {
		this.text = text;
		a_(itemWidth * text.length(), itemHeight);
	}

	public void a(org.cocos2d.d.k color) {
		this.color = color;
	}
}
