/*
 * Runs when a mail list operation reports a result pair. It rewrites each row's status from the
 * list model, queues a data-changed task, clears the selection state and refreshes the top bar
 * title.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.QMDomain.Mail;

final class RefreshListCallback implements PairListener {
    final MailListActivity activity;

    RefreshListCallback(MailListActivity paramMailListActivity) {
        this.activity = paramMailListActivity;
    }

    @Override
    public final void onPair(Object paramObject1, Object paramObject2) {
        if (this.activity.mailAdapter == null)
            return;
        // Holding the adapter's monitor keeps these row updates apart from DeleteSuccessCallback,
        // which clears the same adapter under the same lock.
        synchronized (this.activity.mailAdapter) {
            if (this.activity.tips != null) {
                this.activity.tips.hide();
            }
            int i = this.activity.getMailListModel().getCount();
            for (int j = 0; j < i; j++) {
                Mail localMail = this.activity.getMailListModel().getMail(j);
                // Positions with no mail object are skipped and keep their previous status value.
                if (localMail != null)
                    this.activity.mailAdapter.setItemValue(j, "status", Integer.valueOf(MailListActivity.resolveMailStatus(localMail)));
            }
            // The change notice goes through the task manager, not straight to the adapter, so it
            // is ordered with the other queued list tasks.
            this.activity.mailListLoader.submitTask(MailListTaskType.notifydatachange);
            this.activity.selectedPositions.clear();
            this.activity.selectedMailIds.clear();
            this.activity.clearSelection();
            this.activity.refreshTopbarTitle(false);
            return;
        }
    }
}
