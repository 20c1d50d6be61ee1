package com.tencent.qqmail.Utilities;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 图片缓存：按文件路径缓存Bitmap，未命中时由ImageLoadTask在后台加载。
 */
public final class BitmapCache {
	private static BitmapCache instance = new BitmapCache();
	final LruCache<String, Bitmap> cache;
	// paths whose load is queued or running, so a path is loaded once at a time
	final HashSet<String> loading = new HashSet<String>();

	private BitmapCache() {
		// an eighth of the heap, counted in bytes
		int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static BitmapCache getInstance() {
		return instance;
	}

	/**
	 * Returns the cached bitmap, or null on a miss. On a miss with a task, the task's load runs in
	 * the background and its onLoaded on the UI thread; a loaded bitmap is cached for the next call.
	 */
	public final Bitmap getBitmap(String path, ImageLoadTask task) {
		Bitmap bitmap = cache.get(path);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		if (task != null) {
			synchronized (loading) {
				if (!loading.add(path)) {
					return null;
				}
			}
			BackgroundExecutor.getInstance().execute(new BitmapLoadRunnable(this, path, task), "BitmapCache");
		}
		return null;
	}

	final void put(String path, ActivityEntry entry) {
		synchronized (loading) {
			loading.remove(path);
		}
		if (entry.bitmap != null) {
			cache.put(path, entry.bitmap);
		}
	}

	/**
	 * Empties the cache; with recycleBitmaps the bitmaps are recycled too, so no view may still show
	 * them.
	 */
	public final void clear(boolean recycleBitmaps) {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(cache.snapshot().values());
		cache.evictAll();
		if (recycleBitmaps) {
			for (Bitmap bitmap : bitmaps) {
				bitmap.recycle();
			}
		}
	}

	public final void recycle() {
		clear(true);
	}
}
