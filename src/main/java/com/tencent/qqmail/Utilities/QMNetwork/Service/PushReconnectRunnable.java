package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * Drops the current push connection; the connect loop then connects again.
 */
final class PushReconnectRunnable implements Runnable {
    final QMPushService service;

    PushReconnectRunnable(QMPushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.resetConnection();
    }
}
