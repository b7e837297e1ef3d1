// Stand-in for the engine's director (org.cocos2d.b.b_2): the running scene, the frame loop and touch dispatch; see README.
package org.cocos2d.b;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class b_2 {
	/** The activity the view was attached from. */
	public static Activity a;

	private static final b_2 instance = new b_2();

	private View view;
	private Handler handler;
	private i scene;
	private boolean paused;
	private double interval = 1.0 / 60;
	private long lastFrame;
	private boolean displayFps, setupI, setupD;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			handler.postDelayed(this, delay());
			if (!paused && scene != null)
				step(scene, dt);
		}
	};

	private b_2() {
	}

	public static b_2 e() {
		return instance;
	}

	/**
	 * Attaches the view: its activity becomes {@link #a}, the director starts afresh (no scene,
	 * not paused) and the frame loop starts on the main looper.
	 */
	public boolean a(View view) {
		Context context = view.getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper)
			context = ((ContextWrapper) context).getBaseContext();
		a = (Activity) context;
		this.view = view;
		scene = null;
		paused = false;
		if (handler != null)
			handler.removeCallbacks(frame);
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, delay());
		return true;
	}

	private long delay() {
		return Math.max(1, Math.round(interval * 1000));
	}

	public void i() {
		setupI = true;
	}

	public void d() {
		setupD = true;
	}

	public void a(boolean displayFps) {
		this.displayFps = displayFps;
	}

	/** The frame interval in seconds. */
	public void a(double interval) {
		this.interval = interval;
	}

	public double b() {
		return interval;
	}

	public void a(i scene) {
		this.scene = scene;
	}

	public void k() {
		paused = true;
	}

	public void l() {
		if (paused)
			lastFrame = SystemClock.uptimeMillis();
		paused = false;
	}

	/** The window size in pixels, from the display metrics (right before any layout). */
	public org.cocos2d.d.e f() {
		DisplayMetrics metrics = a.getResources().getDisplayMetrics();
		return org.cocos2d.d.e.a(metrics.widthPixels, metrics.heightPixels);
	}

	/** A view point in GL coordinates: y counts up from the bottom. */
	public org.cocos2d.d.f a(float x, float y) {
		float height = view != null && view.getHeight() > 0 ? view.getHeight() : f().b;
		return org.cocos2d.d.f.a(x, height - y);
	}

	/** Whether a node's schedules and actions may run now: not paused, and in the running scene. */
	boolean runs(l node, i scene) {
		return !paused && scene == this.scene && inScene(node, scene);
	}

	private void step(i scene, float dt) {
		ArrayList<l> nodes = new ArrayList<l>();
		walk(scene, nodes);
		for (l node : nodes) {
			if (runs(node, scene))
				node.runSchedules(dt, this, scene);
			if (runs(node, scene))
				org.cocos2d.c.f.a().step(node, dt);
		}
	}

	/** The subtree in depth-first order, each node before its children (in z order). */
	private static void walk(l node, ArrayList<l> out) {
		out.add(node);
		for (l child : node.children)
			walk(child, out);
	}

	/**
	 * Offers a touch to the running scene's touch-enabled layers: lowest priority (b_4) first,
	 * among equals the front-most (later in the walk) first, until one returns true or the
	 * running scene changes. Delivered while paused too.
	 */
	public void dispatchTouch(MotionEvent event) {
		i scene = this.scene;
		if (scene == null)
			return;
		ArrayList<l> nodes = new ArrayList<l>();
		walk(scene, nodes);
		ArrayList<org.cocos2d.a.b_2> layers = new ArrayList<org.cocos2d.a.b_2>();
		for (int n = nodes.size() - 1; n >= 0; n--) {
			if (nodes.get(n) instanceof org.cocos2d.a.b_2 && ((org.cocos2d.a.b_2) nodes.get(n)).a_4)
				layers.add((org.cocos2d.a.b_2) nodes.get(n));
		}
		Collections.sort(layers, new Comparator<org.cocos2d.a.b_2>() {
			public int compare(org.cocos2d.a.b_2 p, org.cocos2d.a.b_2 q) {
				return Integer.compare(p.b_4, q.b_4);
			}
		});
		for (org.cocos2d.a.b_2 layer : layers) {
			if (scene != this.scene)
				return;
			if (!layer.a_4 || !inScene(layer, scene))
				continue;
			boolean taken;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				taken = layer.a(event);
				break;
			case MotionEvent.ACTION_MOVE:
				taken = layer.b(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				taken = layer.c(event);
				break;
			default:
				return;
			}
			if (taken)
				return;
		}
	}

	private static boolean inScene(l node, i scene) {
		while (node.n_2 != null)
			node = node.n_2;
		return node == scene;
	}
}
