package com.tencent.qqmail.Model.QMDomain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns stored objects into bytes and back. Domain objects, lists and maps are written as their
 * JSON text (UTF-8), which the mail list reads raw; any other object uses Java serialization.
 * JSON maps that carry a "class" key come back as that domain class.
 */
public class ObjectSerializable {

	public ObjectSerializable() {
	}

	public static byte[] toByte(Object obj) throws Exception {
		if (obj == null)
			return null;
		if (obj instanceof QMDomain || obj instanceof ArrayList || obj instanceof Map) {
			return QMDomain.toJson(obj).getBytes("UTF-8");
		}
		return serializable(obj);
	}

	public static Object fromByte(byte[] data) throws Exception {
		if (data == null || data.length == 0)
			return null;
		if (data[0] == '{' || data[0] == '[') {
			return build(parse(new String(data, "UTF-8")));
		}
		return deserializable(data);
	}

	public static byte[] serializable(Object obj) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		oos.close();
		return bos.toByteArray();
	}

	public static Object deserializable(byte[] data) throws Exception {
		if (data == null)
			return null;
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	/** A map with "class" becomes that domain object; a list is rebuilt element by element. */
	private static Object build(Object value) {
		if (value instanceof HashMap) {
			Object cls = ((HashMap) value).get("class");
			if (cls instanceof String) {
				QMDomain obj = QMDomain.fromDictionary((HashMap) value, (String) cls);
				if (obj != null)
					return obj;
			}
			return value;
		}
		if (value instanceof ArrayList) {
			ArrayList list = (ArrayList) value;
			for (int i = 0; i < list.size(); i++) {
				list.set(i, build(list.get(i)));
			}
		}
		return value;
	}

	/**
	 * Parses JSON text: objects become HashMap, arrays ArrayList, integers Long, other numbers
	 * Double, true/false Boolean.
	 */
	public static Object parse(String text) {
		return new JsonReader(text).readValue();
	}

	private static final class JsonReader {
		private final String s;
		private int pos;

		JsonReader(String s) {
			this.s = s;
		}

		private void skipSpace() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
				pos++;
		}

		Object readValue() {
			skipSpace();
			if (pos >= s.length())
				throw new IllegalArgumentException("unexpected end of JSON");
			char c = s.charAt(pos);
			if (c == '{')
				return readObject();
			if (c == '[')
				return readArray();
			if (c == '"')
				return readString();
			if (s.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			return readNumber();
		}

		private HashMap readObject() {
			HashMap map = new HashMap();
			pos++;
			skipSpace();
			if (s.charAt(pos) == '}') {
				pos++;
				return map;
			}
			while (true) {
				skipSpace();
				String key = readString();
				skipSpace();
				expect(':');
				map.put(key, readValue());
				skipSpace();
				char c = s.charAt(pos++);
				if (c == '}')
					return map;
				if (c != ',')
					throw new IllegalArgumentException("bad JSON object at " + pos);
			}
		}

		private ArrayList readArray() {
			ArrayList list = new ArrayList();
			pos++;
			skipSpace();
			if (s.charAt(pos) == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(readValue());
				skipSpace();
				char c = s.charAt(pos++);
				if (c == ']')
					return list;
				if (c != ',')
					throw new IllegalArgumentException("bad JSON array at " + pos);
			}
		}

		private void expect(char c) {
			if (s.charAt(pos) != c)
				throw new IllegalArgumentException("expected " + c + " at " + pos);
			pos++;
		}

		private String readString() {
			expect('"');
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = s.charAt(pos++);
				if (c == '"')
					return sb.toString();
				if (c != '\\') {
					sb.append(c);
					continue;
				}
				char e = s.charAt(pos++);
				switch (e) {
				case 'n':
					sb.append('\n');
					break;
				case 'r':
					sb.append('\r');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'b':
					sb.append('\b');
					break;
				case 'f':
					sb.append('\f');
					break;
				case 'u':
					sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				default:
					sb.append(e);
				}
			}
		}

		private Object readNumber() {
			int start = pos;
			while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0)
				pos++;
			String num = s.substring(start, pos);
			if (num.length() == 0)
				throw new IllegalArgumentException("bad JSON value at " + start);
			if (num.indexOf('.') < 0 && num.indexOf('e') < 0 && num.indexOf('E') < 0)
				return Long.valueOf(num);
			return Double.valueOf(num);
		}
	}
}
