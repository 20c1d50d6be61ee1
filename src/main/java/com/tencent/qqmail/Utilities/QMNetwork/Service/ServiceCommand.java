package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * Commands PushManager queues for the notify service: send the next queued packet, or drop the
 * connection to the push service. The spelling "Servce" is the one both callers use.
 */
public enum ServiceCommand {
    QMServiceCommand_SendRequest,
    QMServceCommand_StopConnection
}
