/*
 * Rebuilds a ReceivePacket through its Parcel constructor; newArray returns an array whose entries
 * are all null.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceivePacketCreator implements Parcelable.Creator<ReceivePacket> {
    public final ReceivePacket createFromParcel(Parcel parcel) {
        return new ReceivePacket(parcel);
    }

    public final ReceivePacket[] newArray(int size) {
        return new ReceivePacket[size];
    }
}
