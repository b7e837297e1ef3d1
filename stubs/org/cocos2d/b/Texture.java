// Stand-in for the engine's texture (its own name never appears in the game); see README.
package org.cocos2d.b;

/** An asset image, known by its name and real size; nothing is drawn. */
public final class Texture {
	public final String name;
	public final int width, height;

	Texture(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}
}
