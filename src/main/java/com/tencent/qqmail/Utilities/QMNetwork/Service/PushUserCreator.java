/*
 * Rebuilds a PushUser from a Parcel as an empty instance, whose readFromParcel must read the
 * fields back in the order they were written.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

final class PushUserCreator implements Parcelable.Creator<PushUser> {
    public final PushUser createFromParcel(Parcel parcel) {
        PushUser user = new PushUser();
        user.readFromParcel(parcel);
        return user;
    }

    /**
     * Only allocates the array; every entry stays null.
     */
    public final PushUser[] newArray(int size) {
        return new PushUser[size];
    }
}
