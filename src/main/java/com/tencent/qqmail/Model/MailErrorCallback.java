/*
 * Error hook for mail requests that forwards the NetworkError it receives to the registry's
 * notifyError, ignoring the request that failed.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class MailErrorCallback implements ErrorCallback {
    final CallbackRegistry listener;
    final MailController owner;

    MailErrorCallback(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        // No registry, no notification.
        if (this.listener != null) {
            this.listener.notifyError(error);
        }
    }
}
