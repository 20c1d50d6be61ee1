/*
 * Receives the three IPushService calls once PushServiceStub has unpacked them, and passes each
 * one on to serviceHelper in the calling thread; the binder keeps no state of its own.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import com.tencent.qqmail.Utilities.aidl.PushServiceStub;

/**
 * Binder QMPushService returns from onBind (IPushService); each call goes to the service's helper.
 */
final class PushBinder extends PushServiceStub {
    final QMPushService service;

    PushBinder(QMPushService service) {
        super();
        this.service = service;
    }

    @Override
    public final void sendPacket(SendPacket sendPacket) {
        // The packet arrives already rebuilt by the stub and is passed on as it is.
        service.serviceHelper.sendPacket(sendPacket);
    }

    @Override
    public final void setMode(int mode) {
        service.serviceHelper.setMode(mode);
    }

    @Override
    public final void start() {
        service.serviceHelper.start();
    }
}
