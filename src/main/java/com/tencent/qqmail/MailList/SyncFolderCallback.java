/*
 * For any event, asks MailController to refresh the current folder, whose index comes from the
 * model's index status information. This happens only when the database count is zero and the
 * activity is not in an error state.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SyncFolderCallback implements EventListener {
    final MailListActivity activity;

    SyncFolderCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onEvent(Object obj) {
        if (activity.getDbCountValue() == 0 && !activity.isError()) {
            MailController.getInstance();
            MailController.refreshEmptyFolder(activity.getMailListModel().getIndexStatus().getInformation().getFolderIdx());
        }
    }
}
