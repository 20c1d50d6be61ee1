/*
 * Handles a successful sync. It casts the first argument to an IndexStatusItem and turns its
 * unread count into a string. It then sets the mail list lock state to -2 and posts MOBILE_SYNC
 * and MAILLIST_UNLOCK with that string.
 */
package com.tencent.qqmail.Utilities.QMNetwork.sync;

import com.tencent.qqmail.MailList.MailListLock;
import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.QMDomain.IndexStatusItem;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class SyncResultListener implements PairListener {
    final MobileSync owner;

    SyncResultListener(final MobileSync mobileSync) {
        this.owner = mobileSync;
    }

    @Override
    public final void onPair(final Object o, final Object o2) {
        final IndexStatusItem indexStatusItem = (IndexStatusItem) o;
        // Stays empty for a null item or zero unread mails; for example, 3 unread gives "3" and 0
        // gives "".
        String valueOf = "";
        if (indexStatusItem != null && indexStatusItem.getUnreadCount() > 0) {
            valueOf = String.valueOf(indexStatusItem.getUnreadCount());
        }
        MailListLock.setState(-2);
        EventBus.post("MOBILE_SYNC", valueOf);
        EventBus.post("MAILLIST_UNLOCK",
                valueOf);
    }
}
