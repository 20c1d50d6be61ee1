/*
 * Start hook that empties the cached mail of one folder when its request starts, then reports a
 * result with no data to the registry.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ClearCacheCallback implements StartCallback {
    final CallbackRegistry callback;
    final String folderId;
    final MailController owner;

    ClearCacheCallback(MailController owner, String folderId, CallbackRegistry callback) {
        this.owner = owner;
        this.folderId = folderId;
        this.callback = callback;
    }

    @Override
    public final void onStart(QMNetworkRequest info) {
        MailController.getMailCache();
        MailManager.clearFolder(this.folderId);
        // The registry is optional; with null the folder is still cleared.
        if (this.callback != null) {
            this.callback.notifyResult(null, null);
        }
    }
}
