/*
 * Callback that, whatever value it receives, tells the activity's task manager that the deletemail
 * task type is finished, passing it as a one-element array of task types.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectCallback;

final class DeleteMailCallback implements ObjectCallback {
    final MailListActivity activity;

    DeleteMailCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onObjectValue(Object obj) {
        MailListActivity mailListactivity = activity;
        MailListTaskManager maillisttaskmanager = mailListactivity.mailListLoader;
        MailListTaskType maillisttasktype = MailListTaskType.deletemail;
        maillisttaskmanager.finish(new MailListTaskType[] {
            maillisttasktype
        });
    }
}
