package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * What the push service does for the calls of its binder (IPushService).
 */
abstract class PushServiceHelper {
    abstract void sendPacket(SendPacket packet);

    abstract void setMode(int mode);

    abstract void start();
}
