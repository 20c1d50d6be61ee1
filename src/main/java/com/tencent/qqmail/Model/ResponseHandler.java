/*
 * Handles request failures: the NetworkError is forwarded unchanged to the registry's notifyError,
 * and the request is not inspected.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ResponseHandler implements ErrorCallback {
    final CallbackRegistry listener;
    final MailController owner;

    ResponseHandler(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        // Nothing happens if no registry was given.
        if (this.listener != null) {
            this.listener.notifyError(error);
        }
    }
}
