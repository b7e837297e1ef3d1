package app.game;

/**
 * Global mutable state shared by every scene, with no synchronization.
 */
public final class GameConfig {
	public static final int[][] firePoints = new int[][] { new int[]{ -5, 10 }, new int[]{ 5, 10 }, new int[]{ -5, -10 }, new int[]{ 5, -10 } };
	public static final int[][] sidePoints = new int[][] { new int[]{ -10, 5 }, new int[]{ 10, 5 }, new int[]{ -10, -5 }, new int[]{ 10, -5 } };
	/**
	 * Unit steps of 10 to the left, up, right and down. sidePoints is firePoints with x and y
	 * swapped.
	 */
	public static final int[][] rotationOffsets = new int[][] { new int[] { -10, 0 }, new int[] { 0, 10 }, new int[] { 10, 0 }, new int[] { 0, -10 } };
	public static int levelCount;
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
	public static float gravityScale;
	// per level: [0] unlocked flag, [1] score, [2] best
	public static int[][] levelStates;
	public static byte defaultSpeed = 50;
	public static float jumpSpeed = 6.0F;

	public static float offsetX = 0.0F;
	public static float offsetY = 0.0F;

	/**
	 * The design resolution is 800 by 480. Scenes lay out in these units and are scaled by
	 * scaleX/scaleY.
	 */
	public static float designWidth = 800.0F;
	public static float designHeight = 480.0F;

	public static boolean DEBUG = false;

	public static int lives = 2;
	public static int bossHp = 150;
	public static float bottomBound = 100.0F;
	public static float topBound = 350.0F;
	public static float rightBound = 600.0F;
	public static float leftBound = 200.0F;
	public static int currentLevel;

	public static float friction = 0.5F;
	
	public static float moveSpeed = 6.0F;
	public static float jumpImpulse = -1.8F;
	public static float gravity = 9.8F;
	public static float airFriction = 0.7F;

	public static float bounce = 0.5F;

	public static float fireInterval = 3.0F;
	public static float recoilX = 2.0F;
	public static float maxVelocityX = 30.0F;
	public static float minVelocityY = -15.0F;
	public static int ammo;
	public static int maxHp;

	public static float spawnDelay = 1.0F;
	public static float enemySpeed = 3.0F;
	public static float bulletSpeed = 1.0F;
	public static float shotCooldown = 0.5F;
	public static int elapsedSeconds;
	public static int maxLives = 5;
	public static int playerHp = 50;
	public static int startHp;
	public static float explosionRadius = 3.0F;

	public static float hitRange = 2.0F;
	public static float hitStun = 4.0F;
	public static float invulnTime = 0.2F;

	public static float dropChance = 0.1F;
	public static int coinCount;
	public static int starCount;
	public static int enemyCount;
	public static int bulletCount;

	public static float knockback = 2.0F;
	public static float turnRate = 1.0F;
	public static float attackScale = 0.1F;
	public static float minAngle = -0.5F;
	public static float maxAngle = 30.0F;

	private static float hudAlpha = 10.0F;

	public static int hitCount;
	public static int missCount;
	public static int dodgeCount;

	public static float comboScale = 1.0F;
	public static float hitBonus = 2.0F;
	public static float recoilY = -2.0F;
	public static float speedBoost = 2.0F;
	public static float damageMult = 3.0F;
	public static float armorMult = 2.0F;

	public static int comboCount;
	public static int maxCombo;

	public static int selectedLevel;
	public static int unlockedCount = 0;
	public static int lastLevel = 0;
	public static int pageIndex = 0;
	public static long startTimeMillis;
	public static int tickCount;

	public static int startLevel = 0;

	public static float screenRatioX;

	public static boolean soundOn = true;

	public static float cameraZoom;
	public static float rapidFire = 3.0F;
	public static float screenRatioY;

	/**
	 * Divides by the scale, e.g. screen x 600 with scaleX 1.5 gives design x 400. A scale of 0
	 * yields infinity or NaN.
	 */
	public static org.cocos2d.d.f toDesignPoint(final org.cocos2d.d.f point) {
		return org.cocos2d.d.f.b(point.a / GameConfig.scaleX, point.b / GameConfig.scaleY);
	}

	/**
	 * Writes slot [1], which LevelItem reads as its star count. levelStates has no initializer
	 * here, so these accessors throw if it is still null or the level is out of range.
	 */
	public static void setLevelScore(int level, int score) {
		levelStates[level][1] = score;
	}

	/**
	 * Returns the live row, not a copy, so writes to it change levelStates.
	 */
	public static int[] getLevelState(int level) {
		return levelStates[level];
	}

	public static void unlockLevel(int level) {
		levelStates[level][0] = 1;
	}

	/**
	 * Slot [2] holds a duration.
	 */
	public static void setLevelBest(int level, int duration) {
		levelStates[level][2] = duration;
	}

	public static int getLevelBest(int level) {
		return levelStates[level][2];
	}
}
