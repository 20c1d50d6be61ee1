/*
 * Response callback that does nothing; together with the empty error callback it lets the manager
 * start an auto-login that reports to no one.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

final class EmptyResponseCallback implements ResponseCallback {
    final QMNetworkManager manager;

    EmptyResponseCallback(QMNetworkManager qMNetworkManager) {
        this.manager = qMNetworkManager;
    }

    @Override
    public final void onResponse(QMNetworkRequest qMNetworkRequest, QMNetworkResponse qMNetworkResponse) {
    }
}
