/*
 * Builds a notice from an event value by wrapping its text in two fixed strings. It shows the
 * notice with mode 1 and then calls ClearNotes.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class ReceivedCountCallback implements EventListener {
    final MailListActivity activity;

    ReceivedCountCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onEvent(Object obj) {
        // Empty text skips everything, and a null obj would throw here.
        if (obj.toString() != null && !obj.toString().equals("")) {
            MailListActivity maillistactivity = activity;
            StringBuilder stringbuilder = new StringBuilder("\u6536\u5230");
            String s = obj.toString();
            MailListActivity.showNotice(maillistactivity, stringbuilder.append(s).append("\u5c01\u90ae\u4ef6").toString(), 1);
            activity.ClearNotes();
        }
    }
}
