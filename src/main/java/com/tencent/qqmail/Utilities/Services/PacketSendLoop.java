/*
 * Worker loop of QMNotifyService that passes PushManager's commands to the bound push service, one
 * command per 500 ms tick, until the service's stopped flag is set.
 */
package com.tencent.qqmail.Utilities.Services;

import com.tencent.qqmail.Utilities.QMNetwork.Service.PushManager;
import com.tencent.qqmail.Utilities.QMNetwork.Service.SendPacket;
import com.tencent.qqmail.Utilities.QMNetwork.Service.ServiceCommand;

final class PacketSendLoop implements Runnable {
    final QMNotifyService service;

    PacketSendLoop(final QMNotifyService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        while (!this.service.stopped) {
            // An exception is swallowed for that iteration only; it skips the sleep, and the loop
            // goes straight to its next check.
            try {
                // Until PushServiceConnection sets the interface, the loop only waits.
                if (this.service.pushInterface == null) {
                    Thread.sleep(500L);
                } else {
                    final ServiceCommand nextCommand = PushManager
                            .getInstance().nextCommand();
                    if (nextCommand == ServiceCommand.QMServiceCommand_SendRequest) {
                        final SendPacket nextSendPacket = PushManager
                                .getInstance().nextSendPacket();
                        if (nextSendPacket != null) {
                            this.service.pushInterface
                                    .sendPacket(nextSendPacket);
                        }
                    } else if (nextCommand == ServiceCommand.QMServceCommand_StopConnection) {
                        this.service.unbindService(this.service.connection);
                        this.service.stopped = true;
                    }
                    Thread.sleep(500L);
                }
            } catch (Exception ex) {
            }
        }
    }
}
