// Stand-in written for this project for the cache library the code imports as
// external.cache.store: a key/value store.
package external.cache.store;

public interface CacheStore {
	/**
	 * The value stored for key, MemoryCacheStore.MISSING when the key is known to have none, or
	 * null.
	 */
	Object get(String key);
}
