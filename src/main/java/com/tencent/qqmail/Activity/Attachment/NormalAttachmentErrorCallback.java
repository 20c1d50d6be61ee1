/*
 * Turns network errors into UI feedback. Only a CgiErrorResult whose type is not
 * QMCGIErrorTypeJsonError posts message 2 to the activity's handler; every other error posts
 * nothing.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.CgiErrorResult;
import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMCGIErrorType;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class NormalAttachmentErrorCallback implements ErrorCallback {
    final NormalAttachmentActivity activity;

    NormalAttachmentErrorCallback(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        if (error instanceof CgiErrorResult) {
            CgiErrorResult cgiError = (CgiErrorResult) error;
            // JSON errors are excluded, so they produce no message.
            if (cgiError.errorType != QMCGIErrorType.QMCGIErrorTypeJsonError) {
                this.activity.handler.sendEmptyMessage(2);
            }
        }
    }
}
