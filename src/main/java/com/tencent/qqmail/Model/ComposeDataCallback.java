/*
 * Response handler that fills a compose-data object from the server reply, stores it, then hands
 * it to the registry as the result. The reply is read as a map and only its "items" entry is
 * parsed; because the order is parse, save, notify, listeners receive data that is already written
 * to storage.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.QMDomain.ComposeData;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.HashMap;

final class ComposeDataCallback implements ResponseCallback {
    final CallbackRegistry listener;
    final MailController owner;
    final ComposeData composeData;

    ComposeDataCallback(MailController mailController, ComposeData composeData, CallbackRegistry registry) {
        this.owner = mailController;
        this.composeData = composeData;
        this.listener = registry;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        HashMap composeMap = (HashMap) response.getResponseObject();
        // A reply without "items" is ignored: nothing is parsed or saved and the registry hears no
        // result.
        if (composeMap.containsKey("items")) {
            composeMap = (HashMap) composeMap.get("items");
            this.composeData.parseWithDictionary(composeMap);
            MailManager.storage.saveComposeData(this.composeData);
            if (this.listener != null) {
                // No second value goes with this result, so null is passed.
                this.listener.notifyResult(this.composeData, null);
            }
        }
    }
}
