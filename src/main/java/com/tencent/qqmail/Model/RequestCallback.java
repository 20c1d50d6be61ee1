/*
 * Start hook that passes each starting network request to the registry's notifyCancel, handing
 * listeners the live request object.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;

final class RequestCallback implements StartCallback {
    final CallbackRegistry listener;
    final MailController owner;

    RequestCallback(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onStart(QMNetworkRequest request) {
        // Skipped when the registry is null.
        if (this.listener != null) {
            this.listener.notifyCancel(request);
        }
    }
}
