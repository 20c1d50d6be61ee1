/*
 * Start hook for a network request: when the request begins, it passes the registry a map holding
 * the request under "request" plus an "options" entry through notifyCancel. It then marks the
 * controller held in model as refreshing.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;

import java.util.HashMap;

final class ComposeErrorCallback implements StartCallback {
    final CallbackRegistry listener;
    final MailController model;
    final MailController owner;

    ComposeErrorCallback(MailController mailController, CallbackRegistry registry, MailController mailController2) {
        this.owner = mailController;
        this.listener = registry;
        this.model = mailController2;
    }

    @Override
    public final void onStart(QMNetworkRequest request) {
        if (this.listener != null) {
            HashMap options = new HashMap();
            options.put("options", "options");
            options.put("request", request);
            this.listener.notifyCancel(options);
        }
        // Runs even with no registry, so the refreshing flag is set for every started request.
        this.model.setRefreshing(true);
    }
}
