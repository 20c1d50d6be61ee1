/*
 * Rebuilds a SendPacket through its Parcel constructor, which has to read back what
 * SendPacket.writeToParcel wrote.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

final class SendPacketCreator implements Parcelable.Creator<SendPacket> {
    public final SendPacket createFromParcel(Parcel parcel) {
        return new SendPacket(parcel);
    }

    public final SendPacket[] newArray(int size) {
        return new SendPacket[size];
    }
}
