/*
 * Response stage that checks each response for a CGI error before delivering it. A clean response
 * goes to the wrapped callback's response slot; an error goes to that callback's error slot
 * instead, so this stage never reports both for one response. If the wrapped callback or the
 * needed slot is null, the event is dropped without notice.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

final class CgiResponseCallback implements ResponseCallback {
    final QMNetworkManager manager;
    final RequestCallback requestCallback;

    CgiResponseCallback(QMNetworkManager qMNetworkManager, RequestCallback requestCallback2) {
        this.manager = qMNetworkManager;
        this.requestCallback = requestCallback2;
    }

    @Override
    public final void onResponse(QMNetworkRequest qMNetworkRequest, QMNetworkResponse qMNetworkResponse) {
        // For downloads the body is not parsed, and a null result means success.
        CgiErrorResult checkCgiError = QMNetworkManager.checkCgiError(qMNetworkResponse, qMNetworkRequest.isDownload());
        if (checkCgiError == null) {
            if (this.requestCallback != null) {
                ResponseCallback responseCallback = this.requestCallback.getResponseCallback();
                if (responseCallback != null) {
                    responseCallback.onResponse(qMNetworkRequest, qMNetworkResponse);
                }
            }
        } else if (this.requestCallback != null) {
            ErrorCallback errorCallback = this.requestCallback.getErrorCallback();
            if (errorCallback != null) {
                errorCallback.onError(qMNetworkRequest, checkCgiError);
            }
        }
    }
}
