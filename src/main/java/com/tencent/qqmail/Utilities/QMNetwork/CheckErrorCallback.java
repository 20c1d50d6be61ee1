/*
 * Error stage for session-checked requests. An expired-session error sends the request back
 * through the manager's enqueueRequest, which suspends the queue and starts or joins a re-login.
 * Every other error passes to the wrapped callback's error slot.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

final class CheckErrorCallback implements ErrorCallback {
    final QMNetworkManager manager;
    final RequestCallback requestCallback;

    CheckErrorCallback(QMNetworkManager qMNetworkManager, RequestCallback requestCallback2) {
        this.manager = qMNetworkManager;
        this.requestCallback = requestCallback2;
    }

    @Override
    public final void onError(QMNetworkRequest qMNetworkRequest, NetworkError networkError) {
        if (networkError instanceof CgiErrorResult) {
            // Expired-session errors stop here, so the caller's error callback is not called for
            // them.
            if (((CgiErrorResult) networkError).sessionExpired) {
                this.manager.enqueueRequest(qMNetworkRequest);
                return;
            }
        }
        if (this.requestCallback != null) {
            ErrorCallback errorCallback = this.requestCallback.getErrorCallback();
            if (errorCallback != null) {
                errorCallback.onError(qMNetworkRequest, networkError);
            }
        }
    }
}
