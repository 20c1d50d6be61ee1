/*
 * Handles a mail reply by first updating the shared mail cache from the reply map, then fetching
 * the cached mail for the stored request info and passing it, along with that info, to the
 * registry. Unlike MailDetailCallback, it uses getCachedMail rather than the lookup with
 * references.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.HashMap;

final class MailUiCallback implements ResponseCallback {
    final CallbackRegistry listener;
    final MailController owner;
    final MailRequestInfo item;

    MailUiCallback(MailController mailController, MailRequestInfo requestInfo, CallbackRegistry registry) {
        this.owner = mailController;
        this.item = requestInfo;
        this.listener = registry;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        MailController.mailCache.updateWithResponse((HashMap) response.getResponseObject());
        // Missing request info turns into notifyError(null) after the cache update, so listeners
        // get an error with no error object.
        if (this.item == null || !(this.item instanceof MailRequestInfo)) {
            if (this.listener != null) {
                this.listener.notifyError(null);
            }
            return;
        }
        MailUI mailUI = MailController.getCachedMail(this.item);
        if (this.listener != null) {
            this.listener.notifyResult(mailUI, this.item);
        }
    }
}
