package game.launcher;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.battle.BattleLayer;
import app.battle.Enemy;
import app.battle.GameObject;
import app.battle.Player;
import app.battle.Prop;
import app.game.GameConfig;
import app.game2.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays levels by touch: the joystick with two fingers (stick at (88,67), flap at (720,55)) and
 * the buttons. The game's own clock (System.currentTimeMillis) follows the looper's.
 */
@Config(instrumentedPackages = "app.")
public abstract class LevelPlay extends GameTest {
	protected static final float[] LEFT = { 48, 67 }, RIGHT = { 128, 67 }, FLAP = { 720, 55 };
	private final LinkedHashMap<Integer, float[]> fingers = new LinkedHashMap<Integer, float[]>();
	private boolean engaged;

	@Before
	public void playableMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Saved state ("SP") written before the app starts, e.g. lv2open=1. */
	protected static void saved(String key, int value) {
		savedPrefs().edit().putInt(key, value).commit();
	}

	/** Menu, start, and a tap on tile n (1-10) of the first level-select page. */
	protected void openLevel(int n) {
		startToMenu();
		tap(400, 105);
		tap(160 + (n - 1) % 5 * 120, 308 - (n - 1) / 5 * 143);
	}

	protected static BattleLayer battle() {
		return BattleLayer.getInstance();
	}

	protected static Player player() {
		return peek(battle(), "player");
	}

	protected static ArrayList<?> list(String name) {
		return peek(battle(), name);
	}

	protected static int score() {
		return peek(battle(), "score");
	}

	protected static boolean over() {
		return peek(battle(), "over");
	}

	/** The layer of this type over the level (pause menu, result screen), or null. */
	protected static <T> T onTop(Class<T> type) {
		for (Object child : ((org.cocos2d.b.l) peek(battle(), "uiLayer")).B())
			if (type.isInstance(child))
				return type.cast(child);
		return null;
	}

	/** Text of a digit label, e.g. the score or the spare-life count. */
	protected static String text(String labelField) {
		return peek(peek(battle(), labelField), "text");
	}

	protected static boolean musicPlaying(int rawId) {
		MediaPlayer music = (MediaPlayer) ((HashMap<?, ?>) peek(SoundManager.class, "musicPlayers")).get(rawId);
		return music != null && music.isPlaying();
	}

	/** Puts finger id down at (or moves it to) a design point. */
	protected void press(int id, float[] at) {
		boolean down = !fingers.containsKey(id);
		fingers.put(id, at);
		send(!down ? MotionEvent.ACTION_MOVE : fingers.size() == 1 ? MotionEvent.ACTION_DOWN
				: MotionEvent.ACTION_POINTER_DOWN | index(id) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	/** Slides the finger off the controls to the middle of the screen and lifts it there. */
	protected void lift(int id) {
		if (!fingers.containsKey(id))
			return;
		press(id, new float[] { 400, 240 });
		send(fingers.size() == 1 ? MotionEvent.ACTION_UP
				: MotionEvent.ACTION_POINTER_UP | index(id) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		fingers.remove(id);
	}

	protected void liftAll() {
		for (int id : fingers.keySet())
			fingers.put(id, new float[] { 400, 240 });
		if (!fingers.isEmpty())
			send(MotionEvent.ACTION_MOVE);
		while (!fingers.isEmpty())
			lift(fingers.keySet().iterator().next());
	}

	private int index(int id) {
		int i = 0;
		for (int key : fingers.keySet()) {
			if (key == id)
				return i;
			i++;
		}
		return -1;
	}

	private void send(int action) {
		int n = fingers.size(), i = 0;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (Map.Entry<Integer, float[]> finger : fingers.entrySet()) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = finger.getKey();
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = finger.getValue()[0] * GameConfig.scaleX;
			coords[i].y = gameView().getHeight() - finger.getValue()[1] * GameConfig.scaleY;
			i++;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		gameView().dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Plays frame by frame, as a person would, until the level ends or the condition holds. With
	 * no target it flies up beside the first enemy still alive and into its balloon (luring a high
	 * one down by flying low first), or onto one that sits on the ground. A target enemy is chased
	 * only while it can be hit, and waited for low beside it while it falls; a target prop is
	 * waited for above.
	 */
	protected void playUntil(BooleanSupplier done, int maxFrames, GameObject target) {
		for (int frame = 0; frame < maxFrames && !over() && !done.getAsBoolean(); frame++) {
			steer(target);
			idle(40);
		}
		liftAll();
	}

	private void steer(GameObject target) {
		Player p = player();
		GameObject aim = target;
		for (Object o : list("enemies"))
			if (aim == null && ((Enemy) o).curState != 5)
				aim = (Enemy) o;
		boolean chase = aim instanceof Enemy && (aim != target || aim.curState < 4) && aim.curState != 20
				&& aim.curState != 5;
		float dx = aim == null ? 0 // (props do not wrap round: meet one beyond the edge at the edge)
				: wrap((aim instanceof Prop ? Math.max(12, Math.min(788, aim.u())) : aim.u() + (chase ? 0 : 40)) - p.u());
		float height = 100, want = Math.max(-5, Math.min(5, dx / 6)); // or low beside a falling one
		if (aim instanceof Prop)
			height = Math.max(170, aim.v()); // over the walls, which it rises through
		else if (chase && ((Enemy) aim).isAirborne()) {
			engaged = aim.v() < 270 || engaged && aim.v() <= 330;
			height = engaged ? aim.v() + 46 : 110;
			if (!engaged || p.v() < aim.v() + 28)
				want = Math.abs(dx) < 55 ? -Math.signum(dx) * 4 : engaged ? Math.signum(dx) * 2 : 0;
		} else if (chase)
			height = aim.v() + 5;
		for (Object wall : list("walls")) { // a wall in the way up: out from under it, then up beside it
			org.cocos2d.d.a_2 box = ((GameObject) wall).getHitbox(0);
			float middle = box.a.a + box.b.a / 2, gap = Math.abs(p.u() - middle) - box.b.a / 2;
			if (height > box.a.b + box.b.b && p.v() < box.a.b + box.b.b && gap < 45) {
				want = gap < 20 ? Math.signum(p.u() - middle) * 3 : 0;
				height = gap < 20 ? Math.min(height, box.a.b - 40) : height;
			}
		}
		if (p.v() + 4 * (p.velY - (chase ? aim.velY : 0)) < height)
			press(1, FLAP);
		else
			lift(1);
		if (p.velX < want - 0.3f)
			press(0, RIGHT);
		else if (p.velX > want + 0.3f)
			press(0, LEFT);
		else
			lift(0);
	}

	private static float wrap(float dx) {
		return dx > 400 ? dx - 800 : dx < -400 ? dx + 800 : dx;
	}
}
