/*
 * Start hook that hands the newly started network request to the registry through notifyCancel,
 * giving listeners the request object itself.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;

final class ForwardRequestCallback implements StartCallback {
    final CallbackRegistry listener;
    final MailController owner;

    ForwardRequestCallback(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onStart(QMNetworkRequest request) {
        // Nothing is passed on when no registry was given.
        if (this.listener != null) {
            this.listener.notifyCancel(request);
        }
    }
}
