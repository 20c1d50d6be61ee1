/*
 * Error callback that ignores every error; the manager gives it to the background auto-login,
 * whose failure needs no handling there.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

final class EmptyErrorCallback implements ErrorCallback {
    final QMNetworkManager manager;

    EmptyErrorCallback(QMNetworkManager qMNetworkManager) {
        this.manager = qMNetworkManager;
    }

    @Override
    public final void onError(QMNetworkRequest qMNetworkRequest, NetworkError networkError) {
    }
}
