/*
 * Response hook for one mail. Once the server answers, a mail whose information has no col id is
 * moved in the shared mail cache, and then the registry gets an empty result.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ColIdUpdateCallback implements ResponseCallback {
    final CallbackRegistry callback;
    final Mail mail;
    final MailController owner;
    final String mailKey;

    ColIdUpdateCallback(MailController owner, Mail mail, String mailKey, CallbackRegistry callback) {
        this.owner = owner;
        this.mail = mail;
        this.mailKey = mailKey;
        this.callback = callback;
    }

    @Override
    public final void onResponse(QMNetworkRequest info, QMNetworkResponse response) {
        // Mails that already have a col id stay where they are; only the key, not the Mail object,
        // is handed to the cache.
        if (this.mail.getInformation().getColId() == null) {
            MailController.mailCache.moveMail(this.mailKey, "6");
        }
        if (this.callback != null) {
            this.callback.notifyResult(null, null);
        }
    }
}
