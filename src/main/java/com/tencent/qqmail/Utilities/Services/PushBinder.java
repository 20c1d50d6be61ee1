/*
 * Binder that QMNotifyService hands to clients in onBind. It forwards received push packets to
 * PushManager and takes the push identity from the user held by LoginManager.
 */
package com.tencent.qqmail.Utilities.Services;

import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushManager;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushUser;
import com.tencent.qqmail.Utilities.QMNetwork.Service.ReceivePacket;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.aidl.NotifyServiceStub;

final class PushBinder extends NotifyServiceStub {
    final QMNotifyService service;

    PushBinder(final QMNotifyService service) {
        super();
        this.service = service;
    }

    @Override
    public final void notifyPacket(final ReceivePacket receivePacket) {
        PushManager.getInstance().handleReceivedPacket(receivePacket);
    }

    @Override
    public final PushUser getPushUser() {
        final QMUser user = LoginManager.getInstance().getUser();
        if (user != null) {
            return user.getPushUser();
        }
        return null;
    }
}
