/*
 * Error hook that relays a failed request's NetworkError to the registry and leaves handling of
 * the failure to whoever listens there; the request itself is not examined.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ErrorReportCallback2 implements ErrorCallback {
    final CallbackRegistry listener;
    final MailController owner;

    ErrorReportCallback2(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        // Skipped when no registry was supplied.
        if (this.listener != null) {
            this.listener.notifyError(error);
        }
    }
}
