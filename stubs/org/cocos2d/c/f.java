// Stand-in for the engine's action manager (org.cocos2d.c.f); see README.
package org.cocos2d.c;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import org.cocos2d.b.l;

/** The running actions of each node; the director steps those of nodes in the running scene. */
public final class f {
	private static final f instance = new f();

	private final IdentityHashMap<l, ArrayList<Action>> actions = new IdentityHashMap<l, ArrayList<Action>>();

	private f() {
	}

	public static f a() {
		return instance;
	}

	/** Stops every action. */
	public void b() {
		actions.clear();
	}

	/** Stops a node's actions. */
	public void c(l node) {
		actions.remove(node);
	}

	public void add(l node, Action action) {
		ArrayList<Action> list = actions.get(node);
		if (list == null)
			actions.put(node, list = new ArrayList<Action>());
		action.start(node);
		list.add(action);
	}

	public void step(l node, float dt) {
		ArrayList<Action> list = actions.get(node);
		if (list == null)
			return;
		for (Action action : new ArrayList<Action>(list)) {
			if (actions.get(node) != list || !list.contains(action))
				return;
			action.step(dt);
			if (action.isDone())
				list.remove(action);
		}
		if (list.isEmpty() && actions.get(node) == list)
			actions.remove(node);
	}
}
