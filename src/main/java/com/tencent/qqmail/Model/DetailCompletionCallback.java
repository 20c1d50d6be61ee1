/*
 * Completion hook for a mail detail request that tells the registry the request has ended. It
 * keeps the request info it was created with but reports only completion, not the response or
 * error, so success and failure look alike here.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class DetailCompletionCallback implements CompleteCallback {
    final CallbackRegistry listener;
    final MailController owner;
    final MailRequestInfo item;

    DetailCompletionCallback(MailController mailController, CallbackRegistry registry, MailRequestInfo requestInfo) {
        this.owner = mailController;
        this.listener = registry;
        this.item = requestInfo;
    }

    @Override
    public final void onComplete(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        // With a null registry there is nothing to notify.
        if (this.listener != null) {
            this.listener.notifyComplete();
        }
    }
}
