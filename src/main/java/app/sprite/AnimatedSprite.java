/*
 * Loads a binary sprite description of texture parts, frames and animations, then shows one
 * animation by rebuilding a batch of child sprites for its current frame. The reading constructor
 * packs everything into three short tables, where each frame and animation row starts with its own
 * length and counts, and the other methods read those rows at fixed offsets. playAnimation or
 * stopAnimation picks the animation and draws its first frame. Scheduled nextFrame ticks then move
 * frameIndex on and rebuild. Both constructors call loadTexture, because rebuild adds children to
 * batch.
 */
package app.sprite;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.cocos2d.b.b_2;
import org.cocos2d.b.e;
import org.cocos2d.b.f;
import org.cocos2d.b.g;
import org.cocos2d.b.k;
import org.cocos2d.b.l;
import org.cocos2d.d.a_2;

public final class AnimatedSprite extends l implements e {

	private int delay;

	/**
	 * Starts at -1 so the first playAnimation call with any valid index is never taken as a
	 * repeat; until then, methods that read the current animation index out of range.
	 */
	private int animIndex = -1;
	private int opacity = 255;

	/**
	 * Each row holds the x, y, width and height of a texture region, and is chosen by the first
	 * short of a frame's placement record.
	 */
	private short[][] parts;
	/**
	 * Each row holds [0] its length, [1] placement count, [2] box count, [3] offset count and
	 * [4..7] four header shorts. Then come placements (part, x, y, transform), boxes (x, y, width,
	 * height) and offsets (x, y).
	 */
	private short[][] frames;
	/**
	 * Each row holds [0] its length, [1] entry count, [2] entry code and [3] flip mode, with
	 * entries starting at index 4.
	 */
	private short[][] animations;

	private int partCount;
	private int frameCount;
	private int animCount;

	/**
	 * Counts entries of the current animation, not frames; getFrameNumber maps it to a frame row.
	 */
	private int frameIndex;

	private long lastTime;

	private g batch;

	private boolean loaded;
	private boolean compressed;
	private boolean timerStarted;
	private boolean paused;

	private static int[][] symmetryTable = {
		{0, 1, 2, 3, 4, 5, 6, 7}, {1, 0, 3, 2, 5, 4, 7, 6},
		{2, 3, 0, 1, 6, 7, 4, 5}, {3, 2, 1, 0, 7, 6, 5, 4},
		{4, 6, 5, 7, 0, 2, 1, 3}, {5, 7, 4, 6, 1, 3, 0, 2},
		{6, 4, 7, 5, 2, 0, 3, 1}, {7, 5, 6, 4, 3, 1, 2, 0}
	};

	private static int[][] cornerTable = {
		{6, 5, 2, 1}, {7, 4, 3, 0}, {4, 7, 0, 3}, {5, 6, 1, 2},
		{1, 2, 5, 6}, {0, 3, 4, 7}, {3, 0, 7, 4}, {2, 1, 6, 5}
	};

	private String path;

	/**
	 * Copies the three tables into new arrays, using each row's [0] as its length, and takes the
	 * playback position and loaded flag from sprite. delay, opacity and compressed keep their
	 * defaults, and a new batch is built from filePath.
	 */
	public AnimatedSprite(AnimatedSprite sprite, String filePath) {
		this.animCount = sprite.animCount;
		this.frameCount = sprite.frameCount;
		this.partCount = sprite.partCount;

		this.animations = new short[this.animCount][];
		this.frames = new short[this.frameCount][];
		this.parts = new short[this.partCount][];

		for (int i = 0; i < this.animCount; i++) {
			final int length = sprite.animations[i][0];
			this.animations[i] = new short[length];
			System.arraycopy(sprite.animations[i], 0, this.animations[i], 0,
					length);
		}

		for (int i = 0; i < this.frameCount; i++) {
			final int length = sprite.frames[i][0];
			this.frames[i] = new short[length];
			System.arraycopy(sprite.frames[i], 0, this.frames[i], 0, length);
		}

		for (int i = 0; i < this.partCount; i++) {
			this.parts[i] = new short[4];
			System.arraycopy(sprite.parts[i], 0, this.parts[i], 0, 4);
		}

		this.animIndex = sprite.animIndex;
		this.frameIndex = sprite.frameIndex;

		this.loaded = sprite.loaded;

		this.lastTime = sprite.lastTime;
		this.timerStarted = sprite.timerStarted;
		this.paused = sprite.paused;

		this.loadTexture(filePath);
	}

	public AnimatedSprite(InputStream inputStream, String filePath) throws IOException {
		try (inputStream) {
			final DataInputStream is = new DataInputStream(inputStream);

			final int tagOfFile = is.readInt();
			if (tagOfFile != 1397772888) {
				throw new Exception("invalid SpriteXX format\n");
			}

			final byte versionOfSPRF = is.readByte();
			if (versionOfSPRF != '\"') {
				throw new Exception("version" + " no matching\n");
			}

			final byte flagByte = is.readByte();
			if ((flagByte & 0x01) != 0x01) {
				throw new Exception("byte sequence error\n");

			}

			// With bit 1 set, no part records follow the part count and parts is never assigned.
			if ((flagByte & 0x02) != 0) {
				this.compressed = true;
			}

			this.partCount = is.readInt();

			if (!this.compressed) {
				this.parts = new short[this.partCount][4];

				for (int i = 0; i < this.partCount; i++) {
					this.parts[i][0] = is.readShort();
					this.parts[i][1] = is.readShort();
					this.parts[i][2] = is.readShort();
					this.parts[i][3] = is.readShort();
				}
			}

			this.frameCount = is.readInt();
			this.frames = new short[this.frameCount][];

			for (int cnt2 = 0; cnt2 < this.frameCount; cnt2++) {
				final int cnt2Axis = is.readInt();
				final int cnt2Pair = is.readInt();
				final int cnt2Line = is.readInt();

				// header of 8 shorts, then the part, box and offset records
				final int size = 8 + cnt2Axis * 4 + cnt2Pair * 4 + cnt2Line
						* 2;

				// For 2 placements, 1 box and 3 offsets, size is 8 + 8 + 4 + 6 = 26 shorts.
				this.frames[cnt2] = new short[size];
				this.frames[cnt2][0] = (short) size;

				this.frames[cnt2][1] = (short) cnt2Axis;
				this.frames[cnt2][2] = (short) cnt2Pair;
				this.frames[cnt2][3] = (short) cnt2Line;

				this.frames[cnt2][4] = is.readShort();
				this.frames[cnt2][5] = is.readShort();
				this.frames[cnt2][6] = is.readShort();
				this.frames[cnt2][7] = is.readShort();

				int index = 8;
				for (int cnt3 = 0; cnt3 < cnt2Axis; cnt3++) {
					this.frames[cnt2][index + 0] = is.readShort();
					this.frames[cnt2][index + 1] = is.readShort();
					this.frames[cnt2][index + 2] = is.readShort();
					this.frames[cnt2][index + 3] = is.readShort();

					index += 4;
				}

				for (int cnt3 = 0; cnt3 < cnt2Pair; cnt3++) {
					this.frames[cnt2][index + 0] = is.readShort();
					this.frames[cnt2][index + 1] = is.readShort();
					this.frames[cnt2][index + 2] = is.readShort();
					this.frames[cnt2][index + 3] = is.readShort();

					index += 4;

				}

				for (int cnt3 = 0; cnt3 < cnt2Line; cnt3++) {
					this.frames[cnt2][index + 0] = is.readShort();
					this.frames[cnt2][index + 1] = is.readShort();

					index += 2;
				}
			}

			this.animCount = is.readInt();
			this.animations = new short[this.animCount][];

			for (int cnt2 = 0; cnt2 < this.animCount; cnt2++) {
				final int cnt3 = is.readInt();

				final int code = is.readByte();

				// code 1: each entry is a frame number followed by its duration
				int size;
				if (code == 1) {
					// Three entries with code 1 give 4 + 6 = 10 shorts; with any other code, 4 + 3
					// = 7.
					size = 4 + cnt3 * 2;
				} else {
					size = 4 + cnt3;
				}

				this.animations[cnt2] = new short[size];
				this.animations[cnt2][0] = (short) size;
				this.animations[cnt2][1] = (short) cnt3;
				this.animations[cnt2][2] = (short) code;
				// Read as an int but stored as a short; offsetX and offsetY use it as the flip
				// mode.
				this.animations[cnt2][3] = (short) is.readInt();

				if (code == 1) {
					int index = 4;

					for (int cnt4 = 0; cnt4 < cnt3; cnt4++) {
						this.animations[cnt2][index] = is.readShort();
						this.animations[cnt2][index + 1] = is.readShort();

						index += 2;
					}

				} else {
					int index = 4;

					for (int cnt4 = 0; cnt4 < cnt3; cnt4++) {
						this.animations[cnt2][index] = is.readShort();

						index++;
					}
				}
			}
			this.loadTexture(filePath);
			// Set only after every record and the texture are in place. The stream is closed
			// either way; any exception is printed and passed on as an IOException.
			this.loaded = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(filePath + ": " + e.getMessage(), e);
		}
	}

	public final org.cocos2d.d.f getOffset(int frame, int index) {
		return org.cocos2d.d.f.a(offsetX(frame, index), offsetY(frame, index));
	}

	@Override
	public final void a(int value) {
		// Masking keeps 0..255, so 300 becomes 44. Only existing children of type f get the new
		// value now; rebuild applies it to children made later.
		this.opacity = (value & 0xff);

		for (l child : batch.B()) {
			if ((child instanceof f)) {
				((f) child).a(this.opacity);
			}
		}
	}

	public final a_2 getFrameBox(int frame, int box) {
		// Only the box index is checked against the count in [2]; a bad frame index fails on the
		// array access instead.
		if ((box < 0) || (box >= this.frames[frame][2])) {
			throw new ArrayIndexOutOfBoundsException();
		}

		// Boxes follow the header and all placements, so with 2 placements box 1 starts at 8 + 8 +
		// 4 = 20.
		final int i = 8 + this.frames[frame][1] * 4 + box * 4;
		final int j = i + 3;
		// Stored y grows downward, so the returned origin is -y - height: a box at y 10 with
		// height 20 gives -30.
		return a_2.a(
				this.frames[frame][i],
				-this.frames[frame][(i + 1)]
						- this.frames[frame][j],
				this.frames[frame][(i + 2)],
				this.frames[frame][j]);
	}

	public final void playAnimation(int animation) {
		// Asking for the animation already playing neither restarts it nor schedules another tick.
		if (animation == this.animIndex) {
			return;
		}
		if ((animation < 0) || (animation >= this.animCount)) {
			throw new IndexOutOfBoundsException();
		}

		this.animIndex = animation;
		this.frameIndex = 0;
		this.timerStarted = false;
		this.lastTime = System.currentTimeMillis();

		rebuild();

		// A one-frame animation gets no nextFrame tick; the interval comes from b_2.e().b().
		if (getFrameCount() > 1) {
			a("nextFrame", (float) b_2.e().b());
		}
	}

	/**
	 * Switches to the given animation and draws its first frame, with no tick scheduled.
	 */
	public final void stopAnimation(int animation) {
		// Asking again for the current animation keeps its frame but still stops it.
		if (animation == this.animIndex) {
			c("nextFrame");
			return;
		}
		if ((animation < 0) || (animation >= this.animCount)) {
			throw new IndexOutOfBoundsException();
		}

		this.animIndex = animation;
		this.frameIndex = 0;
		this.timerStarted = false;
		this.lastTime = System.currentTimeMillis();

		rebuild();

		c("nextFrame");
	}

	public final a_2 getCurrentFrameBox(int box) {
		return getFrameBox(getFrameNumber(), box);
	}

	public final boolean isLastFrame() {
		return this.frameIndex == getFrameCount() - 1;
	}

	public final org.cocos2d.d.f getCurrentPartRect() {
		// Returns offset record 0 of the current frame after the flip rules, the same as
		// getOffset(getFrameNumber(), 0).
		return org.cocos2d.d.f.a(offsetX(getFrameNumber(), 0),
				offsetY(getFrameNumber(), 0));
	}

	/**
	 * The first tick after a start or an advance only records the time, so each interval counts
	 * from that tick. With a 100 ms duration recorded at 1000, a tick at 1080 waits and a tick at
	 * 1100 advances.
	 */
	public final void nextFrame(float dt) {
		final long curTime = System.currentTimeMillis();

		if (this.paused) {
			return;
		}

		if (usesPairs()) {
			if (!this.timerStarted) {
				this.timerStarted = true;
				this.lastTime = curTime;
			}

			final short intervalTime = this.animations[this.animIndex][4
					+ this.frameIndex * 2 + 1];

			if (curTime - this.lastTime >= intervalTime) {
				advanceFrame();
				this.lastTime = curTime;
			}
		} else {
			if (!this.timerStarted) {
				this.timerStarted = true;
				this.lastTime = curTime;
			}

			// Entries without their own durations all share this interval.
			final int delay = this.delay;

			if (curTime - this.lastTime >= delay) {
				advanceFrame();
				this.lastTime = curTime;
			}
		}
	}

	private boolean usesPairs() {
		return this.animations[this.animIndex][2] == 1;
	}

	private void rebuild() {
		// Runs before the loaded check, so an unloaded sprite still has b_(true) applied to its
		// batch.
		batch.b_(true);

		if (!this.loaded) {
			return;
		}

		int i = 8;
		int k = 0;
		int drawWidth = 0;
		int drawHeight = 0;
		final int frame = getFrameNumber();

		for (int m = this.frames[frame][1]; k < m; k++) {
			final int j = this.frames[frame][(i + 0)];

			final int x = this.frames[frame][(i + 1)];
			final int y = this.frames[frame][(i + 2)];

			final int transform = this.frames[frame][(i + 3)];

			final short partX = this.parts[j][0];
			final short partY = this.parts[j][1];
			final short partWidth = this.parts[j][2];
			final short partHeight = this.parts[j][3];

			// Each placement makes a new child f cut from its part's texture region, with the
			// current opacity.
			f sprite = f.a(a_2.a(partX, partY, partWidth, partHeight), batch);
			sprite.a(this.opacity);

			this.batch.a(sprite);

			// transforms 4..7 rotate by a quarter turn, swapping width and height
			switch (transform) {
			case 1:
				sprite.setScaleX(-1.0F);
				sprite.setRotation(180.0F);

				drawHeight = partHeight;
				drawWidth = partWidth;
				break;
			case 2:
				sprite.setScaleX(-1.0F);

				drawHeight = partHeight;
				drawWidth = partWidth;
				break;
			case 3:
				sprite.setRotation(180.0F);

				drawHeight = partHeight;
				drawWidth = partWidth;
				break;
			case 4:
				sprite.setScaleX(-1.0F);
				sprite.setRotation(270.0F);

				drawHeight = partWidth;
				drawWidth = partHeight;
				break;
			case 5:
				sprite.setRotation(90.0F);

				drawHeight = partWidth;
				drawWidth = partHeight;
				break;
			case 6:
				sprite.setRotation(270.0F);

				drawHeight = partWidth;
				drawWidth = partHeight;
				break;
			case 7:
				sprite.setScaleX(-1.0F);
				sprite.setRotation(90.0F);

				drawHeight = partWidth;
				drawWidth = partHeight;
				break;
			case 0:
				drawHeight = partHeight;
				drawWidth = partWidth;
				break;
			}

			// Centres the child at x + width/2 across and -y - height/2 up. For x 10, y 4 and a 20
			// by 30 part with transform 0, integer division gives (20, 15 - 4 - 30) = (20, -19).
			sprite.b(x + drawWidth
					/ 2, drawHeight
					/ 2 - y - drawHeight);

			i += 4;
		}
	}

	/**
	 * Builds a new batch g from the texture for filePath and adds it to this node with the
	 * arguments 0 and 1.
	 */
	private void loadTexture(String filePath) {
		this.batch = new g(k.a()
				.a(filePath), 0);

		this.a(this.batch, 0, 1);

		this.path = filePath;
	}

	private int offsetX(int frame, int index) {
		int i = 0;
		int j = this.frames[frame][1];
		// Offsets follow placements and boxes. With 2 placements, 1 box and index 1, x is at 8 + 8
		// + 4 + 2 = 22 and y at 23. index is not checked against the offset count in [3].
		int k = 8 + j * 4;
		int m = this.frames[frame][2];
		k += m * 4;
		k += index * 2;

		j = this.frames[frame][k];

		int n = getFlip();

		// Flip 0 keeps x, 2 negates it, and 1, 3 or any other value give 0.
		switch (n) {
		case 0:
			i = j;
			break;
		case 2:
			i = -j;
			break;
		case 3:
		case 1:
		}
		return i;
	}

	private int offsetY(int frame, int index) {
		int i = 0;
		int j = this.frames[frame][1];
		int k = 8 + j * 4;
		int m = this.frames[frame][2];
		k += m * 4;
		k += index * 2;

		k++;

		j = this.frames[frame][k];

		int n = getFlip();

		// Flip 0 and 2 keep y as stored; any other value gives 0.
		switch (n) {
		case 0:
			i = j;
			break;
		case 1:
			break;
		case 2:
			i = j;
			break;
		case 3:
		}
		return i;
	}

	private int getFlip() {
		return this.animations[this.animIndex][3];
	}

	private void advanceFrame() {
		// Wraps to the first entry: with 4 entries, index 3 goes to 0. A zero entry count makes
		// the modulo throw ArithmeticException.
		this.frameIndex = ((this.frameIndex + 1) % getFrameCount());

		// Cleared so the next nextFrame tick restarts the interval from its own time.
		this.timerStarted = false;

		rebuild();
	}

	private int getFrameCount() {
		return this.animations[this.animIndex][1];
	}

	private int getFrameNumber() {
		int i;
		// With pairs, entries are two shorts wide, so the frame number sits at 4 + frameIndex * 2
		// and its duration just after it.
		if (usesPairs()) {
			i = this.animations[this.animIndex][(4 + this.frameIndex * 2 + 0)];
		} else {
			i = this.animations[this.animIndex][(4 + this.frameIndex)];
		}
		return i;
	}
}
