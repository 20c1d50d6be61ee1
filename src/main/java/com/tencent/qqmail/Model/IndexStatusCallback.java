/*
 * Response handler for an index status refresh: it feeds the reply map to the shared mail cache,
 * which returns a status item, and reports that item together with the register info to the
 * registry. It then stamps the controller in model with the current time and clears its refreshing
 * flag.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.QMDomain.IndexStatusItem;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.Date;
import java.util.HashMap;

final class IndexStatusCallback implements ResponseCallback {
    final CallbackRegistry listener;
    final MailController model;
    final MailController owner;
    final RegisterInfo status;

    IndexStatusCallback(MailController mailController, CallbackRegistry registry, RegisterInfo registerInfo, MailController mailController2) {
        this.owner = mailController;
        this.listener = registry;
        this.status = registerInfo;
        this.model = mailController2;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        IndexStatusItem statusItem = MailController.mailCache.updateWithResponse((HashMap) response.getResponseObject());
        if (this.listener != null) {
            this.listener.notifyResult(statusItem, this.status);
        }
        // These two steps run even with no registry, so a refresh ends whenever a reply arrives;
        // the time is in milliseconds since the epoch, and the flag cleared is the one
        // ComposeErrorCallback's start hook sets.
        this.model.setLastSyncTime(new Date().getTime());
        this.model.setRefreshing(false);
    }
}
