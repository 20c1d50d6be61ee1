package com.tencent.qqmail.Utilities.QMNetwork.Service;

import com.tencent.qqmail.Utilities.cache.CacheProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answer to a CMD_QUERY (body of a PUSH_MESSAGE packet), a JSON object:
 *
 *   {"result":0, "pushTime":<newest push cursor>, "unread":<new unread count>, "accountId":0,
 *    "mails":[<PushMail object>...]}
 *
 * result 0 means success; mails holds the mails pushed after the query's last= cursor.
 */
public class PushMessage {
    public int result = -1;
    public List<PushMail> mails = new ArrayList<PushMail>();
    public long pushTime;
    public int unread;
    public int accountId;

    public final void parseParams(String body) {
        Object object = CacheProxy.get(body);
        if (!(object instanceof HashMap)) {
            return;
        }
        HashMap map = (HashMap) object;
        result = map.containsKey("result") ? (int) PushMail.toLong(map.get("result")) : -1;
        pushTime = PushMail.toLong(map.get("pushTime"));
        unread = (int) PushMail.toLong(map.get("unread"));
        accountId = (int) PushMail.toLong(map.get("accountId"));
        mails = new ArrayList<PushMail>();
        Object list = map.get("mails");
        if (list instanceof List) {
            for (Object item : (List) list) {
                if (item instanceof HashMap) {
                    PushMail mail = new PushMail();
                    mail.parseMap((HashMap) item);
                    mails.add(mail);
                }
            }
        }
    }
}
