package game.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.battle.BattleLayer;
import app.billing.PurchaseManager;
import app.game.GameConfig;
import app.game.SceneManager;

import java.lang.reflect.Field;
import java.time.Duration;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Runs the game from MainActivity on its 800x480 landscape design screen, by touches and the clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	/** The game keeps its singletons in statics, which outlive one test in Robolectric's JVM. */
	@Before
	public void resetStatics() throws Exception {
		org.cocos2d.b.b_2.a = null;
		clear(SceneManager.class, "instance");
		clear(BattleLayer.class, "instance");
		clear(PurchaseManager.class, "instance");
		PurchaseManager.isPaying = false;
		Purchase.setPaidForTest(null);
		GameConfig.DEBUG = false;
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Starts the app as a user does and waits for the main menu. */
	protected void startToMenu() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(3500);
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static int scene() {
		return SceneManager.getInstance().sceneId;
	}

	protected View gameView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at design coordinates (y up from the bottom), in view pixels. */
	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * GameConfig.scaleX,
				gameView().getHeight() - y * GameConfig.scaleY, 0);
		gameView().dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(100);
	}

	/** A field of a game or engine object (of a class: a static one), private ones too. */
	@SuppressWarnings("unchecked")
	protected static <T> T peek(Object target, String name) {
		Class<?> start = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Class<?> type = start; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(target instanceof Class ? null : target);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** The running scene's front layer. */
	protected static org.cocos2d.b.l layer() {
		org.cocos2d.b.l scene = peek(org.cocos2d.b.b_2.e(), "scene");
		return scene.B().get(scene.B().size() - 1);
	}

	/** What a node's children show: label texts and picture names. */
	protected static java.util.List<String> shown(org.cocos2d.b.l node) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (org.cocos2d.b.l child : node.B()) {
			boolean label = child instanceof org.cocos2d.b.h || child instanceof org.cocos2d.b.a_2;
			Object texture = child instanceof org.cocos2d.b.d ? peek(child, "texture") : null;
			if (label)
				out.add((String) peek(child, "text"));
			else if (texture != null)
				out.add(((org.cocos2d.b.Texture) texture).name);
		}
		return out;
	}

	/** The saved game, as the app keeps it. */
	protected static android.content.SharedPreferences savedPrefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("SP", 0);
	}

	/** The preloader keeps its progress in a static: start it afresh, as a new process does. */
	@Before
	public void resetPreloader() throws Exception {
		Field step = app.game.ResourcePreloader.class.getDeclaredField("step");
		step.setAccessible(true);
		step.setInt(null, 0);
	}
}
