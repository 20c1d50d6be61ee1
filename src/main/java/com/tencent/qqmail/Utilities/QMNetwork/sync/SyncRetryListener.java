/*
 * Error callback for a sync request: it either reissues the request once, or reports the failure
 * and unlocks the mail list.
 */
package com.tencent.qqmail.Utilities.QMNetwork.sync;

import com.tencent.qqmail.MailList.MailListLock;
import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class SyncRetryListener implements ObjectCallback {
    final MobileSync owner;

    SyncRetryListener(final MobileSync mobileSync) {
        this.owner = mobileSync;
    }

    @Override
    public final void onObjectValue(final Object o) {
        // A count of 1 means startSync set up the retry; decrementing first makes the reissued
        // request's own failure take the else branch.
        if (MobileSync.pendingCount == 1) {
            --MobileSync.pendingCount;
            MailListLock.setState(2);
            owner.startSyncWithFlag(owner.forceSync, owner.investType, owner.registerType);
        } else {
            MailListLock.setState(-2);
            EventBus.post("MOBILE_SYNC_ERROR",
                    MobileSync.pendingCount == 0 ? "secondTime" : "firstTime");
            EventBus.post("MAILLIST_UNLOCK",
                    (Object) null);
        }
    }
}
