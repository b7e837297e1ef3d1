// Stand-in for the engine's opacity interface (org.cocos2d.b.e); see README.
package org.cocos2d.b;

public interface e {
	/** Sets the opacity, 0 to 255. */
	void a(int opacity);
}
