/*
 * Mutable float rectangle; the constructor sets only width and height.
 */
package app.battle;

public final class Bounds {

	public float x, y;
	public float width, height;

	public Bounds(float w, float h) {
		width = w;
		height = h;
	}
}
