/*
 * Loads textures and animated sprite sheets from app assets, and a string resource. A sheet is
 * read and parsed once per asset name and kept in a static cache, and each call returns a new
 * AnimatedSprite built from the cached copy with the given texture path. clearCache() empties the
 * cache, so the next request reads the asset again.
 */
package app.game2;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.b.b_2;
import org.cocos2d.b.d;
import org.cocos2d.b.k;
import zz.ballBattle.R;
import app.sprite.AnimatedSprite;

public final class ResourceLoader {
	// 加载过的精灵缓存
	private static HashMap spriteCache = new HashMap();

	private ResourceLoader() {
	}

	// 纹理加载
	public static d loadTexture(String assetName) {
		d tex = new d();
		tex.a(k.a().a(assetName));
		return tex;
	}

	// 精灵加载，按文件名缓存
	public static AnimatedSprite loadSheet(String assetName, String texturePath) {
		AnimatedSprite sheet = null;
		try {
			if (spriteCache.containsKey(assetName)) {
				AnimatedSprite cached = (AnimatedSprite) spriteCache.get(assetName);
				// The cache key is the asset name alone, so a later call with another texturePath
				// still reuses the first parse.
				sheet = new AnimatedSprite(cached, texturePath);
			} else {
				InputStream is = b_2.a.getAssets().open(assetName);
				AnimatedSprite cached = new AnimatedSprite(is, texturePath);
				spriteCache.put(assetName, cached);
				// 新建该精灵了
				sheet = new AnimatedSprite(cached, texturePath);
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("showResLoadError----", e.getMessage());
		}
		// Null, and nothing cached, when the asset cannot be opened or read.
		return sheet;
	}

	// 删除缓存
	public static void clearCache() {
		spriteCache.clear();
	}

	// 纹理释放
	public static void unloadTexture(String assetName) {
		k.a().b(assetName);
	}

	// 获取字符串资源
	// return 字符串
	public static String getContinueText() {
		return b_2.a.getString(R.string.continueGame);
	}

}
