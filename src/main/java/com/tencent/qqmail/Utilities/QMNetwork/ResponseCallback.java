/*
 * Receives a finished request together with its response.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public interface ResponseCallback {
    void onResponse(QMNetworkRequest qMNetworkRequest, QMNetworkResponse qMNetworkResponse);
}
