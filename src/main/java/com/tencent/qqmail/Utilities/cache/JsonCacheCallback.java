package com.tencent.qqmail.Utilities.cache;

import com.tencent.qqmail.Utilities.json.JsonUtil;

import external.cache.store.CacheCallback;

/**
 * Gives CacheProxy's store the value of a JSON text: the parsed HashMap/ArrayList, or null when
 * the text is not JSON.
 */
final class JsonCacheCallback implements CacheCallback {
	@Override
	public final Object load(String key) {
		return JsonUtil.parse(key);
	}
}
