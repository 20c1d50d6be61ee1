/*
 * Parses JSON text into plain Java values. parse rejects null text, malformed text and any
 * top-level value that is neither an object nor an array, returning null for each. It then hands
 * the org.json tree to convert, which walks it recursively: objects become HashMap, arrays
 * ArrayList, JSONObject.NULL becomes null, Integer and Long become Long, and other numbers become
 * Double.
 */
package com.tencent.qqmail.Utilities.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON解析：对象转为HashMap，数组转为ArrayList，字符串String，整数Long，小数Double，布尔Boolean，null为null。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class JsonUtil {
	/**
	 * The parsed value of text, or null when text is null or not JSON.
	 */
	public static Object parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			// nextValue reads only the first value in the text, so anything after a complete
			// object or array is not checked.
			Object value = new JSONTokener(text).nextValue();
			// A bare scalar such as "42" or "\"x\"" gives null here, not the value.
			if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
				return null;
			}
			return convert(value);
		} catch (JSONException e) {
			return null;
		}
	}

	private static Object convert(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			// A HashMap does not keep the key order of the text.
			HashMap map = new HashMap();
			Iterator keys = object.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				map.put(key, convert(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(array.get(i)));
			}
			return list;
		}
		// JSONObject.NULL is a sentinel object, so it must be caught here or it would fall through
		// and be returned as is.
		if (value == JSONObject.NULL) {
			return null;
		}
		// For example, 5 becomes Long 5, and 2.5 reaches the next branch and becomes Double 2.5.
		if (value instanceof Integer || value instanceof Long) {
			return Long.valueOf(((Number) value).longValue());
		}
		if (value instanceof Number) {
			return Double.valueOf(((Number) value).doubleValue());
		}
		return value;
	}
}
