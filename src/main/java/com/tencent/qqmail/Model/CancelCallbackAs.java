/*
 * Start hook for a network request that, as soon as the request starts, reports a cancel with a
 * null argument to the registered callbacks.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class CancelCallbackAs implements StartCallback {
    final CallbackRegistry callback;
    final MailController owner;

    CancelCallbackAs(MailController owner, CallbackRegistry callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onStart(QMNetworkRequest info) {
        if (this.callback != null) {
            this.callback.notifyCancel(null);
        }
    }
}
