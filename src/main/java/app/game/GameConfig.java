/*
 * Holds the program's shared mutable settings as static fields: an 800 by 480 design size, the
 * scale factors that toDesignPoint divides touch points by, movement and timing tuning values, run
 * counters read by StatsScene, and a per-level table reached through small accessors. Nothing is
 * copied or guarded, so any class that writes a field changes it for every reader.
 */
package app.game;

public final class GameConfig {
	/**
	 * Four offset pairs of magnitude 5 and 10; sidePoints holds the same magnitudes with the two
	 * axes swapped, and rotationOffsets holds four single-axis steps of 10.
	 */
	public static final int[][] firePoints = new int[][] { new int[]{ -5, 10 }, new int[]{ 5, 10 }, new int[]{ -5, -10 }, new int[]{ 5, -10 } };
	public static final int[][] sidePoints = new int[][] { new int[]{ -10, 5 }, new int[]{ 10, 5 }, new int[]{ -10, -5 }, new int[]{ 10, -5 } };
	public static final int[][] rotationOffsets = new int[][] { new int[] { -10, 0 }, new int[] { 0, 10 }, new int[] { 10, 0 }, new int[] { 0, -10 } };
	public static int bubbleDropsLeft;
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
	public static float playerAimX;
	// per level: [0] unlocked flag, [1] stars, [2] best score
	public static int[][] levelStates;
	public static byte playerStartFacing = 50;
	public static float playerWalkVelX = 6.0F;

	public static float offsetX = 0.0F;
	public static float offsetY = 0.0F;

	public static float designWidth = 800.0F;
	public static float designHeight = 480.0F;

	public static boolean DEBUG = false;

	public static int clearTimeSeconds = 2;
	public static int finalScore = 150;
	/**
	 * The four bounds sit inside the design area: 200 and 600 leave 200 units on each side of the
	 * 800-wide space, and 100 and 350 lie within its 480 height.
	 */
	public static float bottomBound = 100.0F;
	public static float topBound = 350.0F;
	public static float rightBound = 600.0F;
	public static float leftBound = 200.0F;
	public static int hyBoostTicksLeft;

	public static float playerFlapAccelX = 0.5F;
	
	public static float playerMaxVelX = 6.0F;
	public static float playerFallAccelY = -1.8F;
	public static float playerMaxVelY = 9.8F;
	public static float playerFlapAccelY = 0.7F;

	public static float enemyAccelX = 0.5F;

	public static float enemyMaxVelX = 3.0F;
	public static float enemyRiseAccelY = 2.0F;
	public static float enemyMaxVelY = 30.0F;
	public static float enemyFallAccelY = -15.0F;
	public static int starsEarned;
	public static int playerStartY;

	public static float enemyFloorY = 1.0F;
	public static float enemyEntrySeconds = 3.0F;
	public static float enemyWaitSecondsMin = 1.0F;
	public static float enemyWaitSecondsMax = 0.5F;
	/**
	 * StatsScene splits this into hours and minutes and drops any leftover seconds.
	 */
	public static int elapsedSeconds;
	public static int maxLives = 5;
	public static int playerHp = 50;
	public static int playerStartX;
	public static float enemyRiseSecondsMin = 3.0F;

	public static float enemyRiseSecondsMax = 2.0F;
	public static float enemyFlySecondsMin = 4.0F;
	public static float enemyFlySecondsMax = 0.2F;

	public static float boss1AccelX = 0.1F;
	public static int playerDeathCount;
	public static int fishDeathCount;
	public static int flowerDeathCount;
	public static int boss1DeathCount;

	public static float bossMaxVelX = 2.0F;
	public static float boss1RiseAccelY = 1.0F;
	public static float bossMaxVelY = 0.1F;
	public static float bossFallAccelY = -0.5F;
	public static float fishReachY = 30.0F;

	private static float hudAlpha = 10.0F;

	public static int boss2DeathCount;
	public static int boss3DeathCount;
	public static int boss1KillCount;

	public static float boss1WaitSecondsMin = 1.0F;
	public static float boss1WaitSecondsMax = 2.0F;
	public static float boss1RiseSecondsMin = -2.0F;
	public static float boss1RiseSecondsMax = 2.0F;
	public static float boss1DescentSecondsMin = 3.0F;
	public static float boss1DescentSecondsMax = 2.0F;

	public static int boss2KillCount;
	public static int boss3KillCount;

	public static int twoStarScore;
	public static int threeStarScore = 0;
	public static int nightValue = 0;
	public static int livesMovedIn = 0;
	public static long startTimeMillis;
	public static int levelIndex;

	public static int spareLives = 0;

	public static float playerCenterY;

	public static boolean soundOn = true;

	public static float playerTopY;
	public static float rapidFire = 3.0F;
	public static float playerX;

	/**
	 * Divides field a by scaleX and field b by scaleY, so with scales 1.5 and 2.0 a point (300,
	 * 240) becomes (200, 120).
	 */
	public static org.cocos2d.d.f toDesignPoint(final org.cocos2d.d.f point) {
		return org.cocos2d.d.f.b(point.a / GameConfig.scaleX, point.b / GameConfig.scaleY);
	}

	/**
	 * All the level accessors index levelStates directly, so it must be assigned before first use
	 * and each row needs at least three entries; an unassigned table or an out-of-range level
	 * throws.
	 */
	public static void setLevelStars(int level, int stars) {
		levelStates[level][1] = stars;
	}

	/**
	 * Returns the stored row itself rather than a copy, so any write through the returned array
	 * changes the table.
	 */
	public static int[] getLevelState(int level) {
		return levelStates[level];
	}

	public static void unlockLevel(int level) {
		levelStates[level][0] = 1;
	}

	public static void setLevelBest(int level, int score) {
		levelStates[level][2] = score;
	}

	public static int getLevelBest(int level) {
		return levelStates[level][2];
	}
}
