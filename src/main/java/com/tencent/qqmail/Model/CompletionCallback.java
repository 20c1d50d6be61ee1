/*
 * Completion hook for a network request: when the request finishes, it reports completion to the
 * registry without looking at the request, response or error, so success and failure end the same
 * way.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class CompletionCallback implements CompleteCallback {
    final CallbackRegistry listener;
    final MailController owner;

    CompletionCallback(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onComplete(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        // A null registry means no one is waiting, so the completion is dropped.
        if (this.listener != null) {
            this.listener.notifyComplete();
        }
    }
}
