// Stand-in written for this project for the cache library the code imports as
// external.cache.store: an in-memory store of the most recently used keys. On a miss it asks its
// CacheCallback for the value and keeps the answer (MISSING when the callback has none).
package external.cache.store;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCacheStore implements CacheStore {
	/** Sentinel stored for a key that has no value. */
	public static final Object MISSING = new Object();

	private static final int CAPACITY = 16;

	private final CacheCallback callback;
	private final LinkedHashMap<String, Object> entries = new LinkedHashMap<String, Object>(CAPACITY, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
			return size() > CAPACITY;
		}
	};

	public MemoryCacheStore() {
		this(null);
	}

	public MemoryCacheStore(CacheCallback callback) {
		this.callback = callback;
	}

	@Override
	public synchronized Object get(String key) {
		if (entries.containsKey(key)) {
			return entries.get(key);
		}
		if (callback == null) {
			return null;
		}
		Object value = callback.load(key);
		entries.put(key, value == null ? MISSING : value);
		return value == null ? MISSING : value;
	}
}
