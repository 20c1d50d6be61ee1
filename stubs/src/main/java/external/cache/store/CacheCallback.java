// Stand-in written for this project for the cache library the code imports as
// external.cache.store: the loader a CacheStore asks for the value of a key it does not hold.
package external.cache.store;

public interface CacheCallback {
	/**
	 * The value for key, or null when there is none.
	 */
	Object load(String key);
}
