package com.tencent.qqmail.Utilities.QMNetwork.Service;

import com.tencent.qqmail.Utilities.cache.CacheProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One pushed new mail (body of a MAIL_PUSH packet, or an entry of PushMessage.mails), a JSON
 * object:
 *
 *   {"pushTime":1700000000123, "needNotify":1, "mailId":"...", "folderId":1, "subject":"...",
 *    "accountId":0, "alertType":0, "timestamp":1700000000,
 *    "sender":{"nick":"...","address":"..."}, "from":{...}, "toList":[{"nick":..,"address":..}]}
 *
 * pushTime is the push cursor the client sends back as last=; timestamp is the mail date in
 * seconds. "from" may be left out: it then is the same contact as "sender". Numbers may also come
 * as strings.
 */
public class PushMail implements Serializable {
    private static final long serialVersionUID = 1L;
    public long pushTime;
    public int needNotify;
    public String mailId;
    public PushContactInfo sender;
    public PushContactInfo from;
    public List<PushContactInfo> toList = new ArrayList<PushContactInfo>();
    public long folderId;
    public String subject;
    public int accountId;
    public int alertType;
    public long timestamp;

    public final void parseParams(String body) {
        Object object = CacheProxy.get(body);
        if (object instanceof HashMap) {
            parseMap((HashMap) object);
        }
    }

    final void parseMap(HashMap map) {
        pushTime = toLong(map.get("pushTime"));
        needNotify = (int) toLong(map.get("needNotify"));
        mailId = (String) map.get("mailId");
        folderId = toLong(map.get("folderId"));
        subject = (String) map.get("subject");
        accountId = (int) toLong(map.get("accountId"));
        alertType = (int) toLong(map.get("alertType"));
        timestamp = toLong(map.get("timestamp"));
        sender = PushContactInfo.fromMap(map.get("sender"));
        from = PushContactInfo.fromMap(map.get("from"));
        if (from == null) {
            from = sender;
        }
        if (sender == null) {
            sender = from;
        }
        toList = new ArrayList<PushContactInfo>();
        Object list = map.get("toList");
        if (list instanceof List) {
            for (Object item : (List) list) {
                PushContactInfo info = PushContactInfo.fromMap(item);
                if (info != null) {
                    toList.add(info);
                }
            }
        }
    }

    /**
     * A JSON number or numeric string as long; 0 when absent or not a number.
     */
    static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
