/*
 * Event listener that resumes the activity's mail list task manager for any event value.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class RefreshDataCallback implements EventListener {
    final MailListActivity activity;

    RefreshDataCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onEvent(Object obj) {
        activity.mailListLoader.resume();
    }
}
