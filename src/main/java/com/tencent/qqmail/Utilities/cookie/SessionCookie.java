/*
 * Parses a list of cookie strings into one name-to-value map and exposes the spcache entry from
 * it.
 */
package com.tencent.qqmail.Utilities.cookie;

import com.tencent.qqmail.Utilities.html.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public final class SessionCookie {
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private HashMap cookies = new HashMap();

    @SuppressWarnings("unchecked")
	public SessionCookie(List list) {
        // Each element must be a String, and each is split on semicolons. A name repeated across
        // strings keeps the last value seen.
        for (Object obj : list) {
            String cookie = (String) obj;
            for (NameValuePair item : (List<NameValuePair>) StringUtil.parseNameValuePairs(cookie, ";")) {
                cookies.put(item.getName(), item.getValue());
            }
        }
    }

    public final String getSpcache() {
        // Returns null when no cookie string carried spcache.
        return (String) cookies.get("spcache");
    }
}
