/*
 * Error hook that hands the network error, unchanged, to the registry's error listeners; the
 * request itself is not passed on.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ErrorCallbackV implements ErrorCallback {
    final CallbackRegistry callback;
    final MailController owner;

    ErrorCallbackV(MailController owner, CallbackRegistry callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * With a null registry the error goes unreported here.
     */
    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        if (this.callback != null) {
            this.callback.notifyError(error);
        }
    }
}
