/*
 * Handles the reply to a group contacts request: the "items" entry of the reply map is parsed into
 * the group contacts object held by this callback, the object is saved to storage, and then the
 * registry receives it as the result. The cast of the "items" value assumes it is itself a map.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.QMDomain.GroupContacts;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.HashMap;

final class GroupContactsCallback implements ResponseCallback {
    final CallbackRegistry listener;
    final MailController owner;
    final GroupContacts contacts;

    GroupContactsCallback(MailController mailController, GroupContacts groupContacts, CallbackRegistry registry) {
        this.owner = mailController;
        this.contacts = groupContacts;
        this.listener = registry;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        HashMap groupMap = (HashMap) response.getResponseObject();
        // If the reply has no "items", the object is neither parsed nor saved and listeners are
        // not told.
        if (groupMap.containsKey("items")) {
            groupMap = (HashMap) groupMap.get("items");
            this.contacts.parseWithDictionary(groupMap);
            MailManager.storage.saveGroupContacts(this.contacts);
            if (this.listener != null) {
                this.listener.notifyResult(this.contacts, null);
            }
        }
    }
}
