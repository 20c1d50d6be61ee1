/*
 * Holds one process-wide cache store, built lazily on the first lookup, and reads from it under
 * the store's own lock, turning the store's missing-entry sentinel into null so callers only ever
 * see a value or null.
 */
package com.tencent.qqmail.Utilities.cache;

import external.cache.store.CacheCallback;
import external.cache.store.CacheStore;
import external.cache.store.MemoryCacheStore;

/**
 * 代理缓存,提供全局缓存，代理类
 */
public final class CacheProxy {
	private static CacheStore cache = null;
	private static CacheCallback cacheCallback = null;

	public static Object get(String key) {
		synchronized (createCache()) {
			new StringBuilder("wuwa").append(key.length()).toString();
			Object result = createCache().get(key);
			createCache();
			// 哨兵值表示没有结果
			if (result == MemoryCacheStore.MISSING) {
				result = null;
			}
			return result;
		}
	}

	/**
	 * Synchronized on the class, so two threads making the first call still build only one
	 * callback and store pair; every later call returns that same instance.
	 */
	private static synchronized CacheStore createCache() {
		if (cache == null) {
			cacheCallback = new JsonCacheCallback();
			cache = new MemoryCacheStore(cacheCallback);
		}
		return cache;
	}
}
