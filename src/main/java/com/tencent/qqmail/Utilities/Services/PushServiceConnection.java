/*
 * Keeps QMNotifyService.pushInterface in step with the binding to the push service: set when
 * connected and cleared when disconnected. The service's two worker loops wait whenever it is
 * null.
 */
package com.tencent.qqmail.Utilities.Services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqmail.Utilities.aidl.PushServiceStub;

final class PushServiceConnection implements ServiceConnection {
    final QMNotifyService service;

    PushServiceConnection(final QMNotifyService service) {
        this.service = service;
    }

    public final void onServiceConnected(final ComponentName componentName,
            final IBinder binder) {
        this.service.pushInterface = PushServiceStub.asInterface(binder);
    }

    public final void onServiceDisconnected(final ComponentName componentName) {
        this.service.pushInterface = null;
    }
}
