// Stand-in for the engine's formatter (org.cocos2d.e.a_2); see README.
package org.cocos2d.e;

import java.util.Locale;

public final class a_2 {
	public String a(String format, Object... args) {
		return String.format(Locale.US, format, args);
	}
}
