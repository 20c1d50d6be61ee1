/*
 * Works through two lists, one of pending mail ids and one of folder ids: each id gets its unread
 * state refreshed, and each folder gets its own MAIL_LIST_UPDATE event. Each loop holds the lock
 * of its own list, and entries stay in the list after processing, so a repeat call acts on them
 * again.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public final class MailListNotifier {
    ArrayList pendingFolders;
    ArrayList pendingIds;
    public MailManager dataHelper;

    public MailListNotifier() {
    }

    /**
     * Only this constructor creates the lists; after the no-argument one both stay null and both
     * methods throw.
     */
    public MailListNotifier(MailManager dh) {
        this.dataHelper = dh;
        this.pendingIds = new ArrayList(30);
        this.pendingFolders = new ArrayList(30);
    }

    public final void processPendingIds() {
        // Any code adding to this list must lock the same list object, or the loop can see it
        // change mid-iteration.
        synchronized (this.pendingIds) {
            int i = 0;
            while (i < this.pendingIds.size()) {
                MailManager.refreshUnreadState((String) this.pendingIds.get(i));
                i++;
            }
        }
    }

    public final void notifyFolderUpdates() {
        synchronized (this.pendingFolders) {
            int i = 0;
            while (i < this.pendingFolders.size()) {
                String folderIdx = (String) this.pendingFolders.get(i);
                HashMap<String, Object> summary = new HashMap();
                summary.put("folderIdx", folderIdx);
                // Each event asks for the list update to run in the background.
                summary.put("runBackground", true);
                EventBus.post("MAIL_LIST_UPDATE", summary);
                i++;
            }
        }
    }
}
