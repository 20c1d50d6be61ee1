/*
 * Error callback that ignores the request and error details and only sends an empty message with
 * what 1 to the activity's handler.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class NetworkDoneCallback implements ErrorCallback {

    final LargeAttachmentActivity activity;

    NetworkDoneCallback(LargeAttachmentActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onError(QMNetworkRequest qmnetworkrequest, NetworkError error) {
        activity.handler.sendEmptyMessage(1);
    }
}
