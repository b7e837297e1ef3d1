// Stand-in for the engine's text label (org.cocos2d.b.h); see README.
package org.cocos2d.b;

public final class h extends d {
	String text, font;

	public static h a(String text, String font) {
		h label = new h();
		label.text = text;
		label.font = font;
		return label;
	}
}
