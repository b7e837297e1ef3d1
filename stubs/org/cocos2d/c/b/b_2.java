// Stand-in for the engine's call-by-name action (org.cocos2d.c.b.b_2); see README.
package org.cocos2d.c.b;

import java.lang.reflect.Method;

import org.cocos2d.c.Action;

/** Calls a public no-argument method of an object, at once. */
public final class b_2 extends Action {
	private final Object receiver;
	private final Method method;

	private b_2(Object receiver, Method method) {
		super(0);
		this.receiver = receiver;
		this.method = method;
	}

	public static b_2 a(Object receiver, String name) {
		try {
			return new b_2(receiver, receiver.getClass().getMethod(name));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + name + "() in " + receiver.getClass(), e);
		}
	}

	@Override
	protected void update(float t) {
		call(method, receiver);
	}
}
