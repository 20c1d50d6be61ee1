/*
 * For any event, clears the activity's loading-more flag and then queues a sendgrouplist task on
 * its mail list task manager.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SendGroupListCallback implements EventListener {
    final MailListActivity activity;

    SendGroupListCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onEvent(Object obj) {
        activity.setLoadingMoreFlag(false);
        activity.mailListLoader.submitTask(MailListTaskType.sendgrouplist);
    }
}
