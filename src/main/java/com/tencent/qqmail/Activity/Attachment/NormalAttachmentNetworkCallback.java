/*
 * Posts message 7 to the activity's handler when the download request completes. Nothing is posted
 * if the download was cancelled, for example by the cookie callback after a CGI exception.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

final class NormalAttachmentNetworkCallback implements ResponseCallback {
    final NormalAttachmentActivity activity;

    NormalAttachmentNetworkCallback(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        if (!this.activity.cancelled) {
            this.activity.handler.sendEmptyMessage(7);
        }
    }
}
