/*
 * Looks for a server-side CGI exception in the response headers. If any Set-Cookie value has a
 * segment containing "exception=cgi", the download is flagged as cancelled and message 8 is posted
 * to the activity's handler.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.MapCallback;

import java.util.List;
import java.util.Map;

final class NormalAttachmentCookieCallback implements MapCallback {
    final NormalAttachmentActivity activity;

    NormalAttachmentCookieCallback(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMap(Map map) {
        try {
            if (map.get("set-cookie") != null) {
                // Treats the "set-cookie" value as a List of Strings. Any exception, including a
                // failed cast, is caught and the headers are then ignored.
                for (String cookie : (List<String>) map.get("set-cookie")) {
                    for (String cookieDomain : cookie.split(";")) {
                        if (cookieDomain.contains("exception=cgi")) {
                            // cancelled is set before the message is sent, so the data and
                            // response callbacks stop acting on this download.
                            this.activity.cancelled = true;
                            this.activity.handler.sendEmptyMessage(8);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
