/*
 * Response handler that, once the server replies, writes the list it was given to the shared mail
 * cache with its flag, then tells the registry the call succeeded with no result values. The reply
 * itself is not read, so any response counts as success.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.ArrayList;

final class ListSaveCallback implements ResponseCallback {
    final ArrayList list;
    final CallbackRegistry listener;
    final MailController owner;
    final boolean saveFlag;

    ListSaveCallback(MailController mailController, ArrayList arrayList, boolean z, CallbackRegistry registry) {
        this.owner = mailController;
        this.list = arrayList;
        this.saveFlag = z;
        this.listener = registry;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        MailController.mailCache.saveList(this.list, this.saveFlag);
        if (this.listener != null) {
            // Both result arguments are null.
            this.listener.notifyResult(null, null);
        }
    }
}
