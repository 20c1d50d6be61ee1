package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * Sends again, after a re-login, a request that skips the queue and was held as suspended when
 * its session expired. sendRequestInternal puts the new sid into it.
 */
final class QMResumeRunnable implements Runnable {
    final QMNetworkManager2 manager;
    final QMNetworkRequest request;

    QMResumeRunnable(QMNetworkManager2 manager, QMNetworkRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {
        QMNetworkManager2.sendRequestInternal(request);
    }
}
