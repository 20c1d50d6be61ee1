/*
 * Success listener for emptying a folder. It clears the adapter's rows and the all-checked flag,
 * then posts a folder reload and a fresh load to the activity's handler.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.PairListener;

final class DeleteSuccessCallback implements PairListener {
    final DeleteMailClickListener owner;

    DeleteSuccessCallback(DeleteMailClickListener paramDeleteMailClickListener) {
        this.owner = paramDeleteMailClickListener;
    }

    @Override
    public final void onPair(Object paramObject1, Object paramObject2) {
        // Nothing happens once the adapter is gone, which also keeps the synchronized block from
        // locking on null.
        if (this.owner.activity.mailAdapter == null)
            return;
        // Holding the adapter's monitor keeps this clearing from interleaving with
        // RefreshListCallback, which locks the same adapter while it rewrites rows.
        synchronized (this.owner.activity.mailAdapter) {
            if (this.owner.activity.tips != null) {
                this.owner.activity.tips.hide();
            }
            this.owner.activity.mailAdapter.clearItems();
            this.owner.activity.setAllCheckedFlag(false);
            ((MailListActivity) this.owner.activity).mHandler.post(this.owner.activity.reloadFolderRunnable);
            ((MailListActivity) this.owner.activity).mHandler.post(this.owner.activity.loadRunnable);
            return;
        }
    }
}
