/*
 * Runs on the UI thread and passes the manager's group contacts to each registered group listener
 * through onGroupLoaded.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;

final class GroupContactsNotifyTask implements Runnable {
    /** 回调 */
    final GroupContactsCallback callback;

    GroupContactsNotifyTask(GroupContactsCallback cb) {
        callback = cb;
    }

    @Override
    public final void run() {
        // Walks the manager's live listener list rather than a copy, and reads groupContacts when
        // it runs rather than when it was posted.
        Iterator it = callback.dataManager.groupListeners.iterator();
        while (it.hasNext()) {
            GroupContactsListener2 li = (GroupContactsListener2) it.next();

            li.onGroupLoaded(callback.dataManager.groupContacts);
        }
    }
}
