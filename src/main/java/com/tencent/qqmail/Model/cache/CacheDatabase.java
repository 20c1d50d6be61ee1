/*
 * Keeps one SQLite file per account, opened by init and reached through getInstance, which returns
 * null until init has run. Both tables hold (key, value, type) rows, and every write replaces any
 * row with the same key. The type column lets one kind of row be dropped from the main store in a
 * single delete, as clearIndexes, clearStatuses and clearFolders do. The named slots and the
 * attachment records are fixed or prefixed keys in the main store, sharing its key space with
 * every other row. All table access goes through methods synchronized on the instance.
 */
package com.tencent.qqmail.Model.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SQLite store of one account. Two tables of (key, value, type) rows: the main store (mails,
 * indexes, statuses, the folder tree and the named slots) and the content store (mail bodies).
 * Every value goes into the SQL as a parameter.
 */
public class CacheDatabase extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which drops both tables, so every cached row of the account is
	 * lost.
	 */
	private static final int DB_VERSION = 1;
	private static final String MAIN_TABLE = "cache";
	private static final String CONTENT_TABLE = "content";

	/**
	 * These numbers are stored in the type column and matched by clearType, so changing one leaves
	 * rows already stored under the old number out of reach of the clear methods.
	 */
	static final int TYPE_FOLDER = 1;
	static final int TYPE_STATUS = 2;
	static final int TYPE_INDEX = 4;
	private static final int TYPE_BYTES = 6;
	private static final int TYPE_ATTACHMENT = 7;
	private static final int TYPE_SETTING = 8;
	private static final int TYPE_COMPOSEDATA = 10;
	private static final int TYPE_CONTACTS = 11;
	private static final int TYPE_GROUPCONTACTS = 12;
	private static final int TYPE_COMPOSE = 13;

	/**
	 * A caller key equal to one of these slot keys would replace the slot row, because all share
	 * the main table's primary key.
	 */
	private static final String KEY_SETTING = "slot_setting";
	private static final String KEY_COMPOSEDATA = "slot_composedata";
	private static final String KEY_CONTACTS = "slot_contacts";
	private static final String KEY_GROUPCONTACTS = "slot_groupcontacts";
	/**
	 * Keeps attachment records apart from a record stored under the same name through
	 * putBytes(byte[], String); for example, key "abc" is stored as "attachui_abc".
	 */
	private static final String PREFIX_ATTACHMENT = "attachui_";

	private static CacheDatabase instance;
	private static String currentUin;

	private CacheDatabase(Context context, String uin) {
		// The file name carries the uin, for example "12345" gives "qqmail_cache_12345.db", and a
		// null uin gives "qqmail_cache_.db".
		super(context, "qqmail_cache_" + uin + ".db", null, DB_VERSION);
	}

	/** Opens the database of the account; the same uin keeps the open instance. */
	public static synchronized void init(Context context, String uin) {
		// Only a non-null uin equal to the current one keeps the open instance; a null uin always
		// closes and reopens.
		if (instance != null && uin != null && uin.equals(currentUin))
			return;
		// Closes the previous account's connection before its reference is replaced.
		if (instance != null)
			instance.close();
		currentUin = uin;
		instance = new CacheDatabase(context, uin == null ? "" : uin);
	}

	public static synchronized CacheDatabase getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// key is the primary key, so each table holds at most one row per key; put's
		// CONFLICT_REPLACE depends on this.
		db.execSQL("CREATE TABLE " + MAIN_TABLE + " (key TEXT PRIMARY KEY, value BLOB, type INTEGER)");
		// Serves clearType, which deletes by type; the content table has no such index because
		// clearType never touches it.
		db.execSQL("CREATE INDEX " + MAIN_TABLE + "_type ON " + MAIN_TABLE + " (type)");
		db.execSQL("CREATE TABLE " + CONTENT_TABLE + " (key TEXT PRIMARY KEY, value BLOB, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Discards all data instead of migrating it, then recreates the empty schema.
		db.execSQL("DROP TABLE IF EXISTS " + MAIN_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + CONTENT_TABLE);
		onCreate(db);
	}

	private static String table(boolean contentStore) {
		return contentStore ? CONTENT_TABLE : MAIN_TABLE;
	}

	/**
	 * Returns null for a null key without querying, and null when no row matches.
	 */
	public synchronized CacheItem get(String key, boolean contentStore) {
		if (key == null)
			return null;
		Cursor c = getReadableDatabase().query(table(contentStore), new String[] { "key", "value", "type" },
				"key=?", new String[] { key }, null, null, null);
		try {
			if (!c.moveToFirst())
				return null;
			return readItem(c);
		} finally {
			c.close();
		}
	}

	/**
	 * Column positions must follow the projection order key, value, type used by every query here.
	 */
	private static CacheItem readItem(Cursor c) {
		CacheItem item = new CacheItem();
		item.key = c.getString(0);
		item.value = c.getBlob(1);
		item.type = c.getInt(2);
		return item;
	}

	/**
	 * Returns false for a null item or key, and false when insertWithOnConflict reports -1.
	 */
	public synchronized boolean put(CacheItem item, boolean contentStore) {
		if (item == null || item.key == null)
			return false;
		ContentValues values = new ContentValues();
		values.put("key", item.key);
		values.put("value", item.value);
		values.put("type", item.type);
		// An existing row with the same key is replaced whole, its type included.
		return getWritableDatabase().insertWithOnConflict(table(contentStore), null, values,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public synchronized boolean remove(String key, boolean contentStore) {
		if (key == null)
			return false;
		// True only when a row was deleted, so a missing key also gives false.
		return getWritableDatabase().delete(table(contentStore), "key=?", new String[] { key }) > 0;
	}

	/** The rows of the main store for the keys, in the order of the keys; missing keys are skipped. */
	public synchronized ArrayList getCacheItems(ArrayList keys) {
		ArrayList result = new ArrayList();
		if (keys == null || keys.size() == 0)
			return result;
		HashMap found = new HashMap();
		SQLiteDatabase db = getReadableDatabase();
		// Binds at most 500 keys per query, below SQLite's default limit of 999 parameters; 1200
		// keys run as 0-499, 500-999 and 1000-1199.
		for (int start = 0; start < keys.size(); start += 500) {
			int end = Math.min(keys.size(), start + 500);
			String[] args = new String[end - start];
			StringBuilder in = new StringBuilder();
			for (int i = start; i < end; i++) {
				args[i - start] = String.valueOf(keys.get(i));
				// Builds one placeholder per key, for example "?,?,?" for three keys.
				in.append(i == start ? "?" : ",?");
			}
			Cursor c = db.query(MAIN_TABLE, new String[] { "key", "value", "type" }, "key IN (" + in + ")", args,
					null, null, null);
			try {
				while (c.moveToNext()) {
					CacheItem item = readItem(c);
					found.put(item.key, item);
				}
			} finally {
				c.close();
			}
		}
		// Rebuilds the caller's order from the map; a key listed twice yields its row twice.
		for (Object key : keys) {
			Object item = found.get(key);
			if (item != null)
				result.add(item);
		}
		return result;
	}

	/**
	 * Also empties the named slots and attachment records, since they live in the main table.
	 */
	public synchronized void clear() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(MAIN_TABLE, null, null);
		db.delete(CONTENT_TABLE, null, null);
	}

	private synchronized void clearType(int type) {
		getWritableDatabase().delete(MAIN_TABLE, "type=?", new String[] { String.valueOf(type) });
	}

	public void clearIndexes() {
		clearType(TYPE_INDEX);
	}

	public void clearStatuses() {
		clearType(TYPE_STATUS);
	}

	public void clearFolders() {
		clearType(TYPE_FOLDER);
	}

	// ---- named byte slots, all in the main store ----

	private byte[] getValue(String key) {
		// Null both when no row exists and when the row holds a null value.
		CacheItem item = get(key, false);
		return item == null ? null : item.value;
	}

	private boolean putValue(String key, byte[] value, int type) {
		CacheItem item = new CacheItem();
		item.key = key;
		item.value = value;
		item.type = type;
		return put(item, false);
	}

	public byte[] getSettingBytes() {
		return getValue(KEY_SETTING);
	}

	public boolean putSetting(byte[] value) {
		return putValue(KEY_SETTING, value, TYPE_SETTING);
	}

	public byte[] getComposeDataBytes() {
		return getValue(KEY_COMPOSEDATA);
	}

	public boolean putComposeData(byte[] value) {
		return putValue(KEY_COMPOSEDATA, value, TYPE_COMPOSEDATA);
	}

	public byte[] getContactsBytes() {
		return getValue(KEY_CONTACTS);
	}

	public boolean putContacts(byte[] value) {
		return putValue(KEY_CONTACTS, value, TYPE_CONTACTS);
	}

	public byte[] getGroupContactsBytes() {
		return getValue(KEY_GROUPCONTACTS);
	}

	public boolean putGroupContacts(byte[] value) {
		return putValue(KEY_GROUPCONTACTS, value, TYPE_GROUPCONTACTS);
	}

	/** A compose mail (draft) under the caller's key. */
	public boolean putBytes(String key, byte[] value) {
		// Argument order alone picks the row type: (key, value) stores a compose row, (value, key)
		// a plain bytes row.
		return putValue(key, value, TYPE_COMPOSE);
	}

	public byte[] getComposeBytes(String key) {
		// Reads any main-store row by key whatever its type, as getBytes does.
		return getValue(key);
	}

	/** An attachment file record under its key name. */
	public boolean putBytes(byte[] value, String key) {
		return putValue(key, value, TYPE_BYTES);
	}

	public byte[] getBytes(String key) {
		return getValue(key);
	}

	public boolean putAttachmentBytes(byte[] value, String key) {
		return putValue(PREFIX_ATTACHMENT + key, value, TYPE_ATTACHMENT);
	}

	public byte[] getAttachmentBytes(String key) {
		return getValue(PREFIX_ATTACHMENT + key);
	}
}
