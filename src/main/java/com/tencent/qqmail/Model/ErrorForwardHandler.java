/*
 * Error hook for a network request that passes the network error straight to the registry's
 * notifyError, so listeners see the original error object.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ErrorForwardHandler implements ErrorCallback {
    final CallbackRegistry listener;
    final MailController owner;

    ErrorForwardHandler(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        // With no registry the error is dropped here.
        if (this.listener != null) {
            this.listener.notifyError(error);
        }
    }
}
