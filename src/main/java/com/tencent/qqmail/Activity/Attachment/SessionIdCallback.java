/*
 * Response callback that ignores the response body. It reads the session id from the login
 * manager's current user status and passes it to the activity's handler as message what 0, with
 * the id in obj.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Message;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class SessionIdCallback implements ResponseCallback {

    final LargeAttachmentActivity activity;

    SessionIdCallback(LargeAttachmentActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResponse(QMNetworkRequest qmnetworkrequest, QMNetworkResponse response) {
        // The sid reflects whatever user status LoginManager holds when this callback runs, not
        // data parsed from this response.
        String sessionId = LoginManager.getInstance().getUser().status.sid;
        Message message = activity.handler.obtainMessage();
        message.obj = sessionId;
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
