/*
 * Response handler for a mail detail request: it updates the shared mail cache from the reply,
 * looks up the mail with its references for the stored request info, and reports that mail to the
 * registry. With no request info, it reports an error with a null error object instead of a
 * result.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.HashMap;

final class MailDetailCallback implements ResponseCallback {
    final CallbackRegistry listener;
    final MailController owner;
    final MailRequestInfo item;

    MailDetailCallback(MailController mailController, MailRequestInfo requestInfo, CallbackRegistry registry) {
        this.owner = mailController;
        this.item = requestInfo;
        this.listener = registry;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        MailController.mailCache.updateWithResponse((HashMap) response.getResponseObject());
        // The cache is updated before this check, so a missing request info still leaves the reply
        // stored.
        if (this.item == null || !(this.item instanceof MailRequestInfo)) {
            if (this.listener != null) {
                this.listener.notifyError(null);
            }
            return;
        }
        MailUI mailUI = MailController.getMailWithRefs(this.item);
        if (this.listener != null) {
            // The request info is passed back alongside the mail.
            this.listener.notifyResult(mailUI, this.item);
        }
    }
}
