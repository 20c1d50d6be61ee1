package com.tencent.qqmail.Utilities.QMNetwork.Service;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

/**
 * "ConnectionChange": the network changed, so the push connection starts over from the first
 * address. The reset (which sleeps the back-off) runs on its own thread, not the poster's.
 */
final class ConnectionChangeListener implements EventListener {
    final QMPushService service;

    ConnectionChangeListener(QMPushService service) {
        this.service = service;
    }

    @Override
    public final void onEvent(Object object) {
        service.ipPortIndex = 0;
        new Thread(new PushReconnectRunnable(service)).start();
    }
}
