package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * Command numbers (cmdId) of the push socket packets, both directions. A packet is a 32-byte
 * big-endian header (bodyLength, headerLength = 32, version 0, uin, appId 1, cmdId, msgId, recode)
 * followed by bodyLength bytes of UTF-8 text; see SendPacket.write / ReceivePacket.readPacket.
 *
 *   1   client: login (device token, PushTokenPacket body) / server: LOGIN_RESULT (PushResult JSON)
 *   2   client: CMD_QUERY (uin=..&last=..&error=app&f=xhtml&key=..) / server: the answer with the
 *       same msgId, PUSH_MESSAGE (PushMessage JSON); REQUEST_RESPONSE is the same number, so a queued
 *       socket request of PushManager gets this answer too (recode < 0 = error)
 *   3   server: MAIL_PUSH, one new mail (PushMail JSON)
 *   4   server: WEB_IMAGE_PUSH, a request to pick photos to upload (PushWebImage JSON)
 *   101 client: HEARTBEAT, no body, after about 10 minutes without a write; the server echoes it
 *
 * The client sends cmd 1 and 2 on every (re)connect, login first.
 */
public final class PacketType {
    public static final int LOGIN_RESULT = 1;
    public static final int CMD_QUERY = 2;
    public static final int PUSH_MESSAGE = CMD_QUERY;
    public static final int REQUEST_RESPONSE = CMD_QUERY;
    public static final int MAIL_PUSH = 3;
    public static final int WEB_IMAGE_PUSH = 4;
    public static final int HEARTBEAT = 101;

    private PacketType() {
    }
}
