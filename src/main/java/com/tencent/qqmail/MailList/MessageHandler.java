/*
 * Handles messages whose obj is a map by passing its message entry to the folder password dialog;
 * a null obj is ignored and the message code is never checked.
 */
package com.tencent.qqmail.MailList;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class MessageHandler extends Handler {
    final MailListActivity activity;

    MessageHandler(MailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        HashMap map = (HashMap) message.obj;
        if (map != null) {
            activity.showFolderPasswordDialog((String) map.get("message"));
        }
    }
}
