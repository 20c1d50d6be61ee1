/*
 * Shows the event value's text as a success tip when the activity's tips exist. obj must be
 * non-null because toString is called on it.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class ShowSuccessCallback implements EventListener {
    final MailListActivity activity;

    ShowSuccessCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onEvent(Object obj) {
        if (activity.tips != null)
            activity.tips.showSuccess(obj.toString());
    }
}
