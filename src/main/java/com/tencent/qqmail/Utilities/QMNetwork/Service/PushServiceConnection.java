/*
 * Holds the notify service's interface for QMPushService: on connect, the binder is wrapped
 * through NotifyServiceStub.asInterface into receiveHandler; on disconnect, the field is cleared,
 * so any code forwarding packets must handle null.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqmail.Utilities.aidl.NotifyServiceStub;

/**
 * QMPushService's binding to QMNotifyService: received packets are handed on through
 * receiveHandler while it is set.
 */
final class PushServiceConnection implements ServiceConnection {
    final QMPushService service;

    PushServiceConnection(QMPushService service) {
        this.service = service;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        this.service.receiveHandler = NotifyServiceStub.asInterface(binder);
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        // Android calls this when the notify service's process goes away, and receiveHandler stays
        // null until the next onServiceConnected.
        this.service.receiveHandler = null;
    }
}
