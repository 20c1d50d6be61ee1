package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * Hands out the msgId of each push packet the client builds; answers carry the msgId back.
 */
public final class PushClient {
    private static PushClient instance = new PushClient();
    private int lastMsgId = 0;

    private PushClient() {
    }

    public static PushClient getInstance() {
        return instance;
    }

    public final synchronized int nextMsgId() {
        lastMsgId++;
        return lastMsgId;
    }
}
