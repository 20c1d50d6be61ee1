package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

import com.tencent.qqmail.Model.QMDomain.QMDomain;

import java.util.HashMap;

/**
 * Verify-code details of a login the server asked to confirm with a picture: vid, vuin, the
 * picture's URL without ".gif" (vurl) and authtype. They come from the errmsg query of an app_code
 * -100/-103 login error and go back with the typed code. All start as "".
 */
public class QMVerify extends QMDomain {
    private static final long serialVersionUID = 1L;
    private String vid = "";
    private String vuin = "";
    private String vurl = "";
    private String authtype = "";

    public QMVerify() {
    }

    /**
     * Reads the String values of "vid", "vuin", "vurl" and "authtype"; absent keys keep "".
     * Returns true when any of them was present.
     */
    @Override
    public boolean parseWithDictionary(HashMap map) {
        boolean changed = false;
        if (map.get("vid") != null) {
            vid = (String) map.get("vid");
            changed = true;
        }
        if (map.get("vuin") != null) {
            vuin = (String) map.get("vuin");
            changed = true;
        }
        if (map.get("vurl") != null) {
            vurl = (String) map.get("vurl");
            changed = true;
        }
        if (map.get("authtype") != null) {
            authtype = (String) map.get("authtype");
            changed = true;
        }
        return changed;
    }

    public String getVid() {
        return vid;
    }

    public String getVuin() {
        return vuin;
    }

    public String getVurl() {
        return vurl;
    }

    public String getAuthtype() {
        return authtype;
    }
}
