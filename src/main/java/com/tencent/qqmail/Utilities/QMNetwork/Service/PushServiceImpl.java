package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * IPushService calls carried out on the push service: a packet joins the send queue, the mode the
 * notify service reports (0 = the app is in front) is kept, and start makes the connection begin
 * again from the first address.
 */
final class PushServiceImpl extends PushServiceHelper {
    final QMPushService service;
    private volatile int mode = 0;

    PushServiceImpl(QMPushService service) {
        this.service = service;
    }

    @Override
    final void sendPacket(SendPacket packet) {
        service.addSendPacket(packet);
    }

    @Override
    final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    final void start() {
        service.ipPortIndex = 0;
        new Thread(new PushReconnectRunnable(service)).start();
    }
}
