/*
 * Completion hook that tells the registry the request has completed. It ignores the request,
 * response and error it receives, so listeners get no data about the outcome.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class FinishCallbackZ implements CompleteCallback {
    final CallbackRegistry callback;
    final MailController owner;

    FinishCallbackZ(MailController owner, CallbackRegistry callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * With a null registry the completion is simply dropped.
     */
    @Override
    public final void onComplete(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        if (this.callback != null) {
            this.callback.notifyComplete();
        }
    }
}
