package com.tencent.qqmail.Utilities.QMNetwork.Service;

import com.tencent.qqmail.Utilities.cache.CacheProxy;

import java.util.HashMap;

/**
 * Answer to the push login (body of a LOGIN_RESULT packet), a JSON object {"result":0}; 0 means
 * the device token was accepted.
 */
public class PushResult {
    public int result = -1;

    public final void parseParams(String body) {
        Object object = CacheProxy.get(body);
        if (object instanceof HashMap && ((HashMap) object).containsKey("result")) {
            result = (int) PushMail.toLong(((HashMap) object).get("result"));
        }
    }
}
