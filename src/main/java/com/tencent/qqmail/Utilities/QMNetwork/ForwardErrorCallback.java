/*
 * Error stage that hands each error straight to the wrapped callback's error slot through the
 * manager's dispatchError. That method does nothing when the callback or its slot is null.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

final class ForwardErrorCallback implements ErrorCallback {
    final QMNetworkManager manager;
    final RequestCallback requestCallback;

    ForwardErrorCallback(QMNetworkManager qMNetworkManager, RequestCallback requestCallback2) {
        this.manager = qMNetworkManager;
        this.requestCallback = requestCallback2;
    }

    @Override
    public final void onError(QMNetworkRequest qMNetworkRequest, NetworkError networkError) {
        QMNetworkManager.dispatchError(qMNetworkRequest, networkError, this.requestCallback);
    }
}
