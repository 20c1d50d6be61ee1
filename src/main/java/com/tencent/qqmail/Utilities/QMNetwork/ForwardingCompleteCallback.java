/*
 * Completion stage that withholds the completion event when there is no response, or when the
 * response is marked as a session timeout. In the timeout case CheckErrorCallback requeues the
 * request instead of finishing it. Otherwise the request, response and error pass unchanged to the
 * wrapped callback's complete slot.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

final class ForwardingCompleteCallback implements CompleteCallback {
    final QMNetworkManager manager;
    final RequestCallback requestCallback;

    ForwardingCompleteCallback(QMNetworkManager qMNetworkManager, RequestCallback requestCallback2) {
        this.manager = qMNetworkManager;
        this.requestCallback = requestCallback2;
    }

    @Override
    public final void onComplete(QMNetworkRequest qMNetworkRequest, QMNetworkResponse qMNetworkResponse, NetworkError networkError) {
        if (qMNetworkResponse != null && !qMNetworkResponse.isSessionTimeout && this.requestCallback != null) {
            CompleteCallback completeCallback = this.requestCallback.getCompleteCallback();
            if (completeCallback != null) {
                completeCallback.onComplete(qMNetworkRequest, qMNetworkResponse, networkError);
            }
        }
    }
}
