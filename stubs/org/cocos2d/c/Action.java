// Stand-in for the engine's action base (its own name never appears in the game); see README.
package org.cocos2d.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.b.l;

/** Something a node does over a duration in seconds, stepped by the frame loop. */
public abstract class Action {
	protected l target;
	private final float duration;
	private float elapsed;
	private boolean done;

	protected Action(float duration) {
		this.duration = duration;
	}

	/** Begins (or begins again) on a node. */
	public void start(l target) {
		this.target = target;
		elapsed = 0;
		done = false;
	}

	public boolean isDone() {
		return done;
	}

	/** Advances by dt seconds; returns the part of dt left over once the action has ended. */
	public float step(float dt) {
		elapsed += dt;
		if (elapsed < duration) {
			update(elapsed / duration);
			return 0;
		}
		done = true;
		update(1);
		return elapsed - duration;
	}

	/** Applies progress t, 0 to 1. */
	protected void update(float t) {
	}

	protected void finish() {
		done = true;
	}

	/** Calls a method found by name (a schedule, a call-by-name action), passing on what it throws. */
	public static void call(Method method, Object receiver, Object... args) {
		try {
			method.invoke(receiver, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
