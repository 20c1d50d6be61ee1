package com.tencent.qqmail.Utilities.QMNetwork.Service;

import java.util.ArrayList;

/**
 * Body of the push login packet (cmd 1):
 *
 *   uin=<uin>&token=<pure device token>&enctoken=<encoded device token>&hosts=<uin>,<uin>,...
 *
 * hosts lists every related account uin the socket should receive pushes for. Values are sent as
 * they are (uins are digits, tokens hex).
 */
public class PushTokenPacket {
    public String pureToken = "";
    public String encodedToken = "";
    public long uin;
    public ArrayList hostList = new ArrayList();

    public final String toPacketString() {
        StringBuilder builder = new StringBuilder();
        builder.append("uin=").append(uin);
        builder.append("&token=").append(pureToken);
        builder.append("&enctoken=").append(encodedToken);
        builder.append("&hosts=");
        for (int i = 0; i < hostList.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(hostList.get(i));
        }
        return builder.toString();
    }
}
