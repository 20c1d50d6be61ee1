/*
 * Event listener that ignores its data and tears down session work. In this order, it cancels all
 * MailService jobs, cancels pending network requests, clears the network session, stops the push
 * service and clears the mail-send state.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.QMNetwork.MailService;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushManager;
import com.tencent.qqmail.Utilities.callbacks.EventListener;
import com.tencent.qqmail.Utilities.ui.MailSendNotifier;

final class LogoutCleanupCallback implements EventListener {
    final QMApplicationContext appContext;

    LogoutCleanupCallback(QMApplicationContext applicationContext) {
        this.appContext = applicationContext;
    }

    @Override
    public final void onEvent(Object data) {
        MailService.getInstance().cancelAll();
        QMNetworkManager.cancelAllRequests();
        QMNetworkManager.clearSession();
        PushManager.getInstance().stopPushService();
        MailSendNotifier.getInstance().clearSendState();
    }
}
