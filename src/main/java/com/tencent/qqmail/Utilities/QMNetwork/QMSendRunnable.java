package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * Sends one request that skips the queue (login, downloads) on its own thread.
 */
final class QMSendRunnable implements Runnable {
    final QMNetworkManager2 manager;
    final QMNetworkRequest request;

    QMSendRunnable(QMNetworkManager2 manager, QMNetworkRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {
        QMNetworkManager2.sendRequestInternal(request);
    }
}
