package com.tencent.qqmail.Model.cache;

/**
 * One row of the cache database: a key, its bytes, and the kind of row (1 folder, 2 index status,
 * 3 mail, 4 index, 5 plain value, 9 mail content, others for the named slots).
 */
public class CacheItem {
	public String key;
	public byte[] value;
	public int type;

	public CacheItem() {
	}
}
