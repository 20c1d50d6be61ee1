/*
 * Handles the server reply for a composed mail. The reply map is synced into the shared mail cache
 * and replied or forwarded marks are set on the mail. Then the reply's flags and the compose state
 * decide which lists are marked overdue, which events are posted, and whether the returned mail is
 * opened. Every path that finishes normally calls the registry's result listener once, when a
 * registry exists.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.HashMap;

final class SendMailResponseHandler implements ResponseCallback {
    final ComposeMailUI composeUi;
    final CallbackRegistry callback;
    final boolean forceSend;
    final MailController owner;

    SendMailResponseHandler(MailController owner, ComposeMailUI composeUi, CallbackRegistry callback, boolean forceSend) {
        this.owner = owner;
        this.composeUi = composeUi;
        this.callback = callback;
        this.forceSend = forceSend;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        // The response object must be a HashMap, and its convupdate and update values must be
        // Longs, or the casts throw.
        HashMap responseMap = (HashMap) response.getResponseObject();
        MailController.mailCache.syncFromServer(responseMap);
        MailManager.markOverdue("3__");

        String replyId = this.composeUi.getReplyId();
        String forwardId = this.composeUi.getForwardId();
        // Reply and forward marks apply only to unsaved, non-group mails, and only when the
        // matching id is non-empty.
        if (!(this.composeUi.isSaved() || this.composeUi.getStatus().isGroupMail())) {
            if (!(replyId == null || replyId.equals(""))) {
                MailManager.markReplied(this.composeUi.getInformation().getMailId());
            }
            if (!(forwardId == null || forwardId.equals(""))) {
                MailManager.markForwarded(this.composeUi.getInformation().getMailId());
            }
        }

        Long convUpdate = (Long) responseMap.get("convupdate");
        Long update = (Long) responseMap.get("update");

        // A convupdate of 1 ends handling right after the result, skipping every later mark and
        // event.
        if (convUpdate != null && convUpdate.longValue() == 1) {
            if (this.callback != null) {
                this.callback.notifyResult(response, null);
            }
            return;
        }

        if ((update != null && update.longValue() == 1) || this.forceSend || this.composeUi.isSaved()) {
            // Example: with saved true and forceSend false, the outer test passes through isSaved,
            // this one fails, and the 4__ branch runs.
            if (!this.composeUi.isSaved() || this.forceSend) {
                // Group mails without a reply id fall through to the 8__ branch.
                if (!this.composeUi.getStatus().isGroupMail() || (replyId != null && !replyId.equals(""))) {
                    // Forced sends of unsaved mail only report the result. Otherwise, for example
                    // an unsaved non-group mail with update 1, the returned mid is marked unread
                    // and opened with a registry whose completion posts sentUpdateMail.
                    if (!this.forceSend || this.composeUi.isSaved()) {
                        if (this.callback != null) {
                            this.callback.notifyResult(response, null);
                        }
                        MailManager.markUnread((String) responseMap.get("mid"));
                        CallbackRegistry tmpcb = new CallbackRegistry();
                        tmpcb.setCompleteListener(new SentUpdateNotifier(this));
                        MailRequestInfo mailrequestInfo = new MailRequestInfo();
                        mailrequestInfo.mailId = (String) responseMap.get("mid");
                        this.owner.openMail(mailrequestInfo, tmpcb);
                        return;
                    } else if (this.callback != null) {
                        this.callback.notifyResult(response, null);
                        return;
                    } else {
                        return;
                    }
                }
                MailManager.markOverdue("8__");
                if (this.callback != null) {
                    this.callback.notifyResult(response, null);
                }
                EventBus.post("SENDING_GROUP_LIST_UPDATE", null);
                return;
            }
            MailManager.markOverdue("4__");
            if (this.callback != null) {
                this.callback.notifyResult(response, null);
            }
            EventBus.post("SENDING_LIST_UPDATE", null);
        } else if (this.callback != null) {
            this.callback.notifyResult(response, null);
        }
    }
}
