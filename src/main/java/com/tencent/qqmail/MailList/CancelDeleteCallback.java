/*
 * Cancel listener for the empty-folder request that DeleteMailClickListener starts. When that
 * request is cancelled, it cancels the activity's dialog if one is open.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectReceiver;

final class CancelDeleteCallback implements ObjectReceiver {
    final DeleteMailClickListener owner;

    CancelDeleteCallback(DeleteMailClickListener paramDeleteMailClickListener) {
        this.owner = paramDeleteMailClickListener;
    }

    @Override
    public final void onValue(Object paramObject) {
        if (this.owner.activity.dialog != null)
            this.owner.activity.dialog.cancel();
    }
}
