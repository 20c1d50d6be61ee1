/*
 * Resets and reloads the folder view in a fixed order. It sets the loading-more flag, clears the
 * list, marks it loading, reloads, clears the selection, cancels any open dialog and finally asks
 * the controller to refresh the folder by its index.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.MailController;

final class ReloadFolderRunnable implements Runnable {
    final MailListActivity activity;

    ReloadFolderRunnable(MailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setLoadingMoreFlag(true);
        this.activity.clear();
        this.activity.setLoading(true);
        this.activity.reload();
        this.activity.clearSelection();
        if (activity.dialog != null) {
            activity.dialog.cancel();
        }
        MailController.getInstance().refreshEmptyFolder(
            activity.getMailListModel().getIndexStatus()
                .getInformation().getFolderIdx());
    }
}
