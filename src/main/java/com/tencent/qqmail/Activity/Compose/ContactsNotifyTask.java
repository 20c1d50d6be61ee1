/*
 * UI-thread task that tells each listener in the given list that compose data is available,
 * calling onComposeDataLoaded and then onComposeDataChanged.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;
import java.util.List;

final class ContactsNotifyTask implements Runnable {
    /** 写信页面数据管理器 */
    final ComposeDataManager manager;
    /** 要通知的监听者 */
    final List listeners;

    ContactsNotifyTask(ComposeDataManager m, List l) {
        manager = m;
        listeners = l;
    }

    @Override
    public final void run() {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ComposeDataListener2 li = (ComposeDataListener2) it.next();

            // composeData is read when the task runs, not when it was posted, so after a recycle
            // in between listeners receive null.
            li.onComposeDataLoaded(manager.composeData);
            li.onComposeDataChanged();
        }
    }
}
