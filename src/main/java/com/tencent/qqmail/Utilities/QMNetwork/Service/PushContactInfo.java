/*
 * fromMap turns one parsed JSON contact object into a PushContactInfo; PushMail.parseMap calls it
 * for sender, from and each toList entry.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A sender or recipient of a pushed mail: JSON object {"nick":"...","address":"..."}.
 */
public class PushContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String nick;
    public String address;

    static PushContactInfo fromMap(Object object) {
        // Null or a non-object value gives null, so the caller can fall back to the other contact
        // or skip the entry.
        if (!(object instanceof HashMap)) {
            return null;
        }
        HashMap map = (HashMap) object;
        PushContactInfo info = new PushContactInfo();
        info.nick = (String) map.get("nick");
        info.address = (String) map.get("address");
        return info;
    }
}
