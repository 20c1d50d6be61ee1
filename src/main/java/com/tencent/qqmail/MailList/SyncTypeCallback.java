/*
 * Stores the event value's text as the activity's syncType. When that text is secondTime, it
 * resets syncType to empty, shows a fixed string resource as a mode-2 notice and clears notes.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SyncTypeCallback implements EventListener {
    final MailListActivity activity;

    SyncTypeCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onEvent(Object obj) {
        MailListActivity maillistactivity = activity;
        String s;
        if (obj.toString() != null)
            s = obj.toString();
        else
            s = "";
        maillistactivity.syncType = s;
        if (activity.syncType.equals("secondTime")) {
            activity.syncType = "";
            MailListActivity.showNotice(activity, activity.getString(0x7f0b0073), 2);
            activity.ClearNotes();
        }
    }
}
