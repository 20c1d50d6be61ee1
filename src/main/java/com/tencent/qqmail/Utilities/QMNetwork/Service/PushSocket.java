package com.tencent.qqmail.Utilities.QMNetwork.Service;

import java.net.Socket;

/**
 * The TCP socket of the push connection.
 */
final class PushSocket extends Socket {
    PushSocket() {
        super();
    }
}
