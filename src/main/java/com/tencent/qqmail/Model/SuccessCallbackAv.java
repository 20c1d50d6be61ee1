/*
 * Response hook that reports a result with null arguments to the registry, dropping the server
 * response, so listeners learn only that a response arrived.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class SuccessCallbackAv implements ResponseCallback {
    final CallbackRegistry callback;
    final MailController owner;

    SuccessCallbackAv(MailController owner, CallbackRegistry callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(QMNetworkRequest info, QMNetworkResponse response) {
        // Nothing happens when the registry is null.
        if (this.callback != null) {
            this.callback.notifyResult(null, null);
        }
    }
}
