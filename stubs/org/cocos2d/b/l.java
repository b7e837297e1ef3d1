// Stand-in for the engine's node class (org.cocos2d.b.l); see README.
package org.cocos2d.b;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2d.c.Action;

public class l {
	/** The parent, or null. */
	public l n_2;

	final ArrayList<l> children = new ArrayList<l>();
	final ArrayList<Schedule> schedules = new ArrayList<Schedule>();
	int z;
	int tag;
	float x, y;
	float width, height;
	float anchorX = 0.5f, anchorY = 0.5f;
	float scaleX = 1, scaleY = 1;
	float rotation;
	boolean visible = true;

	/** A method name(float) called every interval seconds with the time since its last call. */
	static final class Schedule {
		final String name;
		final Method method;
		float interval;
		float elapsed;

		Schedule(String name, Method method, float interval) {
			this.name = name;
			this.method = method;
			this.interval = interval;
		}
	}

	public l a(l child) {
		return a(child, 0, 0);
	}

	public l a(l child, int z) {
		return a(child, z, 0);
	}

	/** Adds a child in z order (after its equals); a child of another node moves here. */
	public l a(l child, int z, int tag) {
		if (child.n_2 != null)
			child.n_2.a(child, false);
		child.z = z;
		child.tag = tag;
		int i = 0;
		while (i < children.size() && children.get(i).z <= z)
			i++;
		children.add(i, child);
		child.n_2 = this;
		return child;
	}

	/** Removes a child; cleanup also stops its (and its subtree's) schedules and actions. */
	public void a(l child, boolean cleanup) {
		if (child.n_2 != this)
			return;
		children.remove(child);
		child.n_2 = null;
		if (cleanup)
			child.cleanup();
	}

	public void b_(boolean cleanup) {
		for (l child : new ArrayList<l>(children)) {
			child.n_2 = null;
			if (cleanup)
				child.cleanup();
		}
		children.clear();
	}

	private void cleanup() {
		schedules.clear();
		org.cocos2d.c.f.a().c(this);
		for (l child : children)
			child.cleanup();
	}

	public ArrayList<l> B() {
		return children;
	}

	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float u() {
		return x;
	}

	public float v() {
		return y;
	}

	public void a_(boolean visible) {
		this.visible = visible;
	}

	public boolean y() {
		return visible;
	}

	public void a_(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float a() {
		return width;
	}

	public float b() {
		return height;
	}

	public void c(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	/** Schedules the public method name(float) every interval seconds (again: new interval). */
	public void a(String name, float interval) {
		for (Schedule s : schedules) {
			if (s.name.equals(name)) {
				s.interval = interval;
				return;
			}
		}
		try {
			schedules.add(new Schedule(name, getClass().getMethod(name, float.class), interval));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + name + "(float) in " + getClass(), e);
		}
	}

	public void b(String name) {
		a(name, 0);
	}

	public void c(String name) {
		for (int i = 0; i < schedules.size(); i++) {
			if (schedules.get(i).name.equals(name)) {
				schedules.remove(i);
				return;
			}
		}
	}

	public Action a(Action action) {
		org.cocos2d.c.f.a().add(this, action);
		return action;
	}

	/** One frame of this node's schedules; the director calls it while the node is in the running scene. */
	void runSchedules(float dt, b_2 director, i scene) {
		for (Schedule s : new ArrayList<Schedule>(schedules)) {
			if (!director.runs(this, scene))
				return;
			if (!schedules.contains(s))
				continue;
			s.elapsed += dt;
			if (s.elapsed + 1e-4f < s.interval)
				continue;
			float elapsed = s.elapsed;
			s.elapsed = 0;
			Action.call(s.method, this, elapsed);
		}
	}
}
