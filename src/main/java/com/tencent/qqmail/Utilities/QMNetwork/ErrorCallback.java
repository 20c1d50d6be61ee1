/*
 * Receives the failed request and the error describing its failure.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public interface ErrorCallback {
    void onError(QMNetworkRequest qMNetworkRequest, NetworkError networkError);
}
