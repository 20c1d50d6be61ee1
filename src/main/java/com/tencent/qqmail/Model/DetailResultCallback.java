/*
 * Ends a mail detail request by calling notifyComplete on the registry, whatever response or error
 * arrives. The request info passed in is stored alongside the registry, but completion is reported
 * without it.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class DetailResultCallback implements CompleteCallback {
    final CallbackRegistry listener;
    final MailController owner;
    final MailRequestInfo item;

    DetailResultCallback(MailController mailController, CallbackRegistry registry, MailRequestInfo requestInfo) {
        this.owner = mailController;
        this.listener = registry;
        this.item = requestInfo;
    }

    @Override
    public final void onComplete(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        // The registry is optional; when it is null the call is skipped and the request simply
        // ends.
        if (this.listener != null) {
            this.listener.notifyComplete();
        }
    }
}
