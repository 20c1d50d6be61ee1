/*
 * Receives the request whose start is being signalled.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public interface StartCallback {
    void onStart(QMNetworkRequest qMNetworkRequest);
}
