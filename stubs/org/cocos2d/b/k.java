// Stand-in for the engine's texture cache (org.cocos2d.b.k); see README.
package org.cocos2d.b;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/** Loads each asset image once; safe to call from any thread. */
public final class k {
	private static final k instance = new k();

	private final HashMap<String, Texture> textures = new HashMap<String, Texture>();

	private k() {
	}

	public static k a() {
		return instance;
	}

	/** The texture of an asset image; a missing or unreadable asset throws. */
	public synchronized Texture a(String name) {
		Texture texture = textures.get(name);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = b_2.a.getAssets().open(name)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new IllegalArgumentException("cannot load texture " + name, e);
			}
			if (options.outWidth <= 0 || options.outHeight <= 0)
				throw new IllegalArgumentException("not an image: " + name);
			texture = new Texture(name, options.outWidth, options.outHeight);
			textures.put(name, texture);
		}
		return texture;
	}

	public synchronized void b(String name) {
		textures.remove(name);
	}

	public synchronized void b() {
		textures.clear();
	}
}
