package com.tencent.qqmail.Utilities.html;

import android.content.Context;
import android.util.Base64;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：$name$模板填充、邮件HTML模板、查询串与cookie的解析拼接、搜索键的转义。
 */
public final class StringUtil {
	/**
	 * The mail HTML template in src/main/assets. Each section is written as
	 * <!--section:NAME--> ... <!--/section:NAME-->.
	 */
	public static final String TEMPLATE_ASSET = "mail_template.html";

	// characters removed from a search keyword (same set as SearchMaillList strips)
	private static final Pattern KEYWORD_STRIP = Pattern
			.compile("\\!|\\@|\\#|\\/|\\\\|\\$|\\%|\\^|\\&|\\*|\\(|\\)|\\_|\\+|\\~|\\{|\\}|\\:|\\[|\\]|\\;|\\'|\\,|\\.");

	private static String templateCache = null;

	// ---------------------------------------------------------------- $name$ placeholders

	/**
	 * Replaces every "$name$" in tpl with value as it is (no encoding); a null value counts as "".
	 * Used for login bodies, whose values are already URL-safe, and for HTML templates.
	 */
	public static String replaceVariable(String tpl, String name, String value) {
		return replaceDelimitedPlaceholder(tpl, name, "$", value);
	}

	/**
	 * Replaces every delim+name+delim in tpl with value as it is.
	 */
	public static String replaceDelimitedPlaceholder(String tpl, String name, String delim, String value) {
		return tpl.replace(delim + name + delim, value == null ? "" : value);
	}

	/**
	 * For query templates of CGI requests: the value is URL-encoded (UTF-8) before it replaces
	 * "$name$", because it may carry free text (subject, content, addresses).
	 */
	public static String replacePlaceholder(String tpl, String name, String value) {
		try {
			return replaceVariable(tpl, name, value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return replaceVariable(tpl, name, value);
		}
	}

	/**
	 * For HTML templates: the value goes in as it is (the caller escapes text).
	 */
	public static String fillTemplate(String tpl, String name, String value) {
		return replaceVariable(tpl, name, value);
	}

	public static String fillTemplate(String tpl, HashMap<String, String> values) {
		String result = tpl;
		for (Map.Entry<String, String> entry : values.entrySet()) {
			result = replaceVariable(result, entry.getKey(), entry.getValue());
		}
		return result;
	}

	// ---------------------------------------------------------------- mail template

	/**
	 * The whole text of assets/mail_template.html (UTF-8), read once; "" when it cannot be read.
	 */
	public static synchronized String loadTemplate(Context context) {
		if (templateCache == null) {
			try {
				InputStream in = context.getAssets().open(TEMPLATE_ASSET);
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					templateCache = out.toString("UTF-8");
				} finally {
					in.close();
				}
			} catch (IOException e) {
				return "";
			}
		}
		return templateCache;
	}

	/**
	 * The text between <!--section:name--> and <!--/section:name--> in raw; "" when the section is
	 * absent.
	 */
	public static String extractSection(String raw, String name) {
		String begin = "<!--section:" + name + "-->";
		String end = "<!--/section:" + name + "-->";
		int start = raw.indexOf(begin);
		if (start == -1) {
			return "";
		}
		start += begin.length();
		int stop = raw.indexOf(end, start);
		if (stop == -1) {
			return "";
		}
		return raw.substring(start, stop);
	}

	// ---------------------------------------------------------------- text

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * URL-encodes text in UTF-8.
	 */
	public static String encode(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "UTF-8");
	}

	/**
	 * The first count bytes as URL-safe Base64 without padding or line breaks.
	 */
	public static String encodeBytes(byte[] bytes, int count) {
		return Base64.encodeToString(bytes, 0, count, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}

	public static String join(String[] parts, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	/**
	 * The key the push server knows this login by: MD5 (hex) of the auto-login key.
	 */
	public static String toPushToken(String autoLogin) {
		if (autoLogin == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(autoLogin.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	// ---------------------------------------------------------------- query strings and cookies

	/**
	 * Splits on separator into name/value pairs, verbatim (no URL decoding); a piece without '='
	 * has the value "", empty pieces are skipped. The list may be changed by the caller.
	 */
	public static List<NameValuePair> parseQueryParams(String query, String separator) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		if (query == null) {
			return list;
		}
		for (String piece : query.split(Pattern.quote(separator))) {
			if (piece.length() == 0) {
				continue;
			}
			int eq = piece.indexOf('=');
			if (eq == -1) {
				list.add(new BasicNameValuePair(piece, ""));
			} else {
				list.add(new BasicNameValuePair(piece.substring(0, eq), piece.substring(eq + 1)));
			}
		}
		return list;
	}

	public static List<NameValuePair> parseQueryString(String query, String separator) {
		return parseQueryParams(query, separator);
	}

	/**
	 * Request parameters ("a=1&b=2") as pairs.
	 */
	public static List<NameValuePair> parseParams(String params) {
		return parseQueryParams(params, "&");
	}

	/**
	 * Like parseQueryParams, with names and values trimmed: for cookie headers ("a=1; b=2").
	 */
	public static List<NameValuePair> parseNameValuePairs(String text, String separator) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		for (NameValuePair pair : parseQueryParams(text, separator)) {
			String name = pair.getName().trim();
			if (name.length() != 0) {
				list.add(new BasicNameValuePair(name, pair.getValue().trim()));
			}
		}
		return list;
	}

	/**
	 * A query string, with or without a leading '?', as a map; a repeated name keeps the last
	 * value.
	 */
	public static HashMap<String, String> parseQueryString(String query) {
		HashMap<String, String> map = new HashMap<String, String>();
		String text = query.startsWith("?") ? query.substring(1) : query;
		for (NameValuePair pair : parseQueryParams(text, "&")) {
			map.put(pair.getName(), pair.getValue());
		}
		return map;
	}

	/**
	 * Joins pairs as name=value with '&', verbatim (the inverse of parseQueryParams).
	 */
	@SuppressWarnings("rawtypes")
	public static String formatQueryParams(List params) {
		StringBuilder sb = new StringBuilder();
		for (Object obj : params) {
			NameValuePair pair = (NameValuePair) obj;
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
		}
		return sb.toString();
	}

	@SuppressWarnings("rawtypes")
	public static String joinParams(List params) {
		return formatQueryParams(params);
	}

	/**
	 * A URL or query taken from mail HTML with its "&amp;" entities turned back into '&'.
	 */
	public static String convertUrlParam(String text) {
		return text.replace("&amp;", "&");
	}

	public static String normalizeUrl(String url) {
		return convertUrlParam(url);
	}

	/**
	 * A cookie string as CookieManager gives it ("a=1;b=2", or null when there is none) in the
	 * form "a=1; b=2".
	 */
	public static String getCookies(String cookies) {
		if (cookies == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : parseNameValuePairs(cookies, ";")) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(pair.getName()).append('=').append(pair.getValue());
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- search keys

	/**
	 * Replaces each target in text with replacement, after prefix: "5_1_" with ("_", "", "%5F")
	 * becomes "5%5F1%5F". A search key "search_<keyword>_<folder key>" splits on '_', so the
	 * folder key is escaped this way.
	 */
	public static String escape(String text, String target, String prefix, String replacement) {
		return prefix + text.replace(target, replacement);
	}

	/**
	 * The inverse of escape(text, "_", "", "%5F").
	 */
	public static String unescape(String text) {
		return text.replace("%5F", "_");
	}

	/**
	 * The folder part of a search key ("all__" becomes "all%5F%5F").
	 */
	public static String normalizeFilter(String folderKey) {
		return escape(folderKey, "_", "", "%5F");
	}

	/**
	 * The keyword part of a search key: the keyword without the punctuation SearchMaillList strips
	 * (and without '_', which separates the key's parts).
	 */
	public static String normalizeKeyword(String keyword) {
		Matcher matcher = KEYWORD_STRIP.matcher(keyword);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(buffer, "");
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}
}
