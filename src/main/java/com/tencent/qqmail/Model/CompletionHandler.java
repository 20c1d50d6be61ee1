/*
 * Completion step of a network request that signals the registry through notifyComplete once the
 * request ends. It ignores the request, response and error it is handed, so it fires the same way
 * after success or failure.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class CompletionHandler implements CompleteCallback {
    final CallbackRegistry listener;
    final MailController owner;

    CompletionHandler(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onComplete(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        // Without a registry the signal is skipped instead of failing.
        if (this.listener != null) {
            this.listener.notifyComplete();
        }
    }
}
