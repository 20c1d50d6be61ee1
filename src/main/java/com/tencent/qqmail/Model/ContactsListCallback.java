/*
 * Response handler for a contacts request: it reads the reply as a map, parses the map under
 * "items" into the contacts list it was built with, saves that list to storage and then reports it
 * to the registry. Saving before notifying means a listener that reads storage sees the new list.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.QMDomain.ContactsList;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.HashMap;

final class ContactsListCallback implements ResponseCallback {
    final CallbackRegistry listener;
    final MailController owner;
    final ContactsList contactsList;

    ContactsListCallback(MailController mailController, ContactsList contactsList, CallbackRegistry registry) {
        this.owner = mailController;
        this.contactsList = contactsList;
        this.listener = registry;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        HashMap contactsMap = (HashMap) response.getResponseObject();
        // Replies lacking "items" leave the list and storage untouched and produce no
        // notification.
        if (contactsMap.containsKey("items")) {
            contactsMap = (HashMap) contactsMap.get("items");
            this.contactsList.parseWithDictionary(contactsMap);
            MailManager.storage.saveContacts(this.contactsList);
            if (this.listener != null) {
                this.listener.notifyResult(this.contactsList, null);
            }
        }
    }
}
