/*
 * Completion hook that signals the registry once a network request is finished, with no regard to
 * the response or error, so callers learn only that the request is over, not how it went.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class DoneHandler implements CompleteCallback {
    final CallbackRegistry listener;
    final MailController owner;

    DoneHandler(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onComplete(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        // Guards against a missing registry.
        if (this.listener != null) {
            this.listener.notifyComplete();
        }
    }
}
