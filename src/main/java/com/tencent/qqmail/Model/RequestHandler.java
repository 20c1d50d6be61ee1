/*
 * On request start, gives the QMNetworkRequest to the registry through notifyCancel, so listeners
 * receive the request as it begins.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;

final class RequestHandler implements StartCallback {
    final CallbackRegistry listener;
    final MailController owner;

    RequestHandler(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onStart(QMNetworkRequest request) {
        // A null registry means no call.
        if (this.listener != null) {
            this.listener.notifyCancel(request);
        }
    }
}
