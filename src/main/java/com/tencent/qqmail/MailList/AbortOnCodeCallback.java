/*
 * Aborts the activity's current request when an integer event with code 4 arrives and a request
 * exists; obj must be a non-null Integer.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class AbortOnCodeCallback implements EventListener {
    final MailListActivity activity;

    AbortOnCodeCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onEvent(Object obj) {
        if (((Integer)obj).intValue() == 4 && activity.currentRequest != null)
            activity.currentRequest.abort();
    }
}
