/*
 * Receives progress for a request as two Long values.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public interface ProgressCallback {
    void onProgress(Long l, Long l2);
}
