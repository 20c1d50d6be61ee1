/*
 * Rebuilds a PushWebImage from a Parcel by creating an empty instance and letting its
 * readFromParcel fill in the fields.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

final class PushWebImageCreator implements Parcelable.Creator<PushWebImage> {
    public final PushWebImage createFromParcel(Parcel parcel) {
        PushWebImage image = new PushWebImage();
        image.readFromParcel(parcel);
        return image;
    }

    /**
     * Only allocates the array; every entry stays null.
     */
    public final PushWebImage[] newArray(int size) {
        return new PushWebImage[size];
    }
}
