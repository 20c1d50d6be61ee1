package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * Thread body started in QMPushService.onCreate: the connect/write loop.
 */
final class PushConnectLoop implements Runnable {
    final QMPushService service;

    PushConnectLoop(QMPushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        QMPushService.runConnectLoop(service);
    }
}
