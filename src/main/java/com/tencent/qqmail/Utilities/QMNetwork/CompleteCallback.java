/*
 * Receives a finished request together with its response and any error.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public interface CompleteCallback {
    void onComplete(QMNetworkRequest qMNetworkRequest, QMNetworkResponse qMNetworkResponse, NetworkError networkError);
}
